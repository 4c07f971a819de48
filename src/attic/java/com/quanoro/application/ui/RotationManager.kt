/*
 * Holds orientation codes that match Android's ActivityInfo values and applies one by setting the
 * activity's requestedOrientation.
 */
package com.quanoro.application.ui

import android.app.Activity

object RotationManager {

    const val SCREEN_ORIENTATION_LANDSCAPE = 0
    const val SCREEN_ORIENTATION_PORTRAIT = 1
    const val SCREEN_ORIENTATION_SENSOR = 4

    fun setOrientation(activity: Activity, orientation: Int) {
        activity.requestedOrientation = orientation
    }
}
