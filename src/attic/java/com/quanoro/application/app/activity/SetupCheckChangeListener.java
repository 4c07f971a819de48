/*
 * Forwards a SetupActivity check box change, with the button and its new state, to the send-data
 * handler for kind 0 or the EULA handler for any other kind.
 */
package com.quanoro.application.app.activity;

import android.widget.CompoundButton;

public final class SetupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SetupActivity activity;
    public final int kind;

    public SetupCheckChangeListener(SetupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                SetupActivity$onCreate$1.onSendDataChecked(this.activity, button, checked);
                return;
            default:
                SetupActivity$onCreate$1.onCheckEulaChanged(this.activity, button, checked);
                return;
        }
    }
}
