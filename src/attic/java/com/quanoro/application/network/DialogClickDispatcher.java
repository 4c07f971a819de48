/*
 * Sends a click from one dialog to one of eleven static click handlers in five classes. The index
 * given at construction fixes which handler runs. Every click passes the activity, the dialog and
 * the which value unchanged; which identifies the pressed button or list item.
 */
package com.quanoro.application.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.quanoro.application.app.survey.BrandNameContest;
import com.quanoro.application.app.survey.SuperAppSurvey;
import com.quanoro.application.packagemanager.InstallerCheck;

/** Routes a dialog button click to the static handler selected by handlerIndex. */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    /**
     * Set once in the constructor and never changed. Values 0 to 9 each select a named handler,
     * and any other value, negatives included, falls to the default branch.
     */
    public final int handlerIndex;
    public final Activity activity;

    public DialogClickDispatcher(Activity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (handlerIndex) {
            case 0 -> CheckAppConnection.onPositiveClick(activity, dialog, which);
            case 1 -> CheckAppConnection.onNegativeClick(activity, dialog, which);
            case 2 -> CheckAppConnection.onNeutralClick(activity, dialog, which);
            case 3 -> CheckAppConnection.onSecondaryPositiveClick(activity, dialog, which);
            case 4 -> NetworkTypeDialog.onPositiveClick(activity, dialog, which);
            case 5 -> NetworkTypeDialog.onNegativeClick(activity, dialog, which);
            case 6 -> BrandNameContest.onDialogClick(activity, dialog, which);
            case 7 -> SuperAppSurvey.onDialogClick(activity, dialog, which);
            case 8 -> InstallerCheck.onPositiveClick(activity, dialog, which);
            case 9 -> InstallerCheck.onNegativeClick(activity, dialog, which);
            // Catch-all branch: handlerIndex 10 and handlerIndex -1 both reach
            // InstallerCheck.onNeutralClick.
            default -> InstallerCheck.onNeutralClick(activity, dialog, which);
        }
    }
}
