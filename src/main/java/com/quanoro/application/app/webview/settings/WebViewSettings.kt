package com.quanoro.application.app.webview.settings

import android.content.Context
import android.webkit.CookieManager
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.webview.NeptuneEngine
import com.google.android.material.search.Vh.arRtjL

/**
 * WebViewSettings is a singleton object responsible for configuring and applying
 * settings to a NeptuneEngine instance according to user preferences.
 */

object WebViewSettings {
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    /**
     * Initializes the WebView settings based on user preferences.
     *
     * @param context The context, used for accessing preferences.
     * @param webView The NeptuneEngine instance to be configured.
     */
    fun initWebViewSettings(context: Context, webView: NeptuneEngine) {
        // Rebuilt on every call, so preferences are always read through the context passed in.
        dataStorePreferenceManager = DataStorePreferenceManager(context)
        val settings = webView.settings

        // Enable or disable JavaScript based on user preference
        settings.setJavaScriptEnabled(!dataStorePreferenceManager.getBoolean(arRtjL.kvQwdz, false))

        // Allow JavaScript to open windows automatically
        settings.setJavaScriptCanOpenWindowsAutomatically(true)

        // Enable support for multiple windows
        settings.setSupportMultipleWindows(true)

        // Set whether to block network images based on user preference
        settings.setBlockNetworkImage(dataStorePreferenceManager.getBoolean("auto_images", false))

        // Cookie management based on incognito mode and third-party cookies preference
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            // Enable cookies but disable third-party cookies if incognito mode is enabled
            webView.setCookiesEnabled(true)
            // Incognito mode wins over the third_cookies preference, and first-party cookies stay
            // on in every branch.
            webView.setThirdPartyCookiesEnabled(false)
            // The engine flag and this view's CookieManager setting are set together so they
            // agree.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)
            // setAcceptCookie applies to the whole process, not only this WebView.
            CookieManager.getInstance().setAcceptCookie(true)
        } else {
            // A true value means the user blocks third-party cookies; a missing value allows them.
            if (dataStorePreferenceManager.getBoolean("third_cookies", false)) {
                // Disable third-party cookies if the user has chosen to block them
                webView.setCookiesEnabled(true)
                webView.setThirdPartyCookiesEnabled(false)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)
                CookieManager.getInstance().setAcceptCookie(true)
            } else {
                // Enable both cookies and third-party cookies by default
                webView.setCookiesEnabled(true)
                webView.setThirdPartyCookiesEnabled(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                CookieManager.getInstance().setAcceptCookie(true)
            }
        }

        // Enable DOM storage for persisting data on the web
        settings.setDomStorageEnabled(true)

        // Allow file access from the WebView
        settings.setAllowFileAccess(true)

        // Allow the WebView to access content providers
        settings.setAllowContentAccess(true)

        // Enable geolocation by default
        settings.setGeolocationEnabled(true)
    }
}
