/*
 * Adapts the platform OnBackInvokedCallback to CustomTabsActivity by calling its static back
 * handler with the stored activity each time back is invoked.
 */
package com.quanoro.application.app.activity.customtabs;

import android.window.OnBackInvokedCallback;

/**
 * OnBackInvokedCallback for CustomTabsActivity (API 33+).
 */
public final class CustomTabsBackInvokedCallback implements OnBackInvokedCallback {
    public final CustomTabsActivity activity;

    public CustomTabsBackInvokedCallback(CustomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        CustomTabsActivity.handleBackPress(activity);
    }
}
