/*
 * Format holds a kind code, an enabled flag, a title and a description, with getters for the
 * strings and a derived kind. getKind turns the stored code into a kind from 1 to 5. m answers
 * codes 1 and 2 through a memoized byte that starts at 2, and codes 3 to 6 with an h2_2, a new
 * Format, a proto.MessageBuilder and the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;

public final class Format extends h1_2 implements a2_2 {
    private static final Format DEFAULT_INSTANCE = new Format();
    private int bitField;
    /**
     * Read only through getKind, where its default of 0 gives kind 1.
     */
    private int kindCode;
    private boolean enabled;
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private String description = "";

    static {
        h1_2.h(Format.class, DEFAULT_INSTANCE);
    }

    public static Format getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int method, h1_2 message) {
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                if (message == null) {
                    this.memoizedIsInitialized = (byte) 0;
                } else {
                    this.memoizedIsInitialized = (byte) 1;
                }
                return null;
            case 2:
                Object[] objArr = new Object[6];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                // The b method of VALID_3 accepts exactly 0 to 4, the same codes that getKind maps
                // one to one.
                objArr[3] = EnumVerifier.VALID_3;
                objArr[4] = "";
                objArr[5] = "";
                return new h2_2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Format();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    // Maps the stored code 0..4 to kind 1..5; unknown codes give 1.
    public final int getKind() {
        // For example, code 3 sets mapped to 4 and returns 4, while code 0 leaves kind at 0 and
        // code 9 sets mapped to 0, so both reach the fallback of 1 on the return line.
        int code = this.kindCode;
        int kind = 0;
        int mapped = 1;
        if (code != 0) {
            mapped = 2;
            if (code != 1) {
                if (code != 2) {
                    mapped = 4;
                    if (code != 3) {
                        if (code == 4) {
                            mapped = 5;
                        } else {
                            mapped = 0;
                        }
                    }
                } else {
                    mapped = 3;
                }
            }
            kind = mapped;
        }
        return kind != 0 ? kind : 1;
    }
}
