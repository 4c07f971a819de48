package com.quanoro.application.app.ui

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager

import androidx.core.view.WindowInsetsCompat

import constants.system.ServiceKeys

import kotlin.math.min

/**
<summary>
    Responsible for detecting the device's form factor and screen size.
</summary>
**/
object DeviceTypeChecker {

    /**
     * Checks if the screen is compact by comparing the smaller side of the maximum window
     * bounds, in density-independent pixels, against a tablet threshold.
     *
     * @param activity The reference to the Activity.
     * @return True if the screen is considered compact, false otherwise.
     *
     */
    fun compactScreen(activity: Activity): Boolean {
        /**
         * The smallest screen side, in dp, from which a screen is no longer compact.
         */
        val tabletMinimumAvailablePixelsArea = 600.00f;

        // API 30+ uses the largest window the system allows, not the current window. Older
        // versions use the real display size placed at 0,0.
        val rect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            activity.getSystemService(WindowManager::class.java)!!.maximumWindowMetrics.bounds
        else {
            @Suppress("DEPRECATION")
            Point().apply {
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(this)
            }.let { Rect(0, 0, it.x, it.y) }
        }

        val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            WindowInsetsCompat.toWindowInsetsCompat(
                activity.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.windowInsets
            )
        else
            WindowInsetsCompat.Builder().build()

        val avaliableSpaceLeft = rect.left
        val avaliableSpaceTop = rect.top
        val avaliableSpaceRight = rect.right
        val avaliableSpaceBottom = rect.bottom

        // An inverted rect is rejected so width() and height() below are never negative.
        if (avaliableSpaceLeft > avaliableSpaceRight) {
            throw IllegalArgumentException(
                "Left must be less than or equal to right, left: $avaliableSpaceLeft, right: $avaliableSpaceRight",
            )
        }
        if (avaliableSpaceTop > avaliableSpaceBottom) {
            throw IllegalArgumentException(
                "top must be less than or equal to bottom, top: " +
                        "$avaliableSpaceTop, bottom: $avaliableSpaceBottom",
            )
        }

        val safeRect = Rect(
            avaliableSpaceLeft,
            avaliableSpaceTop,
            avaliableSpaceRight,
            avaliableSpaceBottom,
        )

        val topHorizontalAvailableArea = safeRect.width()
        val bottomHorizontalAvailableArea = safeRect.height()

        // Using the smaller side gives the same result in portrait and landscape.
        val minimumTabletArea = min(
            topHorizontalAvailableArea,
            bottomHorizontalAvailableArea,
        )

        // Converts px to dp, e.g. 1080 / 2.625 ≈ 411 dp, which is compact, while 1600 / 2.0 = 800
        // dp is not.
        val logicalArea = minimumTabletArea / activity.resources.displayMetrics.density

        // Strictly below 600 dp, so a side of exactly 600 dp counts as not compact.
        return logicalArea < tabletMinimumAvailablePixelsArea
    }

    /**
      * Checks if the current device is operating in Car Mode.
      *
      * @param context The reference to the device context.
      * @return True if in Car Mode, false otherwise.
      *
      */
    fun isCarMode(context: Context): Boolean {
        // The cast throws if the lookup returns null or an object that is not a UiModeManager.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }

    /**
     * Checks if the current device is operating in Television mode.
     *
     * @param context The reference to the device context.
     * @return True if in Television mode, false otherwise.
     *
     */
    fun isTelevisionMode(context: Context): Boolean {
        // Same check as isCarMode, but the service is looked up with
        // ServiceKeys.UI_MODE_SERVICE_KEY.
        val uiModeManager = context.getSystemService(ServiceKeys.UI_MODE_SERVICE_KEY) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * Checks if the current device is an emulator based on its model.
     *
     * @return True if the model matches one of the known emulator models, false otherwise.
     *
     */
    fun isEmulator(): Boolean =
        Build.MODEL.equals(
            "sdk_gphone64_x86",
            ignoreCase = true,
        ) || Build.MODEL.equals(
            "sdk_gphone16k_x86_64",
            ignoreCase = true,
        ) || Build.MODEL.equals(
            "Android SDK built for x86",
            ignoreCase = true,
        ) || Build.MODEL.equals(
            "AOSP TV on x86",
            ignoreCase = true,
        )
}
