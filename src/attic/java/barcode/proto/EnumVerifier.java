/*
 * Each EnumVerifier carries a kind number, and b uses it to decide which integers to accept. Kind
 * 1 accepts 0 to 4. Kinds 2 and 3 accept a number when PrimaryCodes.fromNumber or
 * SecondaryCodes.fromNumber gives a nonzero result. Every other kind accepts 0 to 2.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;

import codes.PrimaryCodes;
import codes.SecondaryCodes;

public final class EnumVerifier implements k1_2 {
    public static final EnumVerifier VALID_DEFAULT = new EnumVerifier(0);
    public static final EnumVerifier VALID_3 = new EnumVerifier(1);
    public static final EnumVerifier VALID_5 = new EnumVerifier(2);
    public static final EnumVerifier VALID_VD = new EnumVerifier(3);

    public static final EnumVerifier VALID_WD = new EnumVerifier(4);
    public final int value;

    public EnumVerifier(int value) {
        this.value = value;
    }

    // Reports whether the number is a known value of the enum this verifier stands for.
    @Override
    public final boolean b(int number) {
        int kind = this.value;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // Kind 4 and any unknown kind land here, and a number from 0 to 2 falls
                        // through to the same test below and returns true, so VALID_WD accepts 1
                        // but rejects 3.
                        if (number != 0 && number != 1 && number != 2) {
                            return false;
                        }
                    } else {
                        return SecondaryCodes.fromNumber(number) != 0;
                    }
                } else {
                    return PrimaryCodes.fromNumber(number) != 0;
                }
            } else {
                if (number != 0 && number != 1 && number != 2 && number != 3 && number != 4) {
                    return false;
                }
                return true;
            }
        }
        if (number != 0 && number != 1 && number != 2) {
            return false;
        }
        return true;
    }
}
