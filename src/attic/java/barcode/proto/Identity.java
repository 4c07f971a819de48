/*
 * Identity carries a name and a code string, both starting empty, and exposes them through getters
 * and the default instance. m reports for code 1 a memoized byte that starts at 2. Code 2, or any
 * unlisted code, sets that byte to 0 for a null message and to 1 otherwise. Codes 3 to 6 return an
 * h2_2, a new Identity, a proto.MessageBuilder and the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;

import z9.eEbN.gobFQrO;

public final class Identity extends h1_2 implements a2_2 {
    private static final Identity DEFAULT_INSTANCE = new Identity();
    private int bitField;
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String code = "";

    static {
        h1_2.h(Identity.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the same object on every call, the one passed to h1_2.h when the class loads.
     */
    public static Identity getDefaultInstance() {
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
                return new h2_2(DEFAULT_INSTANCE, "", new Object[]{"", gobFQrO.PJclkbQiapv, ""});
            case 3:
                return new Identity();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }
}
