/*
 * Routes a click on PlusActivity to its plus handler for kind 0 and to its upgrade handler for
 * every other kind, passing the clicked view.
 */
package com.quanoro.application.app.activity;

import android.view.View;

// --- PlusActivity 點擊 ---
public final class PlusActivityClickListener implements View.OnClickListener {
    public final PlusActivity activity;
    public final int kind;

    public PlusActivityClickListener(PlusActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PlusActivity.onPlusClick(activity, v);
                return;
            default:
                PlusActivity.onUpgradeClick(activity, v);
                return;
        }
    }
}
