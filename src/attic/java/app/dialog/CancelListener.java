/*
 * Forwards a dialog's cancel event, with its DialogInterface, to
 * GenerativeAI.resetCustomBrowserOnCancel and keeps no state itself.
 */
package app.dialog;

import android.content.DialogInterface;

import com.quanoro.application.app.tools.GenerativeAI;

public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        GenerativeAI.resetCustomBrowserOnCancel(dialogInterface);
    }
}
