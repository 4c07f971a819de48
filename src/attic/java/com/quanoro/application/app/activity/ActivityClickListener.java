/*
 * Forwards a view click, with the clicked view, to one of four static click handlers on different
 * activities, chosen by kind. The stored BaseActivity is cast to the handler's activity type at
 * click time.
 */
package com.quanoro.application.app.activity;

import android.view.View;

import com.quanoro.application.app.BaseActivity;

// ── BaseActivity 點擊 Lambda（通用 4 種變體）───────────────
public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public ActivityClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SetupActivity$onCreate$1.onCompleteClicked((SetupActivity) activity, v);
                return;
            case 1:
                HistoryActivity.onClearHistoryClick((HistoryActivity) activity, v);
                return;
            case 2:
                NewMainActivity.onBiometricLoginClick((NewMainActivity) activity, v);
                return;
            // Any kind above 2 lands here, so kind 3 and kind 7 both require a QrScannerActivity
            // or the cast throws ClassCastException.
            default:
                QrScannerActivity.onFlashToggleClicked((QrScannerActivity) activity, v);
                return;
        }
    }
}
