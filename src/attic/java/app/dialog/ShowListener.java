/*
 * Passes a dialog's show event to GenerativeAI.configureBottomSheetOnShow, together with the
 * AiSession and Activity captured at construction. Both fields are final, so each listener serves
 * exactly one session and activity pair.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.quanoro.application.app.tools.GenerativeAI;

import ai.AiSession;

public final class ShowListener implements DialogInterface.OnShowListener {
    public final AiSession config;
    public final Activity activity;

    public ShowListener(AiSession config, Activity activityArg) {
        this.config = config;
        this.activity = activityArg;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        GenerativeAI.configureBottomSheetOnShow(this.config, this.activity, dialog);
    }
}
