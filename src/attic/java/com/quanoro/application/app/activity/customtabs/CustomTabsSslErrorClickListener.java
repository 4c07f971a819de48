/*
 * Keeps the SslErrorHandler of a CustomTabsActivity certificate error until a dialog button is
 * pressed. Mode 0 passes it to the cancel handler and every other value to the proceed handler.
 */
package com.quanoro.application.app.activity.customtabs;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Handles SSL error dialog button clicks for CustomTabsActivity.
 */
public final class CustomTabsSslErrorClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SslErrorHandler handler;

    public CustomTabsSslErrorClickListener(SslErrorHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 cancels; a negative or unexpected mode proceeds.
        switch (mode) {
            case 0 -> CustomTabsActivity.NeptuneWebViewClient.cancelSslError(handler, dialog, which);
            default -> CustomTabsActivity.NeptuneWebViewClient.proceedSslError(handler, dialog, which);
        }
    }
}
