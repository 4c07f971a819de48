/*
 * Holds the WebView SslErrorHandler for a certificate error until the user answers the dialog,
 * then hands it to the cancel or proceed handler of MainActivity or MainActivityBottom.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Handles SSL error dialog button clicks for MainActivity and MainActivityBottom.
 */
public final class SslErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SslErrorHandler handler;

    public SslErrorDialogClickListener(SslErrorHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 and 2 cancel; mode 1 and any other value proceed. Modes 0 and 1 belong to
        // MainActivity and the rest to MainActivityBottom, so an unlisted number ends in the
        // MainActivityBottom proceed path.
        switch (mode) {
            case 0 -> MainActivity.NeptuneWebViewClient.cancelSslError(handler, dialog, which);
            case 1 -> MainActivity.NeptuneWebViewClient.proceedSslError(handler, dialog, which);
            case 2 -> MainActivityBottom.NeptuneWebViewClient.cancelSslError(handler, dialog, which);
            default -> MainActivityBottom.NeptuneWebViewClient.proceedSslError(handler, dialog, which);
        }
    }
}
