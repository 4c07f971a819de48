/*
 * Dispatches a MainActivity dialog button press to one of five handlers, such as confirming
 * incognito or finishing the activity, chosen by kind; the dialog and the pressed button index are
 * forwarded untouched.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

// ── MainActivity 對話框點擊 Lambda ────
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainDialogClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MainActivity.confirmIncognitoEnable(this.activity, dialog, which);
                return;
            case 1:
                MainActivity.exitAndCancelNotification(this.activity, dialog, which);
                return;
            case 2:
                MainActivity.clearHistoryAndExit(this.activity, dialog, which);
                return;
            case 3:
                MainActivity.finishActivity(this.activity, dialog, which);
                return;
            // Kind 4 and any value outside 0 to 3, such as 9 or -1, restart with incognito off, so
            // a wrong kind silently chooses this branch.
            default:
                MainActivity.restartWithIncognitoOff(this.activity, dialog, which);
                return;
        }
    }
}
