/*
 * Sets an activity's screen orientation through DisplayOrientationUtils.setOrientation, choosing
 * landscape, portrait or user-controlled rotation. Two of the methods choose by calling
 * DeviceTypeChecker. Despite the is- prefix, every method returns nothing and only applies an
 * orientation.
 */
package com.quanoro.application.ui.utils

import android.app.Activity
import android.content.pm.ActivityInfo

object DisplayOrientationManager {
    fun isFreeOrientation(activity: Activity) {
        DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER)
    }

    fun isFullOrientation(activity: Activity) {
        // Television mode is checked first, so a TV still gets landscape even if its smallest side
        // is under 600 dp. Otherwise a compact screen forces portrait, and larger screens rotate
        // freely.
        when {
            DeviceTypeChecker.isTelevisionMode(activity) -> DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            DeviceTypeChecker.compactScreen(activity) -> DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            else -> DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER)
        }
    }

    fun isMobileOrientation(activity: Activity) {
        DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    fun isTabletOrientation(activity: Activity) {
        // Uses the same size rule as isFullOrientation but without the television check.
        if (DeviceTypeChecker.compactScreen(activity)) {
            DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER)
        }
    }

    fun isTelevisionOrientation(activity: Activity) {
        DisplayOrientationUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }
}
