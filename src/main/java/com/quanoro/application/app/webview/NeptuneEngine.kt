package com.quanoro.application.app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import com.quanoro.application.app.preferences.DataStoreManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText

/** A custom WebView implementation that handles various web-specific functionalities. */
class NeptuneEngine
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    // The page's file chooser callback, answered by handleFilePickerResult.
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    init {
        Log.d("NeptuneEngine", "Initializing NeptuneEngine")
        // Layout previews skip all setup below.
        if (!isInEditMode) {
            // Configure WebView settings.
            val settings = settings
            val isIncognitoMode = DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)

            setupViewPortSettings(settings)
            setupZoomControls(settings)
            setupSafeBrowser(settings)
            setupCacheByIncognito(settings, isIncognitoMode)
            // Pages get their JavaScript dialogs from this client until a screen installs its own.
            webChromeClient = EngineChromeClient()
        }
    }

    /** Loads the given URL; the home address neptune://start shows the bundled start page. */
    override fun loadUrl(url: String) {
        Log.d("NeptuneEngine", "loadUrl: $url")
        super.loadUrl(if (url == HOME_URL) START_PAGE_URL else url)
    }

    /**
     * Enables or disables cookies based on the provided flag.
     *
     * @param accept If true, enables cookies; otherwise, disables them.
     */
    fun setCookiesEnabled(accept: Boolean) {
        Log.d("NeptuneEngine", "Setting cookies enabled: $accept")
        // CookieManager is process-wide, so this affects every WebView, not just this one.
        CookieManager.getInstance().setAcceptCookie(accept)
    }

    /**
     * Enables or disables third-party cookies for the WebView.
     *
     * @param allow To enable third-party cookies.
     */
    fun setThirdPartyCookiesEnabled(allow: Boolean) {
        Log.d("NeptuneEngine", "Setting third-party cookies enabled: $allow")
        // Unlike setAcceptCookie, the third-party setting applies to this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, allow)
    }

    @Suppress("DEPRECATION")
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // Incognito is read each time an input connection is created, so a change applies from the
        // next connection on. The flag is OR-ed in after super, so the options super set are kept.
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false) && outAttrs != null) {
            outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
        }
        return inputConnection
    }

    /** Stops loading and releases the WebView; the screens call this from their own onDestroy. */
    fun onDestroy() {
        Log.d("NeptuneEngine", "onDestroy")
        stopLoading()
        destroy()
    }

    /**
     * Handles the result from the file picker.
     *
     * @param resultCode The result code from the file picker activity.
     * @param intent The data returned from the file picker activity.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleFilePickerResult(resultCode: Int, intent: Intent?) {
        Log.d("NeptuneEngine", "handleFilePickerResult: resultCode=$resultCode")
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val clipData = intent.clipData
            val results =
                mutableListOf<Uri?>().apply {
                    // With multiple selection, the URIs come in clipData in item order; otherwise
                    // only intent.data is read.
                    if (clipData != null) {
                        for (i in 0 until clipData.itemCount) {
                            add(clipData.getItemAt(i).uri)
                        }
                    } else {
                        add(intent.data)
                    }
                }
            val resultsArray: Array<Uri?> = results.toTypedArray()
            Log.d("NeptuneEngine", "File picker returned ${resultsArray.size} URIs.")
            filePathCallback?.onReceiveValue(resultsArray as Array<Uri>)
        } else {
            Log.d("NeptuneEngine", "File picker cancelled or returned no data.")
            // Null tells the page the chooser was cancelled.
            filePathCallback?.onReceiveValue(null)
        }
        // A callback may be answered only once.
        filePathCallback = null
    }

    /**
     * Configures the renderer priority and the viewport settings.
     *
     * @param settings The WebView settings to modify.
     */
    private fun setupViewPortSettings(settings: WebSettings) {
        // The renderer keeps a bound priority, and "true" lets it drop when the view is not
        // visible.
        setRendererPriorityPolicy(RENDERER_PRIORITY_BOUND, true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }

    /**
     * Sets up zoom controls for the WebView.
     *
     * @param settings The WebView settings to modify.
     */
    private fun setupZoomControls(settings: WebSettings) {
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        // Pinch zoom stays enabled with no on-screen zoom buttons.
        settings.displayZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    }

    /**
     * Sets up the WebView's cache mode based on the incognito mode.
     *
     * @param settings The WebView settings to modify.
     * @param isIncognitoMode True to enable incognito mode, false to disable it.
     */
    private fun setupCacheByIncognito(settings: WebSettings, isIncognitoMode: Boolean) {
        // Incognito disables the cache.
        if (isIncognitoMode) {
            Log.d("NeptuneEngine", "Configuring for Incognito Mode.")
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        } else {
            Log.d("NeptuneEngine", "Configuring for Normal Mode.")
            settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        }
        Log.d("NeptuneEngine", "Cache mode set to: ${settings.getCacheMode()}")
    }

    private fun setupSafeBrowser(settings: WebSettings) {
        // Safe Browsing is switched on once the service reports that it has started.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            WebViewCompat.startSafeBrowsing(context) { value -> onSettingsValueReceived(settings, value) }
        } else {
            Log.w("NeptuneEngine", "Safe Browse feature is not supported on this device.")
        }
    }

    private fun onSettingsValueReceived(settings: WebSettings, value: Boolean?) {
        Log.d("NeptuneEngine", "Safe Browse started: $value")
        if (value == true) {
            settings.safeBrowsingEnabled = true
        }
    }

    /**
     * Shows a page's JavaScript dialog. It cannot be dismissed, so the result is always either
     * confirmed (OK) or cancelled (Cancel).
     */
    private fun showJsDialog(url: String?, message: String?, input: TextInputEditText?, onOk: () -> Unit, onCancel: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(url)
            .setMessage(message)
            .setView(input)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss(); onCancel() }
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss(); onOk() }
            .show()
    }

    /** Answers alert, confirm, prompt and beforeunload dialogs. */
    private inner class EngineChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            showJsDialog(url, message, null, result::confirm, result::cancel)
            return true
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            showJsDialog(url, message, null, result::confirm, result::cancel)
            return true
        }

        // OK hands back what is in the field when it is pressed, starting from defaultValue.
        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
            val input = TextInputEditText(context).apply { setText(defaultValue) }
            showJsDialog(url, message, input, { result.confirm(input.text.toString()) }, result::cancel)
            return true
        }

        // OK leaves the page, Cancel stays on it.
        override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            showJsDialog(url, message, null, result::confirm, result::cancel)
            return true
        }
    }

    companion object {
        const val HOME_URL = "neptune://start"
        const val START_PAGE_URL = "file:///android_asset/start.html"
    }
}
