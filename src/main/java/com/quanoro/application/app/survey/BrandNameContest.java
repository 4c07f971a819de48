package com.quanoro.application.app.survey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quanoro.application.app.activity.customtabs.CustomTabsActivity;
import com.quanoro.application.app.preferences.DataStoreManager;

/**
 * Handles the brand name contest survey prompt.
 * <p>
 * The survey opens in a new page ({@link CustomTabsActivity}) if the user chooses to participate.
 */
public final class BrandNameContest {

    /**
     * Singleton instance of the class.
     */
    public static final BrandNameContest INSTANCE = new BrandNameContest();

    /**
     * Private constructor to enforce singleton pattern.
     */
    private BrandNameContest() {
    }

    /**
     * Initializes the survey dialog.
     *
     * @param activity The current activity where the dialog will be shown.
     */
    public final void initDialog(final Activity activity) {
    }

    /**
     * Marks the survey as shown and dismisses the dialog prompt.
     *
     * @param dialog The dialog to dismiss.
     * @param which  The button that was clicked.
     */
    public static void handleDismiss(DialogInterface dialog, int which) {
        // Both public entry points dismiss the prompt and record the flag. Only
        // handleDismissAndOpen also launches the survey page.
        dismissAndMarkSurveyShown(dialog, which);
    }

    /**
     * Marks the survey as shown, dismisses the dialog prompt, and opens the survey page in a new activity.
     *
     * @param activity The current activity context for launching the survey page.
     * @param dialog   The dialog to dismiss.
     * @param which    The button that was clicked.
     */
    public static void handleDismissAndOpen(Activity activity, DialogInterface dialog, int which) {
        dismissAndOpenSurvey(activity, dialog, which);
    }

    /**
     * Dismisses the dialog prompt and saves a flag indicating that the survey has been shown.
     *
     * @param dialog The dialog to dismiss.
     * @param which  The button that was clicked.
     */
    private static final void dismissAndMarkSurveyShown(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is written after dismissing, whichever button was pressed, since which is never
        // consulted. The key brand_name_survey must match wherever the prompt is checked, and both
        // exit paths store true under it.
        DataStoreManager.INSTANCE.initSaveBoolean("brand_name_survey", true);
    }

    /**
     * Dismisses the dialog prompt, saves a flag indicating the survey has been shown,
     * and opens the survey page in a new activity using {@link CustomTabsActivity}.
     *
     * @param activity The current activity context for launching the survey page.
     * @param dialog   The dialog to dismiss.
     * @param which    The button that was clicked.
     */
    private static final void dismissAndOpenSurvey(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        DataStoreManager.INSTANCE.initSaveBoolean("brand_name_survey", true);
        // The survey address travels in the website_url extra. CustomTabsActivity must read that
        // same key, so renaming it on either side breaks the link.
        Intent intent = new Intent(activity, CustomTabsActivity.class);
        intent.putExtra("website_url", "https://survey.example/brand-name");
        activity.startActivity(intent);
    }
}
