/*
 * Singleton ThrowingHandler. Its static block passes one FieldTag with FieldTagValue(1) through
 * n0_2 at class load, and propagate always throws.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

public final class FlatSchema implements ThrowingHandler {
    public static final FlatSchema instance = new FlatSchema();

    static {
        n0_2.u(n0_2.n(FieldTag.class,
                new FieldTagValue(1)));
    }

    @Override
    public final void propagate(Object obj, Object obj2) {
        throw n0_2.g(obj);
    }
}
