/*
 * Sends a bookmark dialog press to the delete handler of MainActivity for kind 0, or the
 * edit-delete handler of MainActivityBottom for any other kind, together with a stored index.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

import com.quanoro.application.app.BaseActivity;

// ── MainActivity / MainActivityBottom 選項對話框點擊 Lambda ──────────────
public final class MainDialogOptionListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    /**
     * Fixed at construction and separate from which, so the handler receives both the item index
     * it was built for and the button that was pressed.
     */
    public final int index;
    public final int kind;

    public MainDialogOptionListener(BaseActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MainActivity.onDeleteBookmarkClicked((MainActivity) this.activity, this.index, dialog, which);
                return;
            default:
                MainActivityBottom.onEditBookmarkDelete((MainActivityBottom) this.activity, this.index, dialog, which);
                return;
        }
    }
}
