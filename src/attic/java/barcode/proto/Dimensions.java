/*
 * Dimensions stores a width and a height, each with its own presence bit in bitField, and hands
 * out builders through newBuilder. The static setters write straight into whichever instance they
 * receive. m answers codes 1 and 2 through the memoized byte, and codes 3 to 6 with an h2_2, a new
 * Dimensions, a DimensionsBuilder and the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;

public final class Dimensions extends h1_2 implements a2_2 {
    private static final Dimensions DEFAULT_INSTANCE = new Dimensions();
    private int bitField;
    private byte memoizedIsInitialized = 2;
    private int width;
    private int height;

    static {
        h1_2.h(Dimensions.class, DEFAULT_INSTANCE);
    }

    public static DimensionsBuilder newBuilder() {
        // The cast expects d() to return a DimensionsBuilder, the builder type m creates for code
        // 5.
        return (DimensionsBuilder) DEFAULT_INSTANCE.d();
    }

    public static void setWidth(Dimensions dimensions, int value) {
        // Width owns bit 1 and height owns bit 2, so setting both leaves bitField at 3, and a bit
        // stays set even when the value is 0.
        dimensions.bitField |= 1;
        dimensions.width = value;
    }

    public static void setHeight(Dimensions dimensions, int value) {
        dimensions.bitField |= 2;
        dimensions.height = value;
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
                return new h2_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new Dimensions();
            case 4:
                return new DimensionsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
