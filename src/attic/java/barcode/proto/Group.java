/*
 * Group holds a group name and an entries list, and its static block passes the default instance
 * to h1_2.h when the class loads. In m, code 1 always reports 1 and code 2 returns null without
 * storing anything. Codes 3 to 6 return an h2_2 naming GroupEntry.class, a new Group, a
 * proto.MessageBuilder and the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

public final class Group extends h1_2 implements a2_2 {
    private static final Group DEFAULT_INSTANCE = new Group();
    private int bitField;
    private String groupName = "";
    private n1_2 entries = g2_2.Y;

    static {
        h1_2.h(Group.class, DEFAULT_INSTANCE);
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
                return new h2_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", GroupEntry.class});
            case 3:
                return new Group();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
