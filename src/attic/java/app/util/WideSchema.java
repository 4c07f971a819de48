/*
 * Singleton ThrowingHandler. At class load, its static block nests FieldTag entries with the
 * values 2 through 5 around FieldTagValue(1) through n0_2. propagate always throws.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

public final class WideSchema implements ThrowingHandler {
    public static final WideSchema instance = new WideSchema();

    static {
        n0_2.u(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                n0_2.d(n0_2.n(FieldTag.class,
                new FieldTagValue(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void propagate(Object obj, Object obj2) {
        throw n0_2.g(obj);
    }
}
