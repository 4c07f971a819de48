/*
 * Opens a bottom sheet that holds a web view loading a chat site, and destroys that web view when
 * the sheet closes. showBottomSheet inflates the layout, registers the show, cancel and dismiss
 * listeners, configures the web view, picks its page from stored preferences, and then shows the
 * dialog. The "custom_browser" flag is saved true on show and false on cancel or dismiss.
 */
package com.quanoro.application.utils.tools

import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowInsets

import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.webview.core.WebViewSettings
import com.quanoro.application.webview.features.NeptuneEngine
import com.quanoro.application.webview.features.UserAgentStrings
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object GenerativeAI {

    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    fun showBottomSheet(activity: Activity) {
        dataStorePreferenceManager = DataStorePreferenceManager(activity)
        val dialog = BottomSheetDialog(activity)
        // attachToRoot is false: the parent only supplies layout params, and the dialog adopts the
        // view in setContentView.
        val view = LayoutInflater.from(activity).inflate(
            com.quanoro.application.R.layout.sheet_browser,
            activity.findViewById(com.quanoro.application.R.id.main),
            false
        )
        dialog.setOnShowListener {
            DataStoreManager.initSaveBoolean("custom_browser", true)
            // This id comes from the material library's R, not the app's. The !! throws if the
            // container is absent.
            val bottomSheet = dialog.findViewById<ViewGroup>(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

            // Returns the window height minus the navigation bar and cutout insets at top and
            // bottom, for example 2400 - 100 - 60 = 2240. currentWindowMetrics needs API 30 or
            // later.
            fun getScreenHeight(): Int {
                val displayMetrics = activity.windowManager.currentWindowMetrics
                val insets = displayMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
                return displayMetrics.bounds.height() - insets.top - insets.bottom
            }

            fun adjustBottomSheetHeight() {
                val screenHeight = getScreenHeight()
                // Landscape uses the full usable height, and portrait uses 60%, so 2240 becomes
                // 1344.
                val bottomSheetHeight = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenHeight
                } else {
                    (screenHeight * 0.6).toInt()
                }
                bottomSheet.layoutParams.height = bottomSheetHeight
                // Assigning the same params object back triggers a new layout pass, so the changed
                // height takes effect.
                bottomSheet.layoutParams = bottomSheet.layoutParams
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            adjustBottomSheetHeight()
        }
        // A cancel is followed by a dismiss, so in that case the flag is written false twice.
        dialog.setOnCancelListener {
            DataStoreManager.initSaveBoolean("custom_browser", false)
        }
        dialog.setOnDismissListener {
            DataStoreManager.initSaveBoolean("custom_browser", false)
            // Stopping and then destroying the web view ends any loading and frees it once the
            // sheet is gone.
            val dismissedWebView = view.findViewById<NeptuneEngine>(com.quanoro.application.R.id.sheet_webView)
            dismissedWebView?.stopLoading()
            dismissedWebView?.destroy()
        }

        dialog.setContentView(view)

        val sheetWebView = view.findViewById<NeptuneEngine>(com.quanoro.application.R.id.sheet_webView)
        sheetWebView.settings.userAgentString = UserAgentStrings.android
        WebViewSettings.initWebViewSettings(activity, sheetWebView)

        // Incognito mode overrides the ai_model preference and always loads the same page as the
        // "duckai" choice.
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            sheetWebView.loadUrl("https://duck.ai")
        } else {
            // Falls back to "chatgpt" when nothing is stored. A value outside the five branches
            // loads no page and leaves the sheet blank.
            when (dataStorePreferenceManager.getString("ai_model", "chatgpt")) {
                "chatgpt" -> {
                    sheetWebView.loadUrl("https://chat.openai.com")
                }
                "claude" -> {
                    sheetWebView.loadUrl("https://claude.ai")
                }
                "duckai" -> {
                    sheetWebView.loadUrl("https://duck.ai")
                }
                "gemini" -> {
                    sheetWebView.loadUrl("https://gemini.google.com/app")
                }
                "metaai" -> {
                    sheetWebView.loadUrl("https://www.meta.ai")
                }
            }
        }
        dialog.show()
    }
}
