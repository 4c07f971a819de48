package com.quanoro.application.app.ui

import android.app.Activity

/**
<summary>
    The DisplayOrientationManager handles the visual orientation of different display types.

    It is designed to react according to the specific grouping of the form factor as determined
    by [DeviceTypeChecker].

    Furthermore, usable display orientations and experiences will depend on the resolution of the device.
</summary>
**/
object DisplayOrientationManager {

    /**
     * Determines and applies the appropriate screen orientation based on the screen size.
     *
     * Logic:
     * 1. If the display is considered compact, it locks the screen to Portrait mode.
     * 2. Otherwise, the orientation follows the user's preference.
     * @param activity The reference to the application's context.
     */
    fun isTabletOrientation(activity: Activity) {
        // Unlike isFullOrientation, this never checks for television mode. A small-dp TV would be
        // locked to portrait.
        if (DeviceTypeChecker.compactScreen(activity)) DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_PORTRAIT) else DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_USER)
    }

    /**
     * Forces the screen to Portrait orientation.
     *
     * @param activity The reference to the application's context.
     */
    fun isMobileOrientation(activity: Activity) = DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_PORTRAIT)


    /**
     * Forces the screen to Landscape orientation.
     *
     * @param activity The reference to the application's context.
     */
    fun isTelevisionOrientation(activity: Activity)= DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_LANDSCAPE)

    /**
     * Determines and applies the appropriate screen orientation based on device type and screen size.
     *
     * The function checks the current device's categorization via [DeviceTypeChecker].
     * 1. If the device is identified as Television Mode, the orientation is forced to Landscape.
     * 2. Otherwise, if the screen is compact, it is forced to Portrait mode.
     * 3. If the screen is not compact, the orientation is set to Free mode.
     * @param activity The reference to the application's context.**/
    fun isFullOrientation(activity: Activity) {
        // The television check must stay first. A TV whose smaller side is under 600 dp would
        // otherwise fall into the portrait branch.
        when {
            DeviceTypeChecker.isTelevisionMode(activity) -> {
                DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_LANDSCAPE)
            }
            // compactScreen can throw IllegalArgumentException on an inverted rect, and that
            // exception propagates out of this function.
            DeviceTypeChecker.compactScreen(activity) -> {
                DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_PORTRAIT)
            }
            else -> {
                DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_USER)
            }
        }
    }

    /**
     * Forces the screen to Free orientation.
     * @param activity The reference to the application's context.
     */
    fun isFreeOrientation(activity: Activity) {
        // Follows the user's rotation setting.
        DisplayOrientationUtils.setOrientation(activity, DisplayOrientationUtils.SCREEN_ORIENTATION_USER)
    }
}
