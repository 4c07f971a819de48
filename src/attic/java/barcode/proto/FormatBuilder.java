/*
 * FormatBuilder is a d1_2 subclass with no members of its own, and its one constructor passes the
 * given default instance to the d1_2 constructor.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;

public final class FormatBuilder extends d1_2 implements a2_2 {
    public FormatBuilder(h1_2 defaultInstance) {
        super(defaultInstance);
    }
}
