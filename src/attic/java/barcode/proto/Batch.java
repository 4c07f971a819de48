/*
 * Batch holds only an items list, which starts as the g2_2.Y object, and its static block passes
 * the default instance to h1_2.h when the class loads. Its m reports 1 for code 1, returns null
 * for code 2 or any unlisted code, and for codes 3 to 6 returns an h2_2 naming Settings.class, a
 * new Batch, a proto.MessageBuilder and the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

public final class Batch extends h1_2 implements a2_2 {
    private static final Batch DEFAULT_INSTANCE = new Batch();
    private n1_2 items = g2_2.Y;

    static {
        h1_2.h(Batch.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(int method, h1_2 message) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new h2_2(DEFAULT_INSTANCE, "", new Object[]{"", Settings.class});
            case 3:
                return new Batch();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
