/*
 * Classifies the device from its current UI mode, its model name and the size of its largest
 * possible window. The object holds no state, and each call reads system services again, so
 * results follow the current configuration.
 */
package com.quanoro.application.ui

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager

import androidx.core.view.WindowInsetsCompat

import kotlin.math.min

object DeviceType {
    /**
     * Reads the current mode type, so the result reflects the TV state at call time rather than
     * the hardware alone.
     */
    fun isTelevisionMode(context: Context): Boolean {
        return (context.getSystemService(Context.UI_MODE_SERVICE)
                as UiModeManager).currentModeType ==
                Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isCarMode(context: Context): Boolean {
        return (context.getSystemService(Context.UI_MODE_SERVICE)
                as UiModeManager).currentModeType ==
                Configuration.UI_MODE_TYPE_CAR
    }

    /**
     * Compares the end of Build.MODEL, ignoring case, against three fixed emulator model names;
     * any other model gives false.
     */
    fun isEmulator(): Boolean {
        return Build.MODEL.endsWith("sdk_gphone64_x86", true) ||
                Build.MODEL.endsWith("Android SDK built for x86", true) ||
                Build.MODEL.endsWith("AOSP TV on x86", true)
    }

    /**
     * Returns true when the shorter side of the maximum window is under 600 dp; for example,
     * 1080×2400 px at density 2.75 gives 1080 / 2.75 ≈ 393 dp, so the screen is compact.
     */
    fun compactScreen(activity: Activity): Boolean {
        // On API 30 and above this uses the maximum window bounds; older releases use the
        // display's real size, placed at the origin as a Rect.
        val metrics =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.getSystemService(
                WindowManager::class.java
            ).maximumWindowMetrics.bounds
            else {
                val defaultDisplay =
                    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val point = Point()
                defaultDisplay.getRealSize(point)
                Rect(0, 0, point.x, point.y)
            }
        val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                throw Exception("Incompatible SDK version")
            WindowInsetsCompat.toWindowInsetsCompat(
                activity.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets
            )
        } else {
            WindowInsetsCompat.Builder().build()
        }
        val left = metrics.left
        val top = metrics.top
        val right = metrics.right
        val bottom = metrics.bottom

        val density = activity.resources.displayMetrics.density
        val minScreenSize = min(
            (Rect(
                left, top, right, bottom
            ).width()), (Rect(
                left, top, right, bottom
            ).height())
        )
        // Density is a Float, so the division is fractional, and a shorter side of exactly 600 dp
        // counts as not compact.
        return minScreenSize / density < 600
    }
}
