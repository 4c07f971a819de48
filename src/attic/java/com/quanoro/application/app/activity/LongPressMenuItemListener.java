/*
 * Routes a menu item selection from a long-press menu on MainActivityBottom to the link, image or
 * phone handler, chosen by kind, and returns that handler's boolean unchanged.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;
import android.webkit.WebView;

import app.ui.i;

public final class LongPressMenuItemListener implements l7.p_2 {
    public final MainActivityBottom activity;
    public final int kind;
    /**
     * Captured when the listener is built, so every item click on the same menu sees this one hit
     * result object.
     */
    public final WebView.HitTestResult hitResult;
    public final i target;

    public LongPressMenuItemListener(MainActivityBottom activity, WebView.HitTestResult hitResult, i target, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.hitResult = hitResult;
        this.target = target;
    }

    @Override // l7.p_2
    public final boolean a(MenuItem item) {
        switch (kind) {
            case 0:
                return MainActivityBottom.NeptuneLongMenu.onLinkMenuItemClick(this.activity, this.hitResult, this.target, item);
            case 1:
                return MainActivityBottom.NeptuneLongMenu.onImageMenuItemClick(this.activity, this.hitResult, this.target, item);
            // Kind 2 and any value besides 0 and 1 use the phone handler.
            default:
                return MainActivityBottom.NeptuneLongMenu.onPhoneMenuItemClick(this.activity, this.hitResult, this.target, item);
        }
    }
}
