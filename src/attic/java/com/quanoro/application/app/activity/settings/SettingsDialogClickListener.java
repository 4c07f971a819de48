/*
 * Routes dialog button clicks from several screens to static handlers: About settings dialogs,
 * network checks and surveys. The handler is chosen by a mode number fixed when the listener is
 * built. No owner object is held, so every handler receives only the dialog and the index of the
 * clicked button.
 */
package com.quanoro.application.app.activity.settings;

import android.content.DialogInterface;

import com.quanoro.application.app.survey.BrandNameContest;
import com.quanoro.application.app.survey.SuperAppSurvey;
import com.quanoro.application.network.CheckNetworkSpeed;
import com.quanoro.application.network.NetworkTypeDialog;

// Shared dialog button listener; mode selects which handler runs.
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public SettingsDialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Modes 0 to 6 each map to their own handler. Mode 7 and any other value, negatives
        // included, fall to SuperAppSurvey.handleDismiss, which dismisses the dialog and saves the
        // survey's shown flag. For example, mode 6 runs BrandNameContest.handleDismiss, which
        // instead stores the brand_name_survey flag.
        switch (this.mode) {
            case 0:
                AboutActivity.SettingsFragment.dismissRevokeDialog(dialogInterface, which);
                break;
            case 1:
                AboutActivity.SettingsFragment.dismissSignalDialog(dialogInterface, which);
                break;
            case 2:
                AboutActivity.SettingsFragment.dismissSendDataDialog(dialogInterface, which);
                break;
            case 3:
                AboutActivity.SettingsFragment.dismissWhatsappDialog(dialogInterface, which);
                break;
            case 4:
                CheckNetworkSpeed.onDialogClick(dialogInterface, which);
                break;
            case 5:
                NetworkTypeDialog.onDialogClick(dialogInterface, which);
                break;
            case 6:
                BrandNameContest.handleDismiss(dialogInterface, which);
                break;
            default:
                SuperAppSurvey.handleDismiss(dialogInterface, which);
                break;
        }
    }
}
