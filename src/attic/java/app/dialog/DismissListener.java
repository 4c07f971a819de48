/*
 * Forwards a dialog's dismiss event, with its DialogInterface, to
 * GenerativeAI.resetCustomBrowserOnDismiss and keeps no state itself.
 */
package app.dialog;

import android.content.DialogInterface;

import com.quanoro.application.app.tools.GenerativeAI;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GenerativeAI.resetCustomBrowserOnDismiss(dialogInterface);
    }
}
