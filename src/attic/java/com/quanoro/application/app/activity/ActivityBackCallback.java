/*
 * Routes a system back invocation to the static back handler of one of two activities, picked by
 * kind. The activity is stored as BaseActivity and cast only when back fires, so a mismatched kind
 * fails then, not at construction.
 */
package com.quanoro.application.app.activity;

import android.window.OnBackInvokedCallback;

import com.quanoro.application.app.BaseActivity;

// ── OnBackInvokedCallback（MainActivity / MainActivityBottom）────────
public final class ActivityBackCallback implements OnBackInvokedCallback {
    public final BaseActivity activity;
    public final int kind;

    public ActivityBackCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        switch (kind) {
            case 0:
                MainActivity.handleBackPress((MainActivity) this.activity);
                return;
            default:
                MainActivityBottom.handleBackPress((MainActivityBottom) this.activity);
                return;
        }
    }
}
