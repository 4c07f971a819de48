/*
 * Routes a dialog button click to one of two static handlers. The handler is chosen by the mode
 * fixed at construction, and the shared owner is cast to whatever type that handler needs.
 */
package com.quanoro.application.app.activity.settings;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.quanoro.application.app.webview.NeptuneEngine$init$3;

// Shared dialog button listener bound to an owner object; mode selects the handler.
public final class SettingsDialogAction implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public SettingsDialogAction(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.owner;
        // Only mode 0 treats the owner as an About settings fragment. Mode 1, or any other value,
        // casts the owner to JsPromptResult, so a mismatched owner throws ClassCastException at
        // click time.
        switch (this.mode) {
            case 0:
                AboutActivity.SettingsFragment.confirmRevoke((AboutActivity.SettingsFragment) target, dialogInterface, which);
                return;
            default:
                NeptuneEngine$init$3.onPromptDialogClick((JsPromptResult) target, dialogInterface, which);
                return;
        }
    }
}
