/*
 * Singleton ThrowingHandler. Its static block runs once at class load and nests FieldTag entries
 * with the values 2 through 11 around FieldTagValue(1) through n0_2. The resulting HashMap is then
 * copied into an unmodifiable map. propagate never returns normally: it throws what n0_2.g gives
 * for its first argument.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

import java.util.Collections;
import java.util.HashMap;

public final class DeepMapSchema implements ThrowingHandler {
    public static final DeepMapSchema instance = new DeepMapSchema();

    static {
        HashMap map = n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public final void propagate(Object obj, Object obj2) {
        throw n0_2.g(obj);
    }
}
