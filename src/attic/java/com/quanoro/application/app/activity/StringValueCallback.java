/*
 * Receives a string value and passes it to a static block-ads handler on MainActivity for kind 0
 * or MainActivityBottom otherwise; no activity is held.
 */
package com.quanoro.application.app.activity;

import android.webkit.ValueCallback;

// ── ValueCallback<String> ──────────────────────────
public final class StringValueCallback implements ValueCallback {
    public final int kind;

    public StringValueCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int k = this.kind;
        // A non-String value throws ClassCastException before either handler runs.
        String s = (String) obj;
        switch (k) {
            case 0:
                MainActivity.onBlockAdsEvaluated(s);
                return;
            default:
                MainActivityBottom.onBlockAdsScriptDone(s);
                return;
        }
    }
}
