/*
 * Provides the two responses to the super app survey prompt as static dialog click handlers. Both
 * dismiss the dialog and then store true under the superapp_survey1 key through DataStoreManager,
 * so the shown flag is saved whether the user declines or accepts. Only openSurveyPage also starts
 * CustomTabsActivity, passing the survey address in the website_url extra.
 */
package com.quanoro.application.app.survey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quanoro.application.app.activity.customtabs.CustomTabsActivity;
import com.quanoro.application.app.preferences.DataStoreManager;

public final class SuperAppSurvey {

    public static final SuperAppSurvey INSTANCE = new SuperAppSurvey();

    private SuperAppSurvey() {
    }

    public final void initDialog(final Activity activity) {
    }

    public static void openSurveyPage(Activity activity, DialogInterface dialog, int which) {
        dismissAndOpenSurvey(activity, dialog, which);
    }

    public static void handleDismiss(DialogInterface dialog, int which) {
        dismissAndMarkSurveyShown(dialog, which);
    }

    private static final void dismissAndMarkSurveyShown(DialogInterface dialog, int which) {
        dialog.dismiss();
        DataStoreManager.INSTANCE.initSaveBoolean("superapp_survey1", true);
    }

    private static final void dismissAndOpenSurvey(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        DataStoreManager.INSTANCE.initSaveBoolean("superapp_survey1", true);
        // The flag is saved before the activity launch, so it is already recorded even if
        // startActivity throws.
        Intent intent = new Intent(activity, CustomTabsActivity.class);
        intent.putExtra("website_url", "https://survey.example/superapp");
        activity.startActivity(intent);
    }
}
