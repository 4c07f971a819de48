/*
 * Holds the JsPromptResult of a page's JavaScript prompt until the dialog is answered. Mode 0 then
 * sends it to the CustomTabsActivity cancel handler and any other mode to the confirm handler.
 */
package com.quanoro.application.app.activity.customtabs;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Handles JavaScript prompt dialog clicks for CustomTabsActivity.
 */
public final class JsPromptDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsPromptResult result;

    public JsPromptDialogClickListener(JsPromptResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 means cancel; any other number, negative included, confirms.
        switch (mode) {
            case 0 -> CustomTabsActivity.NeptuneChromeClient.cancelJsPrompt(result, dialog, which);
            default -> CustomTabsActivity.NeptuneChromeClient.confirmJsPrompt(result, dialog, which);
        }
    }
}
