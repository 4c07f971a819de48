/*
 * Holds the JsResult of a page's JavaScript dialog and routes the click, by mode, to one of four
 * CustomTabsActivity handlers.
 */
package com.quanoro.application.app.activity.customtabs;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Handles JavaScript dialog clicks for CustomTabsActivity.
 */
public final class JsResultDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultDialogClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0 and 1 are the alert cancel and confirm handlers, and 2 is the confirm-dialog cancel.
        // Any other value, negative included, reaches the confirm-dialog confirm handler.
        switch (mode) {
            case 0 -> CustomTabsActivity.NeptuneChromeClient.cancelJsAlert(result, dialog, which);
            case 1 -> CustomTabsActivity.NeptuneChromeClient.confirmJsAlert(result, dialog, which);
            case 2 -> CustomTabsActivity.NeptuneChromeClient.cancelJsConfirm(result, dialog, which);
            default -> CustomTabsActivity.NeptuneChromeClient.confirmJsConfirm(result, dialog, which);
        }
    }
}
