/*
 * Label carries a text and a locale string, both starting empty, and exposes them through getters
 * and the default instance. Code 1 in m reports a memoized byte that starts at 2. Code 2, or any
 * unlisted code, sets that byte to 0 when the message is null and to 1 otherwise. Codes 3 to 6
 * return an h2_2, a new Label, a proto.MessageBuilder and the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;
import com.google.android.material.textview.km.NMFrqELzCwhBkN;

public final class Label extends h1_2 implements a2_2 {
    private static final Label DEFAULT_INSTANCE = new Label();
    private int bitField;
    private byte memoizedIsInitialized = 2;
    private String text = "";
    private String locale = "";

    static {
        h1_2.h(Label.class, DEFAULT_INSTANCE);
    }

    /**
     * Every call returns the one instance built in the field initializer and passed to h1_2.h at
     * class load.
     */
    public static Label getDefaultInstance() {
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
                return new h2_2(DEFAULT_INSTANCE, "", new Object[]{NMFrqELzCwhBkN.psoCrcJjMweEOj, "", ""});
            case 3:
                return new Label();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getText() {
        return this.text;
    }

    public final String getLocale() {
        return this.locale;
    }
}
