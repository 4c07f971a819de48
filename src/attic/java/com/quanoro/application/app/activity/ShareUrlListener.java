/*
 * Pairs an activity with one string, so a dialog click can pass both, plus the dialog and button
 * index, to a share handler. Mode 0 casts the activity to MainActivity and any other mode to
 * MainActivityBottom, so a mismatched activity throws ClassCastException at click time.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

import com.quanoro.application.app.BaseActivity;

/**
 * Passes a dialog click with its string argument to MainActivity or MainActivityBottom.
 */
public final class ShareUrlListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    /**
     * Passed through unchanged; only the handler gives it meaning.
     */
    public final String data;

    public ShareUrlListener(BaseActivity activity, String data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> MainActivity.shareUrl((MainActivity) activity, data, dialog, which);
            default -> MainActivityBottom.onShareUrlConfirm((MainActivityBottom) activity, data, dialog, which);
        }
    }
}
