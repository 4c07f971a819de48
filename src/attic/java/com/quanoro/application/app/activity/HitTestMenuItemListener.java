/*
 * Keeps a WebView hit-test result, the MainActivity and a target object, so a click on a
 * long-press menu item can be resolved by MainActivity.NeptuneLongMenu against the element that
 * was hit. The handler's boolean is returned unchanged from a.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Dispatches menu item clicks for a WebView hit-test result.
 */
public final class HitTestMenuItemListener implements l7.p_2 {
    public final int mode;
    public final MainActivity activity;
    public final WebView.HitTestResult hitTestResult;
    public final h.i target;

    public HitTestMenuItemListener(MainActivity activity,
                                   WebView.HitTestResult hitTestResult,
                                   h.i target,
                                   int mode) {
        this.mode = mode;
        this.activity = activity;
        this.hitTestResult = hitTestResult;
        this.target = target;
    }

    @Override
    public final boolean a(MenuItem item) {
        // Mode 0 is the link handler and 1 the image handler. Any other value, negative included,
        // goes to the phone handler.
        return switch (mode) {
            case 0 -> MainActivity.NeptuneLongMenu.handleLinkMenuItem(activity, hitTestResult, target, item);
            case 1 -> MainActivity.NeptuneLongMenu.handleImageMenuItem(activity, hitTestResult, target, item);
            default -> MainActivity.NeptuneLongMenu.handlePhoneMenuItem(activity, hitTestResult, target, item);
        };
    }
}
