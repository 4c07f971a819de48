/*
 * Shares one instance whose a method always throws; loading the class passes n0_2.u a single
 * n0_2.o level built over ThrowingAction(1).
 */
package app.logging;

import com.google.android.gms.internal.play_billing.n0_2;

public final class ChainlessThrowingRegistrar implements j9.d_2 {
    public static final ChainlessThrowingRegistrar INSTANCE;

    static {
        INSTANCE = new ChainlessThrowingRegistrar();
        n0_2.u(n0_2.o(ThrowingHandler.class, new ThrowingAction(1)));
    }

    @Override
    public final void a(final Object left, final Object right) {
        // Only left reaches n0_2.g; right is ignored.
        throw n0_2.g(left);
    }
}
