/*
 * Receives a string value and hands it, with a stored string, menu item and activity, to the
 * translate-item visibility handler of MainActivity for kind 0 or MainActivityBottom otherwise.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;
import android.webkit.ValueCallback;

import com.quanoro.application.app.BaseActivity;

// ── ValueCallback（MainActivity / MainActivityBottom）────────────────────────────
public final class ValueMenuCallback implements ValueCallback {
    public final String value;
    public final MenuItem menuItem;
    public final BaseActivity activity;
    public final int kind;

    public ValueMenuCallback(int kind, MenuItem menuItem, BaseActivity activity, String value) {
        this.kind = kind;
        this.value = value;
        this.menuItem = menuItem;
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int k = this.kind;
        String s = (String) obj;
        switch (k) {
            case 0:
                // The handlers take the stored value first and the received string last, so the
                // two strings must not be swapped.
                MainActivity.updateTranslateItemVisibility(this.value, this.menuItem, (MainActivity) this.activity, s);
                return;
            default:
                MainActivityBottom.updateTranslateItemVisibility(this.value, this.menuItem, (MainActivityBottom) this.activity, s);
                return;
        }
    }
}
