/*
 * Sends a click on MainActivity to its bookmarks, certificate info or biometric button handler
 * according to kind, together with the clicked view.
 */
package com.quanoro.application.app.activity;

import android.view.View;

// ── MainActivity 點擊 Lambda ────────────────
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MainActivity.openBookmarks(this.activity, v);
                return;
            case 1:
                MainActivity.onCertificateInfoClick(this.activity, v);
                return;
            // Reached for kind 2 and for any value besides 0 and 1, negatives included.
            default:
                MainActivity.onBiometricButtonClick(this.activity, v);
                return;
        }
    }
}
