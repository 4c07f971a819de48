package com.quanoro.application.webview.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import chrome.BrowserChromeClient

import client.BrowserWebViewClient

import com.quanoro.quicksearch.R

import datastore.DataStorePreferenceManager

import helper.FilePickerLauncher
import helper.UserAgents

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Locale
import java.util.MissingResourceException

import preferences.AppPreferences

/** A custom WebView implementation that handles various web-specific functionalities. */
class WebViewUI
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : WebView(context, attrs), NestedScrollingChild {

    private val permittedHostnames = LinkedList<String>()
    // Custom HTTP headers added to every page load.
    val customHttpHeaders = HashMap<String, String>()
    // Reference to the callback for file chooser results.

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    // Accept type for file uploads, allowing any MIME type.
    val fileAcceptType = "*/*"

    // Preferences data store for managing user settings.
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    private val nestedScrollingHelper = NestedScrollingChildHelper(this)
    // Weak reference to the context to prevent memory leaks.

    private var activityRef: WeakReference<Context>? = null

    private var webViewClient: WebViewClient? = null
    private var webChromeClient: WebChromeClient? = null

    init {
        Log.d("WebViewUI", "Initializing WebViewUI")
        // Layout previews skip all setup below, so dataStorePreferenceManager stays uninitialized
        // and toggleDesktopMode would throw UninitializedPropertyAccessException there.
        if (!isInEditMode) {
            // Initialize the preferences data store manager.
            dataStorePreferenceManager =
                DataStorePreferenceManager(6, context)
            // activityRef stays null when the view is built from a non-Activity context, such as
            // the application context.
            if (context is Activity) {
                activityRef = WeakReference(context)
            }
            // Look up the ISO 3 language code; a missing code is ignored.
            getISO3LangCode()
            // Configure WebView settings.
            val settings = settings
            val blockJs = dataStorePreferenceManager.getBoolean("block_js", false)
            // When "auto_images" is true, network images are blocked (see setupMediaSettings).
            val blockImage = dataStorePreferenceManager.getBoolean("auto_images", false)
            // Incognito and desktop mode come from AppPreferences, not the data store;
            // toggleDesktopMode writes to the same key, so the next init reads the new value.
            val isIncognitoMode = AppPreferences.getBoolean("INCOGNITO_MODE", false)
            val allowDesktopMode = AppPreferences.getBoolean("desktop_mode", false)

            // Determine the initial user agent.
            val clientUA = dataStorePreferenceManager.getString("client_user_agent", "android")

            // Retrieve the new preference for force dark websites
            val isForceDarkAllowed =
                dataStorePreferenceManager.getBoolean("force_dark_websites", false)

            // Get the third-party cookie setting from preferences.
            val blockThirdPartyCookies =
                dataStorePreferenceManager.getBoolean("third_cookies", false)

            val isTelevision = getContext().isTelevisionDevice()

            // On a TV the stored agent is used as is and desktop mode is ignored; an unknown value
            // falls back to the Linux agent.
            val initialUserAgent = if (isTelevision) {
                Log.d("WebViewUI", "Device detected as TV.")
                when (clientUA) {
                    "android" -> UserAgents.android()
                    "ios" -> UserAgents.ios()
                    "mac" -> UserAgents.mac()
                    "linux" -> UserAgents.linux()
                    else -> UserAgents.linux() // Default for TV
                }
            } else {
                Log.d("WebViewUI", "Device is not a TV. Checking for desktop mode.")
                // Off a TV, "mac", "linux" and any other value land in the last branch. For
                // example, clientUA "mac" with desktop mode off gives the Android agent.
                if (clientUA == "android") {
                    if (allowDesktopMode) UserAgents.linux() else UserAgents.android()
                } else if (clientUA == "ios") {
                    if (allowDesktopMode) UserAgents.mac() else UserAgents.ios()
                } else {
                    if (allowDesktopMode) UserAgents.linux() else UserAgents.android()
                }
            }
            // The agent is set before the clients are installed and before any page can load, so
            // the first request already carries it.
            settings.userAgentString = initialUserAgent
            Log.d("WebViewUI", "Final User-Agent set to: ${settings.userAgentString}")

            setupScrollbars()
            setupAccessibility()
            setupViewPortSettings(settings)
            setupZoomControls(settings)
            setupSecuritySettings(settings)
            setupSafeBrowser(settings)
            setupMediaSettings(settings, blockJs, blockImage)
            setupCacheByIncognito(settings, isIncognitoMode, blockThirdPartyCookies)
            setupDarkMode(settings, isForceDarkAllowed)
            // The clients are installed last, after every setting is applied.
            setupClients(context)
        }
    }

    /** Loads the given URL with the specified headers plus the custom headers. */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // This copy keeps the caller's map unchanged. Custom headers are merged last, so they win
        // on a name clash: additional {"X": "a"} plus custom {"X": "b"} sends "b".
        val combinedHeaders = additionalHttpHeaders.toMutableMap()
        if (customHttpHeaders.isNotEmpty()) {
            combinedHeaders += customHttpHeaders
        }
        Log.d("WebViewUI", "loadUrl: $url with ${combinedHeaders.size} http headers")
        super.loadUrl(url, combinedHeaders)
    }

    /** Loads the given URL with custom headers if available. */
    override fun loadUrl(url: String) {
        if (customHttpHeaders.isNotEmpty()) {
            Log.d(
                "WebViewUI",
                "loadUrl: $url with ${customHttpHeaders.size} custom http headers",
            )
            // The custom map itself is passed, with no copy.
            super.loadUrl(url, customHttpHeaders)
        } else {
            Log.d("WebViewUI", "loadUrl: $url")
            super.loadUrl(url)
        }
    }

    /**
     * Enables or disables cookies based on the provided flag.
     *
     * @param accept If true, enables cookies; otherwise, disables them.
     */
    fun setCookiesEnabled(accept: Boolean) {
        Log.d("WebViewUI", "Setting cookies enabled: $accept")
        // CookieManager is process-wide, so this affects every WebView, not just this one.
        CookieManager.getInstance().setAcceptCookie(accept)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollingHelper.isNestedScrollingEnabled()
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
    ): Boolean {
        // Type 0 is the touch type; none of these overrides dispatch non-touch nested scrolling.
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent(0)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes, 0)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll(0)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
    ): Boolean {
        // This uses the helper's overload without a type argument, which reports as a touch
        // scroll.
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
        )
    }

    fun setNestedScrolling(enabled: Boolean) {
        // Assigning the property routes through the setNestedScrollingEnabled override, so the
        // helper's state is updated.
        nestedScrollingEnabled = enabled
    }

    @Suppress("DEPRECATION")
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        Log.d("WebViewUI", "onCreateInputConnection. Incognito mode check.")
        // Incognito is read each time an input connection is created, so a change applies from the
        // next connection on. The flag is OR-ed in after super, so the options super set are kept.
        if (AppPreferences.getBoolean("INCOGNITO_MODE", false) && outAttrs != null) {
            outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
        }
        return inputConnection
    }

    /** Resumes the WebView timers when the app returns to the foreground. */
    override fun onResume() {
        super.onResume()
        Log.d("WebViewUI", "onResume: Resuming timers")
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        resumeTimers()
    }

    /** Pauses the WebView timers when the app goes to the background. */
    override fun onPause() {
        Log.d("WebViewUI", "onPause: Pausing timers")
        // Timers are paused before super.onPause.
        pauseTimers()
        super.onPause()
    }

    /** Handles touch events on the WebView. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Enables or disables third-party cookies for the WebView.
     *
     * @param allow To enable third-party cookies.
     */
    fun setThirdPartyCookiesEnabled(allow: Boolean) {
        Log.d("WebViewUI", "Setting third-party cookies enabled: $allow")
        // Unlike setAcceptCookie, the third-party setting applies to this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, allow)
    }

    /**
     * Handles the result from the file picker.
     *
     * @param resultCode The result code from the file picker activity.
     * @param intent The data returned from the file picker activity.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleFilePickerResult(resultCode: Int, intent: Intent?) {
        Log.d("WebViewUI", "handleFilePickerResult: resultCode=$resultCode")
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
            Log.d("WebViewUI", "File picker returned ${resultsArray.size} URIs.")
            // The callback is not cleared after it is used, so a second result would call it
            // again.
            filePathCallback?.onReceiveValue(resultsArray as Array<Uri>)
        } else {
            Log.d("WebViewUI", "File picker cancelled or returned no data.")
            // Null tells the page the chooser was cancelled.
            filePathCallback?.onReceiveValue(null)
        }
    }

    fun getPermittedHostnames(): List<String> {
        // This returns the live backing list, not a copy; it is read-only only through its type.
        return permittedHostnames
    }

    /**
     * Stores the given [WebViewClient] without replacing the internal client set in [setupClients].
     *
     * @param client the [WebViewClient] to store.
     */
    override fun setWebViewClient(client: WebViewClient) {
        // The client is only stored; the installed one stays the one from setupClients.
        webViewClient = client
    }

    /**
     * Stores the given [WebChromeClient] without replacing the internal client set in
     * [setupClients].
     *
     * @param client the [WebChromeClient] to store.
     */
    override fun setWebChromeClient(client: WebChromeClient?) {
        webChromeClient = client
    }

    private fun getFileUploadPromptLabel(): String {
        return "Choose a file"
    }

    /**
     * Launches the file chooser activity to allow the user to choose a file.
     *
     * @param allowMultiple If true, allows multiple file selection.
     */
    fun launchFileChooser(allowMultiple: Boolean) {
        Log.d("WebViewUI", "Opening file input. Allow multiple: $allowMultiple")
        val intentAction: Intent
        // The photo picker is used on API 33 and above, with a limit of 30 items; older versions
        // use GET_CONTENT with openable documents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Use the Photo Picker for Tiramisu (API 33) and above
            intentAction = Intent(MediaStore.ACTION_PICK_IMAGES)
            intentAction.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 30)
        } else {
            // Use the traditional intent for older versions
            intentAction = Intent(Intent.ACTION_GET_CONTENT)
            intentAction.addCategory(Intent.CATEGORY_OPENABLE)
        }

        if (allowMultiple) {
            // The extra is added only when multiple selection is asked for; otherwise the picker
            // is single-select.
            intentAction.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        intentAction.type = fileAcceptType
        val activityResultLauncher = FilePickerLauncher.activityResultLauncher
        activityResultLauncher.launch(Intent.createChooser(intentAction, getFileUploadPromptLabel()))
    }

    /** Configures scrollbar settings for the WebView. */
    private fun setupScrollbars() {
        verticalScrollBarEnabled = true
        horizontalScrollBarEnabled = true
        isScrollbarFadingEnabled = true
    }

    /** Sets up long click and autofill for the WebView. */
    private fun setupAccessibility() {
        isLongClickable = true
        importantForAutofill = IMPORTANT_FOR_AUTOFILL_YES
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
     * Configures security settings for the WebView to enhance safety and privacy.
     *
     * @param settings The WebView settings to modify.
     */
    private fun setupSecuritySettings(settings: WebSettings) {
        settings.apply {
            allowFileAccess = false
            allowContentAccess = true
            setGeolocationEnabled(true)
            @Suppress("DEPRECATION") setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
    }

    /**
     * Sets up the WebView and Chrome clients for handling various browser events.
     *
     * @param context The context to use for the client.
     */
    private fun setupClients(context: Context) {
        // super is needed here because the overrides of setWebViewClient and setWebChromeClient
        // only store the client and do not install it.
        super.setWebViewClient(BrowserWebViewClient(this, context))
        super.setWebChromeClient(BrowserChromeClient(this, 5))
    }

    /**
     * Handles the logic for toggling desktop mode on the WebView. This function updates the user agent
     * to the appropriate desktop or mobile version and then reloads the current page to apply the
     * change.
     *
     * @param enableDesktopMode True to enable desktop mode, false to disable it.
     */
    fun toggleDesktopMode(enableDesktopMode: Boolean) {
        Log.d(
            "WebViewUI",
            "handleDesktopModeToggle called to set desktop mode: $enableDesktopMode",
        )

        // The setting is saved before the agent is built, so it persists even if no reload
        // follows.
        AppPreferences.putBoolean("desktop_mode", enableDesktopMode)
        val clientUA = dataStorePreferenceManager.getString("client_user_agent", "android")

        // On a TV the stored agent is kept, as in init, and desktop mode is ignored.
        val initialUserAgent = if (context.isTelevisionDevice()) {
            when (clientUA) {
                "android" -> UserAgents.android()
                "ios" -> UserAgents.ios()
                "mac" -> UserAgents.mac()
                "linux" -> UserAgents.linux()
                else -> UserAgents.linux() // Default for TV
            }
        } else if (clientUA == "android") {
            if (enableDesktopMode) {
                UserAgents.linux()
            } else {
                UserAgents.android()
            }
        } else if (clientUA == "ios") {
            if (enableDesktopMode) {
                UserAgents.mac()
            } else {
                UserAgents.ios()
            }
        } else {
            if (enableDesktopMode) {
                UserAgents.linux()
            } else {
                UserAgents.android()
            }
        }

        Log.d("WebViewUI", "Setting new user agent for desktop mode toggle: $initialUserAgent")
        settings.userAgentString = initialUserAgent

        // A null URL triggers reload(). Empty, blank and home-page URLs are skipped, so those
        // pages keep their old content until the next navigation.
        val url = getUrl()
        if (url != null) {
            if (url.isNotEmpty() && url != context.getString(R.string.quick_search_home_page_url) && url != "about:blank") {
                // The full cache, including disk, is cleared before loading so the page is fetched
                // again with the new agent.
                clearCache(true)
                loadUrl(url)
                clearCache(false)
            }
        } else {
            reload()
        }

        Log.d("WebViewUI", "WebView reloaded with new user agent.")
    }

    /**
     * Sets up the WebView's cache mode, third-party cookies and media gesture requirement based on
     * the incognito mode.
     *
     * @param settings The WebView settings to modify.
     * @param isIncognitoMode True to enable incognito mode, false to disable it.
     * @param blockThirdPartyCookies The stored third-party cookie preference.
     */
    @SuppressLint("RestrictedApi")
    private fun setupCacheByIncognito(
        settings: WebSettings,
        isIncognitoMode: Boolean,
        blockThirdPartyCookies: Boolean,
    ) {
        // Incognito disables the cache and third-party cookies and lets media autoplay without a
        // gesture.
        if (isIncognitoMode) {
            Log.d("WebViewUI", "Configuring for Incognito Mode.")
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            setThirdPartyCookiesEnabled(false)
            settings.mediaPlaybackRequiresUserGesture = false
        } else {
            Log.d("WebViewUI", "Configuring for Normal Mode.")
            settings.setCacheMode(WebSettings.LOAD_DEFAULT)
            setThirdPartyCookiesEnabled(!blockThirdPartyCookies)
            settings.mediaPlaybackRequiresUserGesture = true
        }

        // First-party cookies are accepted in both modes, process-wide.
        setCookiesEnabled(true)
        Log.d("WebViewUI", "Cache mode set to: ${settings.getCacheMode()}")
    }

    private fun setupMediaSettings(settings: WebSettings, blockJs: Boolean, blockImage: Boolean) {
        // blockJs true turns JavaScript off.
        settings.setJavaScriptEnabled(!blockJs)
        setupStorageSettings(settings)
        // Only network images are blocked, so images from other sources still load because
        // automatic loading stays on.
        settings.setBlockNetworkImage(blockImage)
        settings.setLoadsImagesAutomatically(true)
        Log.d("WebViewUI", "JavaScript enabled: ${settings.javaScriptEnabled}")
        Log.d("WebViewUI", "Network image blocking: $blockImage")
    }

    fun setupStorageSettings(settings: WebSettings) {
        settings.setDomStorageEnabled(true)
        // Pages may open new windows without a gesture, and with multiple windows on, those
        // requests go to the chrome client.
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setSupportMultipleWindows(true)
    }

    fun setupSafeBrowser(settings: WebSettings) {
        // The string matches the WebViewFeature START_SAFE_BROWSING feature name.
        if (WebViewFeature.isFeatureSupported("START_SAFE_BROWSING")) {
            @Suppress("DEPRECATION") settings.setSafeBrowsingEnabled(true)
            Log.d("WebViewUI", "Safe Browse is supported and enabled.")
        } else {
            Log.w("WebViewUI", "Safe Browse feature is not supported on this device.")
        }
    }

    /** Allows or disallows algorithmic darkening of web content where supported. */
    fun setupDarkMode(featureSettings: WebSettings, featureFlagEnabled: Boolean) {
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            // Passing false explicitly disallows darkening, rather than leaving the default.
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(featureSettings, featureFlagEnabled)
            Log.d("WebViewUI", "Algorithmic darkening allowed: $featureFlagEnabled")
        } else {
            Log.w("WebViewUI", "Algorithmic darkening is not supported on this device.")
        }
    }

    private fun getISO3LangCode(): String? {
        return try {
            // This returns a three-letter code, for example "en" becomes "eng". A locale with no
            // such code throws, and null is returned instead.
            Locale.getDefault().isO3Language.lowercase(Locale.ROOT)
        } catch (e: MissingResourceException) {
            null
        }
    }

    companion object {
        const val NO_FLAGS = 0b00000000

        fun isWithinWindow(weakRef: WebViewUI): Boolean {
            val currentTime = System.currentTimeMillis()
            val previouslyLaunched = 500
            return previouslyLaunched >= currentTime
        }
    }

    // Because this extension is declared inside the class, it can only be called within WebViewUI.
    fun Context.isTelevisionDevice(): Boolean {
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        Log.d("DeviceTypeChecker", "isTelevisionMode check: currentModeType=${uiModeManager.currentModeType}, isTelevision=$isTv")
        return isTv
    }
}
