/*
 * Routes a dialog click to one of six NeptuneEngine$init$3 handlers, covering alert, confirm and
 * before-unload results. Each handler receives the stored JsResult plus the dialog and the clicked
 * button.
 */
package com.quanoro.application.app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    // Selects which dialog button handler runs
    public final int index;

    public final JsResult result;
    public JsResultClickListener(final JsResult result, final int n) {
        this.index = n;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The handler is fixed by index at construction, not by the clicked button n. Index values
        // 0 to 4 pick their own cases, and any other value, such as 5 or -1, runs
        // onBeforeUnloadStay.
        switch (this.index) {
            case 0 -> NeptuneEngine$init$3.onAlertConfirm(this.result, dialogInterface, n);
            case 1 -> NeptuneEngine$init$3.onAlertDismiss(this.result, dialogInterface, n);
            case 2 -> NeptuneEngine$init$3.onConfirmAccept(this.result, dialogInterface, n);
            case 3 -> NeptuneEngine$init$3.onConfirmReject(this.result, dialogInterface, n);
            case 4 -> NeptuneEngine$init$3.onBeforeUnloadLeave(this.result, dialogInterface, n);
            default -> NeptuneEngine$init$3.onBeforeUnloadStay(this.result, dialogInterface, n);
        }
    }
}
