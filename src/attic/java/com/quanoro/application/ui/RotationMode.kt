package com.quanoro.application.ui

import android.app.Activity

object RotationMode {
    /**
     * Set {@code mode} to free (sensor) rotation mode.
     */
    fun setFreeMode(activity: Activity) {
        RotationManager.setOrientation(activity, RotationManager.SCREEN_ORIENTATION_SENSOR)
    }

    /**
     * Set {@code mode} to mobile device rotation mode.
     */
    fun setMobileMode(activity: Activity) {
        RotationManager.setOrientation(activity, RotationManager.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Set {@code mode} to tablet mode.
     */
    fun setTabletMode(activity: Activity) {
        // Compact screens are locked to portrait. Larger ones follow the sensor.
        RotationManager.setOrientation(
            activity,
            if (DeviceType.compactScreen(activity)) RotationManager.SCREEN_ORIENTATION_PORTRAIT
            else RotationManager.SCREEN_ORIENTATION_SENSOR
        )
    }

    /**
     * Set {@code mode} to television rotation mode.
     */
    fun setTelevisionMode(activity: Activity) {
        RotationManager.setOrientation(activity, RotationManager.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /**
     * Resolve the rotation mode based on the device features present.
     */
    fun setFullMode(activity: Activity) {
        RotationManager.setOrientation(
            activity, when {
                DeviceType.isTelevisionMode(activity) -> RotationManager.SCREEN_ORIENTATION_LANDSCAPE
                DeviceType.compactScreen(activity) -> RotationManager.SCREEN_ORIENTATION_PORTRAIT
                else -> RotationManager.SCREEN_ORIENTATION_SENSOR
            }
        )
    }
}
