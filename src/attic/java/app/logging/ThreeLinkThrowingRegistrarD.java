/*
 * Shares one instance whose a method always throws; loading the class nests four n0_2.o levels
 * over ThrowingAction(1), passing each inner result through n0_2.e with 2, 3 and 4.
 */
package app.logging;

import com.google.android.gms.internal.play_billing.n0_2;

public final class ThreeLinkThrowingRegistrarD implements j9.d_2 {
    public static final ThreeLinkThrowingRegistrarD INSTANCE;

    static {
        INSTANCE = new ThreeLinkThrowingRegistrarD();
        n0_2.u(n0_2.o(ThrowingHandler.class, n0_2.e(n0_2.o(ThrowingHandler.class, n0_2.e(n0_2.o(ThrowingHandler.class, n0_2.e(n0_2.o(ThrowingHandler.class, new ThrowingAction(1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(final Object left, final Object right) {
        // Only left reaches n0_2.g; right is ignored.
        throw n0_2.g(left);
    }
}
