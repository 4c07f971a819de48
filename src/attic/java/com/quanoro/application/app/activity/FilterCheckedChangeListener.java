/*
 * Reacts to a check box toggle by passing one button, four check boxes, the toggled view and its
 * new state to one of three static handlers, chosen by kind. It holds no activity, so each handler
 * can only work through the views it is given.
 */
package com.quanoro.application.app.activity;

import android.widget.CompoundButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class FilterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MaterialButton button;
    /**
     * The four boxes reach the handler in constructor order, so swapping constructor arguments
     * swaps which box the handler treats as first, second, third or fourth.
     */
    public final MaterialCheckBox checkBox1;
    public final MaterialCheckBox checkBox2;
    public final MaterialCheckBox checkBox3;
    public final MaterialCheckBox checkBox4;
    public final int kind;

    public FilterCheckedChangeListener(MaterialButton materialButton, MaterialCheckBox materialCheckBox, MaterialCheckBox materialCheckBox2, MaterialCheckBox materialCheckBox3, MaterialCheckBox materialCheckBox4, int kind) {
        this.kind = kind;
        this.button = materialButton;
        this.checkBox1 = materialCheckBox;
        this.checkBox2 = materialCheckBox2;
        this.checkBox3 = materialCheckBox3;
        this.checkBox4 = materialCheckBox4;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                HistoryActivity.onClearDataCheckChanged(this.button, this.checkBox1, this.checkBox2, this.checkBox3, this.checkBox4, compoundButton, isChecked);
                return;
            case 1:
                MainActivity.updateClearDataButtonState(this.button, this.checkBox1, this.checkBox2, this.checkBox3, this.checkBox4, compoundButton, isChecked);
                return;
            // Kind 2 and any other value besides 0 and 1 go to MainActivityBottom; all three
            // branches receive the same seven arguments.
            default:
                MainActivityBottom.updateClearButtonState(this.button, this.checkBox1, this.checkBox2, this.checkBox3, this.checkBox4, compoundButton, isChecked);
                return;
        }
    }
}
