/*
 * Classifies the running device from its maximum window size, the UI mode type reported by
 * UiModeManager and the Build.MODEL string. Each check is stateless and can be called in any
 * order.
 */
package com.quanoro.application.ui.utils

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.window.layout.WindowMetricsCalculator

object DeviceTypeChecker {

    /**
     * Uses the maximum window bounds, not the current window, so split-screen does not change the
     * result; for example, 1080x2400 px at density 2.75 gives a smallest side of about 393 dp,
     * which counts as compact.
     */
    fun compactScreen(activity: Activity): Boolean {
        val metrics =
            WindowMetricsCalculator.getOrCreate()
                .computeMaximumWindowMetrics(activity)

        val width = metrics.bounds.width()
        val height = metrics.bounds.height()
        val density = activity.resources.displayMetrics.density

        // Smallest side in dp below 600 counts as a compact screen
        return minOf(width, height) / density < 600f
    }

    fun isCarMode(context: Context): Boolean {
        val uiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Compares only the mode type, so other uiMode bits such as night mode do not affect the
        // result.
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }

    fun isEmulator(): Boolean {
        // Matches Build.MODEL case-insensitively against a fixed set of substrings; any model
        // outside that set reads as a real device.
        return (Build.MODEL.contains("sdk_gphone64_x86", true)
            || Build.MODEL.contains("sdk_gphone16k_x86_64", true)
            || Build.MODEL.contains("Android SDK built for x86", true)
            || Build.MODEL.contains("AOSP TV on x86", true))
    }

    fun isTelevisionMode(context: Context): Boolean {
        val uiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }



}
