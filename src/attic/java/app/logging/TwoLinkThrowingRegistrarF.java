package app.logging;

import com.google.android.gms.internal.play_billing.n0_2;

public final class TwoLinkThrowingRegistrarF implements j9.d_2 {
    public static final TwoLinkThrowingRegistrarF INSTANCE;

    static {
        INSTANCE = new TwoLinkThrowingRegistrarF();
        // Runs once at class load: two nested o levels, with e applied using 2.
        n0_2.u(n0_2.o(ThrowingHandler.class, n0_2.e(n0_2.o(ThrowingHandler.class, new ThrowingAction(1)), 2)));
    }

    @Override
    public final void a(final Object left, final Object right) {
        // Never returns.
        throw n0_2.g(left);
    }
}
