/*
 * Routes an UpdateActivity click to its open-main, close or check-update handler according to
 * kind, passing the clicked view.
 */
package com.quanoro.application.app.activity;

import android.view.View;

// --- UpdateActivity 點擊事件 Lambda ---
public final class UpdateClickListener implements View.OnClickListener {
    public final UpdateActivity activity;
    public final int kind;

    public UpdateClickListener(UpdateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                UpdateActivity.onOpenMainClick(this.activity, v);
                return;
            case 1:
                UpdateActivity.onCloseClick(this.activity, v);
                return;
            // Kind 2 and all values other than 0 and 1 start the update check.
            default:
                UpdateActivity.onCheckUpdateClick(this.activity, v);
                return;
        }
    }
}
