package com.quanoro.application.app.ui

import android.app.Activity

/**
 * The values 0, 1 and 2 match ActivityInfo's landscape, portrait and user constants, so they can
 * be passed straight to requestedOrientation.
 */
object DisplayOrientationUtils {

    fun setOrientation(activity: Activity, flag: Int) {
        // Changing the requested orientation can rotate the screen and trigger a configuration
        // change for the activity.
        activity.requestedOrientation = flag
    }

    /**
     * User orientation [i.e SCREEN_ORIENTATION_USER]: The orientation is determined from
     * the user's preference.
     */
    const val SCREEN_ORIENTATION_USER = 2

    /**
     * Landscape constant [i.e SCREEN_ORIENTATION_LANDSCAPE]: The screen display is selected
     * to keep the device 'landscape' oriented, in host devices the screen display can
     * be fixed with a horizontal rotation.
     */
    const val SCREEN_ORIENTATION_LANDSCAPE = 0

    /**
     * Portrait constant [i.e SCREEN_ORIENTATION_PORTRAIT]: The screen display is selected
     * to keep the device 'portrait' oriented, in host devices the screen display can
     * be fixed with a vertical rotation.
     */
    const val SCREEN_ORIENTATION_PORTRAIT = 1
}
