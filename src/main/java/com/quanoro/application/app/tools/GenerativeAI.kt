/*
 * Opens a bottom sheet holding an in-app web view, which loads a page chosen from stored settings.
 * showBottomSheet builds the dialog, attaches its show, cancel and dismiss listeners, configures
 * the web view and loads the page, and only then shows the dialog. While the sheet is visible, a
 * custom_browser flag is saved as true. Cancel and dismiss both reset it to false, and dismiss
 * also destroys the web view.
 */
package com.quanoro.application.app.tools

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowInsets

import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.webview.NeptuneEngine
import com.quanoro.application.app.webview.settings.UserAgentStrings
import com.quanoro.application.app.webview.settings.WebViewSettings
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import literals.urls.ModelUrls

object GenerativeAI {

    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    fun showBottomSheet(activity: Activity) {
        // Rebuilt on every call, so the field refers to the latest activity. It must be assigned
        // before the model lookup below reads it.
        dataStorePreferenceManager = DataStorePreferenceManager(activity)

        val typedValue = TypedValue()
        // Uses the theme's bottomSheetDialogTheme when that attribute resolves, and otherwise
        // falls back to the library's light bottom sheet style.
        val bottomSheetDialogStyle =
            if (activity.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) typedValue.resourceId
            else R.style.Theme_Design_Light_BottomSheetDialog

        val dialog = BottomSheetDialog(activity, bottomSheetDialogStyle)

        // The activity's main container supplies layout parameters only; attachToRoot false leaves
        // the view unattached until setContentView.
        val view = LayoutInflater.from(activity).inflate(
            com.quanoro.application.R.layout.sheet_browser,
            activity.findViewById<ViewGroup>(com.quanoro.application.R.id.main),
            false
        )

        dialog.setOnShowListener {
            DataStoreManager.initSaveBoolean("custom_browser", true)
            val bsdLayout = dialog.findViewById<ViewGroup>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bsdLayout)
            // Usable height: on API 30 and later, it is the window height minus the top and bottom
            // system bar insets. On earlier versions, it is the visible display frame height.
            val heightAdjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val currentWindowMetrics = activity.windowManager.currentWindowMetrics
                val systemWindows = currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.navigationBars()
                )
                currentWindowMetrics.bounds.height() - systemWindows.top - systemWindows.bottom
            } else {
                val visibleFrame = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
                visibleFrame.height()
            }
            val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Landscape uses the full usable height and portrait uses 60% of it; for example, 2000
            // px becomes 1200.
            bsdLayout.layoutParams.height = if (isLandscape) heightAdjustment else (heightAdjustment * 0.6).toInt()
            // Reassigning the same params makes the view request a new layout, so the changed
            // height takes effect.
            bsdLayout.layoutParams = bsdLayout.layoutParams
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.setOnCancelListener { DataStoreManager.initSaveBoolean("custom_browser", false) }
        dialog.setOnDismissListener {
            DataStoreManager.initSaveBoolean("custom_browser", false)
            view.findViewById<NeptuneEngine>(com.quanoro.application.R.id.sheet_webView)?.destroy()
        }
        dialog.setContentView(view)

        val cstWebView = view.findViewById<NeptuneEngine>(com.quanoro.application.R.id.sheet_webView)!!
        cstWebView.settings.userAgentString = UserAgentStrings.android
        WebViewSettings.initWebViewSettings(activity, cstWebView)

        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            cstWebView.loadUrl("https://duck.ai")
        } else {
            // A stored value other than these five loads no page.
            when (dataStorePreferenceManager.getString("ai_model", "chatgpt")) {
                "chatgpt" -> cstWebView.loadUrl("https://chat.openai.com")
                "metaai" -> cstWebView.loadUrl("https://www.meta.ai")
                "claude" -> cstWebView.loadUrl(ModelUrls.CLAUDE_URL)
                "gemini" -> cstWebView.loadUrl("https://gemini.google.com/app")
                "duckai" -> cstWebView.loadUrl("https://duck.ai")
            }
        }
        dialog.show()
    }
}
