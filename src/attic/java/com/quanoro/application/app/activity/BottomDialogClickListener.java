/*
 * Binds a MainActivityBottom instance and a mode to a dialog click listener. Clicks then reach
 * static MainActivityBottom handlers that need the activity as well as the dialog and the button
 * index.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

/**
 * Dispatches MainActivityBottom dialog clicks that need the activity instance.
 */
public final class BottomDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivityBottom activity;

    public BottomDialogClickListener(MainActivityBottom activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 to 3 each pick their own handler. Every other value, negative ones included,
        // runs the final default handler.
        switch (mode) {
            case 0 -> MainActivityBottom.disablePlusAndRestart(activity, dialog, which);
            case 1 -> MainActivityBottom.enableIncognitoAndRestart(activity, dialog, which);
            case 2 -> MainActivityBottom.finishAndClearIncognito(activity, dialog, which);
            case 3 -> MainActivityBottom.onExitAndClearHistory(activity, dialog, which);
            default -> MainActivityBottom.onExitWithoutClearing(activity, dialog, which);
        }
    }
}
