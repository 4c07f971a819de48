/*
 * Sends a click on MainActivityBottom to its biometric login, search navigation or bookmarks
 * handler, chosen by kind, passing the clicked view along.
 */
package com.quanoro.application.app.activity;

import android.view.View;

// --- 點擊事件 Lambda ---
public final class MainActivityBottomClickListener implements View.OnClickListener {
    public final MainActivityBottom activity;
    public final int kind;

    public MainActivityBottomClickListener(MainActivityBottom activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MainActivityBottom.onBiometricLoginClick(this.activity, v);
                return;
            case 1:
                MainActivityBottom.onSearchNavigationClick(this.activity, v);
                return;
            // Kind 2 and every value other than 0 and 1 open the bookmarks handler.
            default:
                MainActivityBottom.openBookmarksActivity(this.activity, v);
                return;
        }
    }
}
