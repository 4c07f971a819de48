/*
 * Passes each result delivered to i, together with the stored activity, to a static
 * CustomTabsActivity handler. It casts the Object to e.a_2 first, so any other type throws
 * ClassCastException.
 */
package com.quanoro.application.app.activity.customtabs;

/**
 * Forwards activity results to CustomTabsActivity.
 */
public final class CustomTabsResultListener implements e.b_2 {
    public final CustomTabsActivity activity;

    public CustomTabsResultListener(CustomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void i(Object result) {
        CustomTabsActivity.onFilePickerResult(activity, (e.a_2) result);
    }
}
