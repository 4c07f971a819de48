/*
 * Handles a confirm click by passing four check boxes, the activity, the fDialog value and the
 * clicked view to one of three activity handlers, chosen by kind. The stored activity is cast to
 * that handler's type when the click arrives.
 */
package com.quanoro.application.app.activity;

import android.view.View;

import app.ui.i;

import com.quanoro.application.app.BaseActivity;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class FilterClickListener implements View.OnClickListener {
    public final MaterialCheckBox checkBox1;
    public final BaseActivity activity;
    public final MaterialCheckBox checkBox2;
    public final MaterialCheckBox checkBox3;
    public final MaterialCheckBox checkBox4;
    public final i fDialog;
    public final int kind;

    /**
     * The first check box precedes the activity here and in every handler call, matching the
     * handlers' parameter order; keep the two in step when editing either side.
     */
    public FilterClickListener(MaterialCheckBox checkBox1, BaseActivity activity, MaterialCheckBox checkBox2, MaterialCheckBox checkBox3, MaterialCheckBox checkBox4, i fDialog, int kind) {
        this.kind = kind;
        this.checkBox1 = checkBox1;
        this.activity = activity;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.fDialog = fDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HistoryActivity.onClearConfirmClick(this.checkBox1, (HistoryActivity) this.activity, this.checkBox2, this.checkBox3, this.checkBox4, this.fDialog, view);
                return;
            case 1:
                MainActivity.onClearDataConfirmed(this.checkBox1, (MainActivity) this.activity, this.checkBox2, this.checkBox3, this.checkBox4, this.fDialog, view);
                return;
            // Any kind other than 0 or 1 needs a MainActivityBottom, or the cast throws
            // ClassCastException.
            default:
                MainActivityBottom.onClearHistoryClick(this.checkBox1, (MainActivityBottom) this.activity, this.checkBox2, this.checkBox3, this.checkBox4, this.fDialog, view);
                return;
        }
    }
}
