/*
 * The main browser screen: it owns one WebView, configures its settings, user agent and callback
 * clients once in onCreate, and reapplies the preference-driven settings on every onResume.
 * Address bar input, bottom navigation, the popup menu and long-press context dialogs all end up
 * as loads on that WebView or as dialogs that start other activities. Most behaviour branches on
 * AppConfig values, above all INCOGNITO_MODE, which switches the home and search engine, caching,
 * cookies, the secure-window flag and a biometric lock. The inner WebEngineChromeClient,
 * WebEngineClient and WebEngineDownloadManager receive the WebView callbacks and share binding,
 * adservers and isVideoPlaying with the outer methods. binding is inflated at the start of
 * onCreate, and every other method relies on that having happened.
 */
package com.quanoro.application.activity

import android.app.Activity
import android.app.DownloadManager
import android.app.PictureInPictureParams
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.webkit.WebView.WebViewTransport
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView.OnEditorActionListener
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.set
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.quanoro.application.AppManager
import com.quanoro.application.BaseActivity
import com.quanoro.application.LauncherActivity
import com.quanoro.application.R
import com.quanoro.application.databinding.ActivityMainBinding
import com.quanoro.application.packagemanager.InstallerCheck
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.permission.Permissions
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.quanoro.application.util.BiometricPromptUtils
import com.quanoro.application.util.CryptographyManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap
import java.util.Random
import javax.crypto.Cipher

/**
 * A single-WebView browser activity. The mode flags in AppConfig are read again at many points
 * rather than cached, so a changed preference takes effect at whichever of those reads comes next.
 */
class MainActivity : BaseActivity() {
    /**
     * The activity itself, typed as Context. Dialog builders, intents and resource lookups
     * throughout the class, including those in the inner classes, use it.
     */
    val context: Context = this
    /**
     * Assigned by the first statement in onCreate's try block. Every lifecycle override below
     * dereferences it, so reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding


    /**
     * The text of the raw server list, with every line followed by a newline. It stays null unless
     * block_ads was true when onCreate ran, and shouldInterceptRequest searches it on every
     * request.
     */
    private var adservers: StringBuilder? = null
    /**
     * A new instance is made on each call to showBiometricPromptForEncryption.
     * encryptAndStoreServerToken dereferences it with !!, so that method may only run from the
     * prompt callback created in the same call.
     */
    private var cryptographyManager: CryptographyManager? = null
    /**
     * Reset to false in onCreate and set to true from the startSafeBrowsing callback.
     */
    private var safeBrowsingIsInitialized = false
    /**
     * True only between onShowCustomView and onHideCustomView. onUserLeaveHint reads it to decide
     * whether to enter picture-in-picture.
     */
    private var isVideoPlaying = false

    // Creating a lazy delegate for ReviewManager for Play In-App Review
    private val reviewManager: ReviewManager by lazy {
        // The manager is bound to this activity and is built on first access, which is the first
        // call to googlePlayReviewPopup, at the root of the back stack.
        ReviewManagerFactory.create(this@MainActivity)
    }

    /**
     * Incognito preferences and FLAG_SECURE are applied before super.onCreate, so the window is
     * already secure when content is first set. All later setup sits in one try block: an
     * exception from any step shows CrashDialog, and the remaining steps are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Screen rotation
        RotationMode.setFreeMode(this@MainActivity)
        // End screen rotation

        // Initialization incognito mode
        if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            // Incognito forces four preferences on each launch. block_ads set true here makes
            // readAdServers run a few lines below, and do_not_track true makes
            // shouldOverrideUrlLoading send DNT 1. Each edit is applied asynchronously, but
            // SharedPreferences returns the new values to reads in this process at once.
            AppConfig.prefs.edit().putBoolean("send_data", false).apply()
            AppConfig.prefs.edit().putBoolean("block_ads", true).apply()
            AppConfig.prefs.edit().putBoolean("third_cookies", true).apply()
            AppConfig.prefs.edit().putBoolean("do_not_track", true).apply()
            // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
            // onDestroy clears it again when incognito is on.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // End Incognito mode

        super.onCreate(savedInstanceState)

        try {
            // Layout
            binding = ActivityMainBinding.inflate(layoutInflater)
            // From here on binding is valid. Every listener and setting below depends on this
            // order.
            setContentView(binding.root)

            // Biometric Button
            binding.biometricLoginBtn.setOnClickListener {
                // The button on the biometric lock panel that onResume shows. It lets the user
                // start the prompt again after dismissing it.
                showBiometricPromptForEncryption()
            }

            // Initial adblocker
            if (AppConfig.prefs.getBoolean("block_ads", false)) {
                // The list is read only once, during creation. If block_ads is switched on later,
                // adservers stays null until the activity is created again, and until then no host
                // matches in shouldInterceptRequest.
                readAdServers()
            }

            // Initial Web Browsers
            webBrowserSearchBox()

            // Bottom bar listener
            binding.bottomNavigation.setOnItemSelectedListener { item ->
                onBottomNavigationItemSelected(this, item)
            }

            // Navigation Rail Bar listener
            binding.navigation?.setOnItemSelectedListener { item ->
                onBottomMenuItemSelected(this, item)
            }

            // settings is the same WebSettings object that binding.webView.settings returns, so
            // the blink and safari branches below change the same instance.
            val settings = binding.webView.settings

            // Set WebView user agent for popular web browsers
            when (AppConfig.prefs.getString("web_engine", "blink")) {
                "blink" -> binding.webView.settings.apply {
                    // In the blink user agent, the Android token is the device release and the
                    // Chrome token is the versionName from getWebViewVersion. A null versionName
                    // becomes the literal text null. Any web_engine value other than blink or
                    // safari leaves the WebView's default user agent in place. The same mobile
                    // strings are set again by the desktop toggle in onPopupMenuItemClicked.
                    userAgentString =
                        "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/${getWebViewVersion()} Mobile Safari/537.36"
                }
                "safari" -> settings.userAgentString =
                    "Mozilla/5.0 (iPhone; CPU iPhone OS 17_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.4 Mobile/15E148 Safari/604.1"
            }

            // Initialize incognito mode
            if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
                // In incognito mode nothing is served from the HTTP cache, media may autoplay
                // without a tap, and neither form entries nor passwords are stored. The else
                // branch restores the opposite value for each of the four settings.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.mediaPlaybackRequiresUserGesture = false
                settings.setSaveFormData(false)
                settings.savePassword = false
            } else {
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.mediaPlaybackRequiresUserGesture = true
                settings.setSaveFormData(true)
                settings.savePassword = true
            }

            // An https page may not load any http subresource, whatever mode is active.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Together with loadWithOverviewMode, pages use the width from their viewport meta tag
            // and open zoomed out to fit the screen.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadsImagesAutomatically = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            settings.displayZoomControls = false

            // Set scrolling WebView
            binding.webView.isVerticalScrollBarEnabled = true
            binding.webView.isHorizontalScrollBarEnabled = true
            binding.webView.setScrollbarFadingEnabled(true)

            //Initial Web View client
            binding.webView.webChromeClient = WebEngineChromeClient()
            // Both clients are attached before the first loadUrl below, so the first page already
            // passes through ad interception, progress updates and the security badge.
            binding.webView.webViewClient = WebEngineClient()

            //Listener Long click event for WebView
            binding.webView.isLongClickable = true
            // The long-click result tells the WebView whether the press was handled.
            // onLongClickWebView returns false for hit types without a dialog, which leaves the
            // default WebView behaviour, such as text selection.
            binding.webView.setOnLongClickListener { view ->
                onLongClickWebView(this, view)
            }

            // Start safe browsing
            safeBrowsingIsInitialized = false
            // Safe browsing is started only on WebView builds that report the feature. Elsewhere
            // safeBrowsingIsInitialized stays false.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
                WebViewCompat.startSafeBrowsing(this@MainActivity) { _: Boolean ->
                    safeBrowsingIsInitialized = true
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // WebView setup for Android 8.0+
                c1.a_2.n(binding.webView)
            }

            //Initialize WebView Download Manager
            binding.webView.setDownloadListener(WebEngineDownloadManager())

            // Loading homepage and sending link to WebView when receiving an intent from outside the application
            val extras = intent.getStringExtra("website_url")
            if (extras != null && isLoadableExtraUrl(extras)) {
                binding.webView.loadUrl(extras)
            } else {
                // In incognito mode the home page is always DuckDuckGo, and sengine_home is
                // ignored.
                if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
                    binding.webView.loadUrl("https://duckduckgo.com")
                } else {
                    binding.webView.loadUrl(AppConfig.initGetString("sengine_home", "https://www.google.com"))
                }
            }

            // Initialize Swipe Refresh Layout
            binding.swipeRefresh.setOnRefreshListener {
                // The pull-to-refresh spinner is switched off again in
                // WebEngineClient.onPageFinished.
                binding.webView.reload()
            }

            // Check if comes from Google Play Store
            initCheckInstaller()
            // Option to upgrade to Plus Version
            initPlusVersionUpgradeDialog()
            // Introduce incognito mode on first start
            welcomeIncognitoModeDialog()

            // Update original dispatcher: The new way to manage back navigation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the callback is registered with the platform dispatcher, and older
                // versions use OnBackPressedDispatcher. Both branches behave the same: step back
                // through WebView history, and at the first page run the review flow, which always
                // ends in finish().
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) {
                    if (canGoBack()) {
                        goBack()
                    } else {
                        googlePlayReviewPopup()
                    }
                }
            } else {
                // Use the OnBackPressedDispatcher on older devices.
                onBackPressedDispatcher.addCallback(
                    this,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            if (canGoBack()) {
                                goBack()
                            } else {
                                googlePlayReviewPopup()
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // Any exception thrown during setup ends up here.
            CrashDialog.initDialog(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base class has handled it, every activity result is also passed to
        // binding.webView.
        binding.webView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Also runs when restartApp closes this activity with finishAffinity.
     */
    override fun onDestroy() {
        // If incognito mode is activated then clear flag secure first
        if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Let's get back in desktop mode off
        AppConfig.initSaveBoolean("desktop_mode", false)

        // desktop_mode is saved as false before this line, so the next popup menu starts
        // unchecked, which matches the mobile user agent that onCreate sets.
        super.onDestroy()
    }

    /**
     * pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one.
     * Skipping the call in picture-in-picture keeps a floating video running.
     */
    override fun onPause() {
        // Pause WebView components if app is not in PIP mode
        if (!isInPictureInPictureMode) {
            binding.webView.pauseTimers()
        }

        super.onPause()
    }

    /**
     * Called when the user leaves with the Home button or a similar action. Picture-in-picture
     * starts only when a fullscreen HTML5 video is showing and the page URL does not contain
     * youtube.com. For example, a fullscreen video on a news site moves into a floating window,
     * while the same action on a youtube.com page does nothing.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        val url = binding.webView.url

        if (url != null && !url.contains("youtube.com") && isVideoPlaying
        ) {
            // Open WebView in Picture in Picture mode
            enterPictureInPictureMode(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    G2.f_2.r(G2.f_2.d(PictureInPictureParams.Builder())).build() // Only Android 12+
                } else {
                    PictureInPictureParams.Builder().build() // Android 8.0 Oreo to Android 11
                }
            )
        }
    }

    /**
     * The lock panel applies only in incognito mode. With enable_biometric on, the content and
     * bottom bar are hidden and the panel is shown until encryptAndStoreServerToken reverses this
     * after a successful scan. Outside incognito, visibility is left as it is.
     */
    override fun onResume() {
        super.onResume()

        // Biometric lock incognito mode
        if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            if (AppConfig.prefs.getBoolean("enable_biometric", false)) {
                showBiometricPromptForEncryption()
                binding.content.visibility = View.GONE
                binding.bottomNavigation.visibility = View.GONE
                binding.biometricLogin.visibility = View.VISIBLE
            } else {
                binding.content.visibility = View.VISIBLE
                binding.bottomNavigation.visibility = View.VISIBLE
                binding.biometricLogin.visibility = View.GONE
            }
        }

        // Expanded and large screen mode
        if (!DeviceType.compactScreen(this@MainActivity)) {
            R4.y_2.t(window, true)
        }

        // Load web browser settings
        webBrowserActiveSettings()

        // Resume WebView components if app is not in PIP mode
        if (!isInPictureInPictureMode) {
            // Counterpart of pauseTimers in onPause. It is skipped in picture-in-picture, where
            // the timers were never paused.
            binding.webView.resumeTimers()
        }
    }

    /**
     * The WebView's back/forward list is stored in the same bundle as the activity state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    /**
     * This runs after onCreate has already issued its initial loadUrl, so the restored history
     * takes over from that load.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webView.restoreState(savedInstanceState)
    }

    /**
     * Each call replaces the builder. For example, a three-line resource produces three lines,
     * each ending in a newline.
     */
    private fun readAdServers() {
        adservers = StringBuilder()
        val `is`: InputStream = resources.openRawResource(R.raw.default_server_list)
        val bf = BufferedReader(InputStreamReader(`is`))
        try {
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                adservers?.append(line)
                adservers?.append("\n")
            }
        } catch (e: IOException) {
            // On a read error, the lines already appended are kept and used as a shorter list.
            e.printStackTrace()
        } finally {
            // Closing the BufferedReader closes the raw resource stream beneath it.
            bf.close()
        }
    }

    // Links handed over in an intent must not open local files, content providers or scripts
    private fun isLoadableExtraUrl(url: String): Boolean {
        // The URL is trimmed before parsing and the scheme is lowercased, so "
        // JavaScript:alert(1)" is rejected. Any other scheme, http, https or none at all, is
        // accepted.
        val scheme = Uri.parse(url.trim()).scheme?.lowercase()
        return scheme != "file" && scheme != "content" && scheme != "javascript"
    }

    private fun canGoBack(): Boolean {
        // Used by both back-navigation callbacks in onCreate.
        return binding.webView.canGoBack()
    }

    private fun goBack() {
        binding.webView.goBack()
    }

    // Version of the installed WebView package
    private fun getWebViewVersion(): String? {
        // The result is null when no WebView package can be determined, and the user agent strings
        // then contain the text null.
        val webViewPackage: PackageInfo? = WebViewCompat.getCurrentWebViewPackage(context)
        return webViewPackage?.versionName
    }

    // Hide the current snackbar
    private fun dismissSnackbar() {
        // Builds a new empty long snackbar on binding.root and dismisses it straight away. The
        // action buttons of the download snackbars call this.
        Snackbar.make(binding.root, "", Snackbar.LENGTH_LONG).dismiss()
    }

    // Store the bitmap as a PNG in the media store and return its Uri
    private fun getImageUri(context: Context, bitmap: Bitmap): Uri {
        // Every call adds a new MediaStore row named Image, with no deduplication. It throws
        // IllegalStateException when the insert returns null, when no output stream opens, or when
        // compression fails. PNG is lossless, so the quality value 100 has no effect.
        val contentResolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "Image")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("Image insertion failed")
        // use closes the stream once the bitmap is written, even if compress fails.
        contentResolver.openOutputStream(uri)?.use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw IllegalStateException("Failed to compress bitmap")
            }
        } ?: throw IllegalStateException("OutputStream is null")
        return uri
    }

    // Incognito mode handler
    private fun restartApp() {
        // finishAffinity closes every activity in this task. The next MainActivity is then created
        // fresh and rereads INCOGNITO_MODE in onCreate, which is how a mode change takes effect.
        startActivity(
            Intent(context, LauncherActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finishAffinity()
    }

    /**
     * A null url is placed in the intent as a null text extra.
     */
    private fun shareUrlText(url: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.chooser_share_url)))
    }

    /**
     * The share button is hidden in car mode. If QR encoding throws WriterException, the dialog
     * still opens, only without the code image.
     */
    private fun shareQRCodeDialog(url: String?) {
        val b = MaterialAlertDialogBuilder(context)
        val view = layoutInflater.inflate(R.layout.dialog_share_qr_code, null)
        b.setTitle(R.string.action_qr_share)
        b.setView(view)
        b.setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ -> dialog?.dismiss() }
        val shareBtn = view.findViewById<View>(R.id.share_btn) as MaterialButton?
        shareBtn?.setOnClickListener { shareUrlText(url) }
        if (DeviceType.isCarMode(context)) {
            shareBtn?.visibility = View.GONE
        } else {
            shareBtn?.visibility = View.VISIBLE
        }
        try {
            val width = 500
            val height = 500
            // QRCodeWriter scales the code, including its quiet zone, into a matrix of exactly the
            // requested 500 by 500 modules.
            val bitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height)
            // RGB_565 uses two bytes per pixel, so the bitmap takes 500 × 500 × 2 = 500,000 bytes.
            // It needs no alpha, since every pixel is black or white.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // The set operator from androidx.core.graphics writes one pixel at a time:
                    // 250,000 writes for a 500 by 500 image.
                    bmp[x, y] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val qrValue = view.findViewById<View>(R.id.qr_value) as ShapeableImageView?
            qrValue?.setImageBitmap(bmp)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        b.show()
    }

    // Exit dialog popup menu
    private fun exitPopupDialog() {
        // Uses the non-short-circuit or. The plain two-button dialog appears when exit_popup is
        // false or incognito is on. Only exit_popup true outside incognito gives the three-button
        // dialog with the extra clear option. For example, exit_popup true together with incognito
        // still gives the plain dialog.
        if (!AppConfig.prefs.getBoolean("exit_popup", false) or AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            val b = MaterialAlertDialogBuilder(context)
            b.setTitle(resources.getString(R.string.exit_dialog_title))
            b.setMessage(resources.getString(R.string.exit_dialog_msg_sub))
            b.setCancelable(true)
            b.setNegativeButton(resources.getString(R.string.exit_dialog_cancel)) { dialog, _ ->
                dialog?.dismiss()
            }
            b.setPositiveButton(resources.getString(R.string.exit_dialog_exit)) { _, _ ->
                finish()
            }
            b.show()
        } else {
            val b = MaterialAlertDialogBuilder(context)
            b.setTitle(resources.getString(R.string.exit_dialog_title))
            b.setMessage(resources.getString(R.string.exit_dialog_msg))
            b.setCancelable(true)
            b.setNeutralButton(resources.getString(R.string.exit_dialog_cancel)) { dialog, _ ->
                dialog?.dismiss()
            }
            // History and form data are cleared before finish, so the WebView still exists while
            // they are cleared.
            b.setNegativeButton(resources.getString(R.string.exit_dialog_clear)) { _, _ ->
                binding.webView.clearHistory()
                binding.webView.clearFormData()
                finish()
            }
            b.setPositiveButton(resources.getString(R.string.exit_dialog_exit)) { _, _ ->
                finish()
            }
            b.show()
        }
    }
    // Exit dialog popup end

    // Trigger Google Play in-app review popup, then finish the activity
    private fun googlePlayReviewPopup() {
        // The review request runs asynchronously, so the activity stays open until a listener
        // fires. The activity finishes after the flow completes, or straight away if the request
        // fails. The Play review API does not report whether the card was shown.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    // Check if app coming from Google Play Store
    private fun initCheckInstaller() {
        // Runs only when the isPlayStore preference is on and the device is not an emulator.
        if (AppConfig.initGetBoolean("isPlayStore", false) && !DeviceType.isEmulator) {
            InstallerCheck.getInstallerName(this)
            InstallerCheck.getRootInstallerName(this)
        }
    }

    // Offer the Plus version upgrade at random if it is not active
    private fun initPlusVersionUpgradeDialog() {
        if (!AppConfig.initGetBoolean("PLUS_VERSION", false)) {
            // nextInt(2) returns 0 or 1, so the offer appears on about half of the launches
            // without PLUS_VERSION. It cannot be dismissed by tapping outside or pressing back.
            val gen = Random().nextInt(2)
            if (gen == 0) {
                val b = MaterialAlertDialogBuilder(context)
                b.setTitle(getString(R.string.app_name_plus))
                b.setMessage(getString(R.string.plus_version_txt))
                b.setCancelable(false)
                b.setNegativeButton(getString(R.string.close_btn)) { dialog, _ ->
                    dialog?.dismiss()
                }
                b.setPositiveButton(getString(R.string.action_plus)) { dialog, _ ->
                    dialog?.dismiss()
                    startActivity(Intent(context, PlusActivity::class.java))
                }
                // This dialog and the welcome dialog are both shown during the same onCreate, so
                // they can stack.
                b.show()
            }
        }
    }

    // Welcome dialog for incognito mode, shown once
    private fun welcomeIncognitoModeDialog() {
        // incognito_welcome is saved as true by every button in both variants, so the dialog
        // appears only until the user first answers it. Plus users are offered to try incognito
        // directly. Other users see the promotion text, and the positive button opens
        // PlusActivity.
        if (!AppConfig.initGetBoolean("incognito_welcome", false)) {
            if (AppConfig.initGetBoolean("PLUS_VERSION", false)) {
                val b = MaterialAlertDialogBuilder(context)
                b.setIcon(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_incognito
                    )
                )
                b.setTitle(getString(R.string.incognito_welcome_title))
                b.setMessage(getString(R.string.incognito_welcome_msg))
                b.setCancelable(false)
                b.setNegativeButton(getString(R.string.incognito_welcome_cancel)) { dialog, _ ->
                    dialog?.dismiss()
                    AppConfig.initSaveBoolean("incognito_welcome", true)
                }
                b.setPositiveButton(getString(R.string.incognito_welcome_try)) { dialog, _ ->
                    dialog?.dismiss()
                    AppConfig.initSaveBoolean("incognito_welcome", true)
                    // Ask to turn on incognito mode
                    val incognitoDialog = MaterialAlertDialogBuilder(context)
                    incognitoDialog.setTitle(getString(R.string.dialog_incognito_title))
                    incognitoDialog.setMessage(getString(R.string.dialog_incognito_msg))
                    incognitoDialog.setCancelable(false)
                    incognitoDialog.setNegativeButton(R.string.dialog_incognito_cancel) { innerDialog, _ ->
                        innerDialog?.dismiss()
                        // Declining stores INCOGNITO_MODE as false, with no restart.
                        AppConfig.initSaveBoolean("INCOGNITO_MODE", false)
                    }
                    incognitoDialog.setPositiveButton(getString(R.string.dialog_incognito_okay)) { innerDialog, _ ->
                        innerDialog?.dismiss()
                        AppConfig.initSaveBoolean("INCOGNITO_MODE", true)
                        // The mode takes effect only after restartApp, because onCreate applies
                        // incognito settings.
                        restartApp()
                    }
                    incognitoDialog.show()
                }
                b.show()
            } else {
                val b = MaterialAlertDialogBuilder(context)
                b.setIcon(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_incognito
                    )
                )
                b.setTitle(getString(R.string.incognito_welcome_title))
                b.setMessage(
                    getString(R.string.incognito_welcome_msg) + " " + getString(
                        R.string.incognito_welcome_plus_promotion
                    )
                )
                b.setCancelable(false)
                b.setNegativeButton(getString(R.string.incognito_welcome_cancel)) { dialog, _ ->
                    dialog?.dismiss()
                    AppConfig.initSaveBoolean("incognito_welcome", true)
                }
                b.setPositiveButton(getString(R.string.action_plus)) { dialog, _ ->
                    dialog?.dismiss()
                    AppConfig.initSaveBoolean("incognito_welcome", true)
                    startActivity(Intent(context, PlusActivity::class.java))
                }
                b.show()
            }
        }
    }

    /**
     * Called for biometric states that can never succeed. It turns enable_biometric off, so the
     * next onResume does not lock again, and then starts LauncherActivity in place of this
     * activity.
     */
    private fun notBiometric() {
        AppConfig.prefs.edit().putBoolean("enable_biometric", false).apply()
        val intent = Intent(this@MainActivity, LauncherActivity::class.java)
        startActivity(intent)
        finish()
    }

    // Set up biometric prompt for biometric encryption.
    private fun showBiometricPromptForEncryption() {
        // A new CryptographyManager and encryption cipher are prepared for each prompt. Then the
        // key named by R.string.secret_key_name is used.
        val canAuthenticate = BiometricManager.from(applicationContext).canAuthenticate()
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            val secretKeyName = getString(R.string.secret_key_name)
            var cipher: Cipher? = null
            cryptographyManager = CryptographyManager()
            cryptographyManager?.let {
                cipher = it.getInitializedCipherForEncryption(secretKeyName)
            }

            val biometricPrompt = BiometricPromptUtils.createBiometricPrompt(this@MainActivity) {
                // Runs only after a successful authentication. The result carries the cipher
                // unlocked by the scan.
                encryptAndStoreServerToken(it)
            }

            val promptInfo = BiometricPromptUtils.createPromptInfo(this@MainActivity)
            // The cipher is wrapped in a CryptoObject, so it can be used only after the biometric
            // check has passed.
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher!!))
        } else {
            // UNKNOWN and SECURITY_UPDATE_REQUIRED only show a message and keep the lock panel, so
            // the user can retry with the button. UNSUPPORTED, HW_UNAVAILABLE, NONE_ENROLLED and
            // NO_HARDWARE also call notBiometric, turning the lock off. Any other code returns
            // silently.
            when (canAuthenticate) {
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                    Snackbar.make(
                        binding.root,
                        R.string.prompt_error_unkown,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                    Snackbar.make(
                        binding.root,
                        R.string.prompt_error_unsupported,
                        Snackbar.LENGTH_LONG
                    ).show()
                    notBiometric()
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    Snackbar.make(
                        binding.root,
                        R.string.prompt_error_nohardware,
                        Snackbar.LENGTH_LONG
                    ).show()
                    notBiometric()
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    Snackbar.make(
                        binding.root,
                        R.string.prompt_error_unkown,
                        Snackbar.LENGTH_LONG
                    ).show()
                    notBiometric()
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    Snackbar.make(
                        binding.root,
                        R.string.prompt_error_nohardware,
                        Snackbar.LENGTH_LONG
                    ).show()
                    notBiometric()
                }
                BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                    Snackbar.make(
                        binding.root,
                        R.string.prompt_error_securityupdate,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                else -> return
            }
        }
    }

    // Encrypt the data and store it in SharedPreferences.
    private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        // The token is encrypted and stored only when the result has a cipher and
        // AppManager.BiometricUser.fakeToken is not null. The panel is unlocked at the end in
        // every case, even if nothing was stored.
        authResult.cryptoObject?.cipher?.apply {
            AppManager.BiometricUser.fakeToken?.let { token ->
                val encryptedServerTokenWrapper = cryptographyManager!!.encryptData(token, this)
                // The ciphertext wrapper is written to the private biometric_prefs file under the
                // key ciphertext_wrapper.
                cryptographyManager!!.persistCiphertextWrapperToSharedPrefs(
                    encryptedServerTokenWrapper,
                    applicationContext,
                    "biometric_prefs",
                    Context.MODE_PRIVATE,
                    "ciphertext_wrapper"
                )
            }
        }
        binding.content.visibility = View.VISIBLE
        binding.bottomNavigation.visibility = View.VISIBLE
        binding.biometricLogin.visibility = View.GONE
    }

    // Initialization Web Browser search box
    private fun webBrowserSearchBox() {
        // The QR scanner button is hidden in car mode. In incognito mode it stays visible but is
        // disabled and dimmed to 30 percent opacity.
        if (DeviceType.isCarMode(context)) {
            binding.qrCamera.visibility = View.GONE
        } else {
            binding.qrCamera.visibility = View.VISIBLE
        }
        if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            binding.incognitoIcon.visibility = View.VISIBLE
            binding.qrCamera.isEnabled = false
            binding.qrCamera.alpha = 0.3F
        } else {
            binding.incognitoIcon.visibility = View.GONE
            binding.qrCamera.isEnabled = true
            binding.qrCamera.alpha = 1.0F
        }
        binding.qrCamera.setOnClickListener {
            startActivity(Intent(context, QrScannerActivity::class.java))
        }
        // Ask the keyboard not to learn from input in incognito mode
        if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            // This replaces all imeOptions, keeping only the no-learning flag and the search
            // action.
            binding.searchUrlText.imeOptions =
                EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING or EditorInfo.IME_ACTION_SEARCH
        }
        // Acts on a hardware Enter key or the IME search action. The listener returns true for
        // every editor action, including ones it does not act on, so no editor action goes on to
        // default handling.
        binding.searchUrlText.setOnEditorActionListener(OnEditorActionListener { view, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                || actionId == EditorInfo.IME_ACTION_SEARCH
            ) {
                val `in` = this@MainActivity.getSystemService(
                    InputMethodManager::class.java
                )
                // The keyboard is shown here and hidden again at the end of the block, after the
                // load has started.
                `in`.showSoftInput(binding.searchUrlText, InputMethodManager.SHOW_IMPLICIT)
                // Perform action on key press
                if (!binding.searchUrlText.text!!.startsWith("http:")
                    && !binding.searchUrlText.text!!.startsWith("https:")
                    && !binding.searchUrlText.text!!.startsWith("www.")
                    && !binding.searchUrlText.text!!.contains(".com")
                    && !binding.searchUrlText.text!!.contains(".net")
                    && !binding.searchUrlText.text!!.contains(".org")
                    && !binding.searchUrlText.text!!.contains(".co")
                    && !binding.searchUrlText.text!!.contains(".us")
                    && !binding.searchUrlText.text!!.contains(".gov")
                    && !binding.searchUrlText.text!!.contains(".edu")
                    && !binding.searchUrlText.text!!.contains(".info")
                ) {
                    // The typed text is encoded and appended to the search URL.
                    if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
                        binding.webView.loadUrl("https://duckduckgo.com/?q=" + Uri.encode(binding.searchUrlText.text.toString()))
                    } else {
                        // Outside incognito mode, the encoded text is appended to the
                        // sengine_search prefix. Its default is the Google search URL, ending in
                        // q=.
                        binding.webView.loadUrl(
                            AppConfig.initGetString(
                                "sengine_search",
                                "https://www.google.com/search?q="
                            ) + Uri.encode(binding.searchUrlText.text.toString())
                        )
                    }
                } else {
                    val typedUrl = binding.searchUrlText.text.toString()
                    binding.webView.loadUrl(if (typedUrl.startsWith("http:") || typedUrl.startsWith("https:")) typedUrl else "https://$typedUrl")
                }
                `in`.hideSoftInputFromWindow(binding.searchUrlText.windowToken, 0)
            }
            true
        })
    }

    // WebView active settings load
    private fun webBrowserActiveSettings() {
        // Runs on every onResume, so changes made in SettingsActivity apply as soon as the user
        // returns.
        val settings = binding.webView.settings
        // When block_js is true, JavaScript is off for all pages.
        settings.javaScriptEnabled = !AppConfig.prefs.getBoolean("block_js", false)
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        // When auto_images is true, images fetched from the network are not loaded.
        settings.blockNetworkImage = AppConfig.prefs.getBoolean("auto_images", false)
        // In incognito mode the CookieManager refuses all cookies, third-party ones included, and
        // database storage is off.
        if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
            // Third-party cookies or Tracking
            binding.webView.setCookiesEnabled(false)
            binding.webView.setThirdPartyCookiesEnabled(false)
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, false)
            CookieManager.getInstance().setAcceptCookie(false)
            settings.setDatabaseEnabled(false)
        } else {
            // Third-party cookies or Tracking
            if (AppConfig.prefs.getBoolean("third_cookies", false)) {
                binding.webView.setCookiesEnabled(true)
                binding.webView.setThirdPartyCookiesEnabled(false)
                CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, false)
            } else {
                binding.webView.setCookiesEnabled(true)
                binding.webView.setThirdPartyCookiesEnabled(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
            }
            // In normal mode, first-party cookies and database storage are always on. Only
            // third-party cookies depend on the preference.
            CookieManager.getInstance().setAcceptCookie(true)
            settings.setDatabaseEnabled(true)
        }

        // Necessary to work the JavaScript on site
        settings.domStorageEnabled = true
        // DOM storage, file and content access, and geolocation are enabled in every mode.
        // Geolocation still goes through onGeolocationPermissionsShowPrompt.
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.setGeolocationEnabled(true)
    }

    /**
     * Returns true for the five handled ids, which marks the item selected in the bar. Unknown ids
     * return false. Back and forward do nothing when the history has no entry in that direction.
     */
    private fun onBottomNavigationItemSelected(activity: MainActivity, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_back_bottom -> {
                if (activity.binding.webView.canGoBack()) {
                    activity.binding.webView.goBack()
                }
                true
            }
            R.id.action_forward_bottom -> {
                if (activity.binding.webView.canGoForward()) {
                    activity.binding.webView.goForward()
                }
                true
            }
            R.id.action_home_bottom -> {
                if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
                    activity.binding.webView.loadUrl("https://duckduckgo.com")
                } else {
                    activity.binding.webView.loadUrl(AppConfig.initGetString("sengine_home", "https://www.google.com"))
                }
                true
            }
            R.id.action_refresh_bottom -> {
                // progressHorizontal.progress is written by onProgressChanged. A finished page, at
                // 100, reloads, and any other value stops the current load. For example, tapping
                // the button at progress 40 stops loading. This matches the close icon that
                // onPageStarted sets.
                if (activity.binding.progressHorizontal.progress == 100) {
                    activity.binding.webView.reload()
                } else {
                    activity.binding.webView.stopLoading()
                }
                true
            }
            R.id.action_menu -> {
                showPopupMenu()
                true
            }
            else -> false
        }
    }
    /**
     * The navigation rail, present only in layouts that include it, handles just the menu item.
     */
    private fun onBottomMenuItemSelected(activity: MainActivity, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_menu -> {
                showPopupMenu()
                true
            }
            else -> false
        }
    }

    // Popup  menu
    private fun showPopupMenu() {
        // requireViewById throws if no view with the id action_menu exists, so the popup needs
        // that menu item's view to anchor to.
        val popupMenu = PopupMenu(
            context,
            requireViewById<View>(R.id.action_menu),
            0,
            0,
            R.style.Widget_App_PopupMenu_NoColor
        )
        popupMenu.inflate(R.menu.activity_popup_menu)

        // For Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }

        // Check if Plus version totally installed
        val plusLogo = popupMenu.menu.findItem(R.id.plus_logo)
        val plusNotactive = popupMenu.menu.findItem(R.id.plus_not_active)
        val actionBuy = popupMenu.menu.findItem(R.id.action_buy)

        // Uses the non-short-circuit or. If either Plus package is installed, the not-active item
        // replaces the buy item. The PLUS_VERSION check below then overrides visibility. Installed
        // and activated shows only the logo. Installed but not activated shows not-active. Not
        // installed shows buy, plus the logo if PLUS_VERSION is still true.
        if (PackageCheck.isPackageInstalled(AppManager.PlusPackage.plus_package, packageManager) or
            PackageCheck.isPackageInstalled(AppManager.PlusPackage.quanoro_plus_package, packageManager)
        ) {
            plusNotactive.isVisible = true
            actionBuy.isVisible = false
        } else {
            plusNotactive.isVisible = false
            actionBuy.isVisible = true
        }
        // End

        // Check if Plus version installed and activated in settings
        if (AppConfig.initGetBoolean("PLUS_VERSION", false)) {
            plusLogo.isVisible = true
            plusNotactive.isVisible = false
        } else {
            plusLogo.isVisible = false
        }
        // End

        // Check incognito mode
        val incognito = popupMenu.menu.findItem(R.id.action_incognito)
        // The menu is inflated afresh on every call, so each check state shown comes from the
        // preferences, not from an earlier click.
        incognito.isChecked = AppConfig.initGetBoolean("INCOGNITO_MODE", false)

        // Incognito mode requires the Plus version
        if (AppConfig.initGetBoolean("PLUS_VERSION", false)) {
            incognito.title = getString(R.string.action_incognito_mode)
            incognito.isEnabled = true
        } else {
            // For users without PLUS_VERSION, the incognito item shows the requires-Plus suffix
            // and cannot be tapped.
            incognito.title = getString(R.string.action_incognito_mode) + " " + getString(R.string.settings_require_plus_short)
            incognito.isEnabled = false
        }
        val desktop = popupMenu.menu.findItem(R.id.action_desktop)
        desktop.isChecked = AppConfig.initGetBoolean("desktop_mode", false)
        val history = popupMenu.menu.findItem(R.id.action_clear_history)
        // The clear-history item is hidden in incognito mode.
        history.isVisible = !AppConfig.initGetBoolean("INCOGNITO_MODE", false)
        // The incognito MenuItem is passed on so the incognito dialogs can uncheck it.
        popupMenu.setOnMenuItemClickListener { item ->
            onPopupMenuItemClicked(this, item, incognito) }

        popupMenu.show()
    }
    // Popup menu item actions
    private fun onPopupMenuItemClicked(activity: MainActivity, item: MenuItem, incognito: MenuItem): Boolean {
        // Custom tabs builder menu
        val builder = CustomTabsIntent.Builder()
        // The Custom Tabs builder is set up on every click, although only action_apps launches it.
        // Enabling the external default handler lets a link open in an app registered for it, not
        // in the tab.
        builder.setShowTitle(true)
        builder.setUrlBarHidingEnabled(false)
        builder.setSendToExternalDefaultHandlerEnabled(true)

        builder.setTitleVisibility(CustomTabsIntent.SHOW_PAGE_TITLE)
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
        builder.setShowTitle(true)
        // Set toolbar color for custom tabs
        val defaultColors = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.md_theme_background))
            .build()
        builder.setDefaultColorSchemeParams(defaultColors)
        // The tab follows the system light or dark setting. The toolbar colour above is given for
        // the default scheme only.
        builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
        // Set custom tabs close button icon
        val closeButton = ContextCompat.getDrawable(context, R.drawable.ic_navigate_home)
        // The home icon is tinted to the onBackground colour and turned into a bitmap. If the
        // drawable cannot be loaded, the default close button is kept.
        if (closeButton != null) {
            DrawableCompat.setTint(closeButton, ContextCompat.getColor(context, R.color.md_theme_onBackground))
            builder.setCloseButtonIcon(closeButton.toBitmap())
        }



        when (item.itemId) {
            R.id.plus_logo -> {
                val b = MaterialAlertDialogBuilder(context)
                b.setIcon(R.drawable.ic_plus_logo)
                b.setTitle(getString(R.string.app_name_plus))
                b.setMessage(getString(R.string.plus_dialog_msg))
                b.setCancelable(true)
                b.setNegativeButton(getString(R.string.plus_dialog_dissmis)) { dialog, _ ->
                    dialog?.dismiss()
                }
                b.show()
            }

            R.id.plus_not_active -> {
                val b = MaterialAlertDialogBuilder(context)
                b.setIcon(R.drawable.ic_plus_not_active)
                b.setTitle(getString(R.string.plus_dialog_activate_title))
                b.setMessage(getString(R.string.plus_dialog_activate_msg))
                b.setCancelable(true)
                b.setNegativeButton(getString(R.string.plus_dialog_dissmis)) { dialog, _ ->
                    dialog?.dismiss()
                }
                b.show()
            }
            R.id.action_buy -> {
                val intent = Intent(activity.context, PlusActivity::class.java)
                activity.startActivity(intent)
            }
            R.id.action_newtab -> {
                val intent = Intent(activity.context, MainActivity::class.java)
                // NEW_TASK with MULTIPLE_TASK starts a separate task holding its own MainActivity
                // and WebView. No extra is passed, so that instance loads the home page.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                activity.startActivity(intent)
            }
            // The dialog depends on the stored mode, not on the item's check state. Both variants
            // cannot be cancelled, and only their positive buttons restart the app to apply the
            // new mode.
            R.id.action_incognito -> {
                val b: MaterialAlertDialogBuilder
                val positiveListener: DialogInterface.OnClickListener
                if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
                    b = MaterialAlertDialogBuilder(context)
                    b.setTitle(getString(R.string.dialog_incognito_disable_title))
                    b.setMessage(getString(R.string.dialog_incognito_disable_msg))
                    b.setCancelable(false)
                    b.setNegativeButton(getString(R.string.dialog_incognito_disable_cancel)) { dialog, _ ->
                        dialog?.dismiss()
                        incognito.isChecked = false
                        AppConfig.initSaveBoolean("INCOGNITO_MODE", true)
                    }
                    positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                        AppConfig.initSaveBoolean("INCOGNITO_MODE", false)
                        restartApp()
                    }
                    b.setPositiveButton(
                        getString(R.string.dialog_incognito_disable_okay),
                        positiveListener
                    )
                } else {
                    b = MaterialAlertDialogBuilder(context)
                    b.setTitle(getString(R.string.dialog_incognito_title))
                    b.setMessage(getString(R.string.dialog_incognito_msg))
                    b.setCancelable(false)
                    b.setNegativeButton(R.string.dialog_incognito_cancel) { dialog, _ ->
                        dialog?.dismiss()
                        incognito.isChecked = false
                        AppConfig.initSaveBoolean("INCOGNITO_MODE", false)
                    }
                    positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                        AppConfig.initSaveBoolean("INCOGNITO_MODE", true)
                        restartApp()
                    }
                    b.setPositiveButton(getString(R.string.dialog_incognito_okay), positiveListener)
                }
                b.show()
            }
            R.id.action_share -> {
                shareQRCodeDialog(binding.webView.url)
            }
            R.id.action_desktop -> {
                // The check state is flipped and saved first. The user agent is then chosen from
                // web_engine: blink swaps between the mobile and Linux desktop Chrome strings, and
                // safari between the iPhone and Mac strings. Any other engine saves the flag only.
                // Each branch reloads so the page is fetched again under the new user agent.
                item.isChecked = !item.isChecked
                AppConfig.initSaveBoolean("desktop_mode", item.isChecked)
                when(AppConfig.prefs.getString("web_engine", "blink")) {
                    "blink" -> {
                        if (!item.isChecked) {
                            binding.webView.settings.apply {
                                userAgentString = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/${getWebViewVersion()} Mobile Safari/537.36"
                            }
                            binding.webView.reload()
                            AppConfig.initSaveBoolean("desktop_mode", false)
                        } else {
                            binding.webView.settings.apply {
                                userAgentString = "Mozilla/5.0 (X11; Linux x86_84) AppleWebKit/537.36 (KHTML, like Gecko) Ubuntu/23.04 Chrome/${getWebViewVersion()} Safari/537.36"
                            }
                            binding.webView.reload()
                            AppConfig.initSaveBoolean("desktop_mode", true)
                        }
                    }
                    "safari" -> {
                        if (!item.isChecked) {
                            binding.webView.settings.apply {
                                userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.4 Mobile/15E148 Safari/604.1"
                            }
                            binding.webView.reload()
                            AppConfig.initSaveBoolean("desktop_mode", false)
                        } else {
                            binding.webView.settings.apply {
                                userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 14_4) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.4 Safari/605.1.15"
                            }
                            binding.webView.reload()
                            AppConfig.initSaveBoolean("desktop_mode", true)
                        }
                    }
                }

            }
            R.id.action_clear_history -> {
                clearWebViewHistoryDialog()
            }
            R.id.action_settings -> {
                val intent = Intent(activity.context, SettingsActivity::class.java)
                activity.startActivity(intent)
            }
            R.id.action_apps -> {
                // Opens the developer page on the Play Store in a Custom Tab. Because the external
                // handler is enabled, the store app may open it instead.
                builder.build().launchUrl(activity, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"))
            }
            R.id.action_exit -> {
                exitPopupDialog()
            }
        }
        // Marks the clicked item checked. Since showPopupMenu inflates the menu anew each time,
        // the next menu shows states from preferences.
        item.isChecked = true

        return true
    }

    /**
     * Four checkboxes choose what is cleared, and their last choices are saved as the defaults for
     * next time. Clear is enabled only while at least one box is checked.
     */
    private fun clearWebViewHistoryDialog() {
        val b = MaterialAlertDialogBuilder(context)
        val view = layoutInflater.inflate(R.layout.dialog_clear_web_history, null)
        b.setTitle(getString(R.string.action_clear_history))
        b.setView(view)
        b.setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ ->
            dialog?.dismiss()
        }
        // The dialog is created before the listeners are wired, so the clear button can dismiss
        // this exact instance.
        val modalDialog = b.create()

        val historyData = view.findViewById<MaterialCheckBox>(R.id.history_data)
        val cookiesData = view.findViewById<MaterialCheckBox>(R.id.cookies_data)
        val cachesData = view.findViewById<MaterialCheckBox>(R.id.caches_data)
        val formsData = view.findViewById<MaterialCheckBox>(R.id.forms_data)
        val clearData = view.findViewById<MaterialButton>(R.id.clear_data)

        val listener = CompoundButton.OnCheckedChangeListener { _: CompoundButton, _: Boolean ->
            clearData.isEnabled =
                historyData.isChecked
                        || cookiesData.isChecked
                        || cachesData.isChecked
                        || formsData.isChecked
        }
        // The listeners are attached before the saved states are applied, so each changed value
        // recomputes the clear button's enabled state.
        historyData.setOnCheckedChangeListener(listener)
        cookiesData.setOnCheckedChangeListener(listener)
        cachesData.setOnCheckedChangeListener(listener)
        formsData.setOnCheckedChangeListener(listener)
        // Get the saved values of the switches
        historyData.isChecked = AppConfig.initGetBoolean("history_clean", true)
        // Defaults when nothing has been saved: history checked, cookies, cache and forms
        // unchecked.
        cookiesData.isChecked = AppConfig.initGetBoolean("cookie_clean", false)
        cachesData.isChecked = AppConfig.initGetBoolean("cache_clean", false)
        formsData.isChecked = AppConfig.initGetBoolean("form_clean", false)

        clearData.setOnClickListener {
            if (historyData.isChecked) {
                // Clear WebView history
                binding.webView.clearHistory()
            }
            if (cookiesData.isChecked) {
                try {
                    // Delete WebView databases
                    context.deleteDatabase("webview.db")
                    // Both database files are removed from the app's database directory. Any
                    // exception is printed and does not stop the cookie removal below.
                    context.deleteDatabase("webviewCache.db")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Remove cookies
                val cookieManager = CookieManager.getInstance()
                // removeAllCookies runs asynchronously with no callback. flush then writes the
                // cookie store to disk.
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }

            if (cachesData.isChecked) {
                // Clear WebView cache
                binding.webView.clearCache(true)
                val directory = File("" + context.filesDir?.absolutePath + context.cacheDir)
                val directory2 = File(
                    context.cacheDir?.absolutePath
                            + "/webviewCache"
                )
                // The webviewCache folder under the cache directory is deleted recursively, but
                // only if it exists.
                if (directory2.exists()) {
                    directory2.deleteRecursively()
                }
                if (directory.exists()) {
                    directory.deleteRecursively()
                }
                // Removes all storage written through the Web Storage APIs, for every origin.
                WebStorage.getInstance().deleteAllData()
            }

            if (formsData.isChecked) {
                // Clear WebView form data
                binding.webView.clearFormData()
            }
            // Save the status of the switches
            AppConfig.initSaveBoolean("history_clean", historyData.isChecked)
            // The choices are saved only when clearing is confirmed. Cancelling keeps the previous
            // defaults.
            AppConfig.initSaveBoolean("cookie_clean", cookiesData.isChecked)
            AppConfig.initSaveBoolean("cache_clean", cachesData.isChecked)
            AppConfig.initSaveBoolean("form_clean", formsData.isChecked)

            Snackbar.make(binding.root, getString(R.string.cleared_data_txt), Snackbar.LENGTH_LONG).show()
            modalDialog.dismiss()
        }
        modalDialog.show()
    }

    /**
     * Reads the hit test result for the pressed spot. A link, a phone number, or an image or image
     * link opens a dialog with a NavigationView menu from its own layout, titled with
     * result.extra. Every other hit type returns false.
     */
    private fun onLongClickWebView(activity: MainActivity, view: View): Boolean {
        val result = activity.binding.webView.hitTestResult
        return when (result.type) {
            HitTestResult.SRC_ANCHOR_TYPE -> {
                val b = MaterialAlertDialogBuilder(activity.context)
                val inflater =
                    activity.layoutInflater.inflate(R.layout.context_url_menu, null)
                b.setTitle(result.extra)
                b.setView(inflater)
                b.setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ -> dialog?.dismiss() }
                val modalDialog = b.create()
                val contextMenu = inflater.findViewById<NavigationView>(R.id.context_menu)
                // The listener captures this HitTestResult, so the chosen action uses the target
                // that was pressed, even if the page changes while the dialog is open.
                contextMenu?.setNavigationItemSelectedListener { item: MenuItem ->
                    onLinkContextItemSelected(activity, result, modalDialog, item)
                }
                modalDialog.show()
                true
            }
            HitTestResult.PHONE_TYPE -> {
                val b = MaterialAlertDialogBuilder(activity.context)
                val inflater =
                    activity.layoutInflater.inflate(R.layout.context_phone_menu, null)
                b.setTitle(result.extra)
                b.setView(inflater)
                b.setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ -> dialog?.dismiss() }
                val modalDialog = b.create()
                val contextMenu = inflater.findViewById<NavigationView>(R.id.context_menu)
                contextMenu?.setNavigationItemSelectedListener { item: MenuItem ->
                    onPhoneContextItemSelected(activity, result, modalDialog, item)
                }
                modalDialog.show()
                true
            }
            HitTestResult.IMAGE_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                val b = MaterialAlertDialogBuilder(activity.context)
                val inflater =
                    activity.layoutInflater
                        .inflate(R.layout.context_image_menu, null)
                b.setTitle(result.extra)
                b.setView(inflater)
                b.setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ -> dialog?.dismiss() }
                val modalDialog = b.create()
                val contextMenu = inflater.findViewById<NavigationView>(R.id.context_menu)
                contextMenu?.setNavigationItemSelectedListener { item: MenuItem ->
                    onImageContextItemSelected(activity, result, modalDialog, item)
                }
                modalDialog.show()
                true
            }
            else -> false
        }
    }

    /**
     * Every branch ends by dismissing the dialog and returning true, which marks the item
     * selected. An unknown item id only dismisses.
     */
    private fun onPhoneContextItemSelected(activity: MainActivity, result: HitTestResult, modalDialog: AlertDialog, item: MenuItem): Boolean {
        // Handle menu item clicks
        when (item.itemId) {
            R.id.call_phone -> {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no phone permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + result.extra)
                activity.startActivity(intent)
            }
            R.id.send_sms -> {
                val smsIntent = Intent(Intent.ACTION_SENDTO)
                // The smsto scheme and an empty sms_body open a new message to the number with no
                // text.
                smsIntent.data = Uri.parse("smsto:" + result.extra)
                smsIntent.putExtra("sms_body", "")
                activity.startActivity(smsIntent)
            }
            R.id.add_contact -> {
                val addContactIntent = Intent(Intent.ACTION_INSERT)
                // Opens the contacts app's new-contact form with the phone field filled in.
                addContactIntent.type = ContactsContract.Contacts.CONTENT_TYPE
                addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, result.extra)
                activity.startActivity(addContactIntent)
            }
            R.id.copy_phone -> {
                val clipboardPhone = activity.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                val clipPhone = ClipData.newPlainText("phone", result.extra)
                clipboardPhone.setPrimaryClip(clipPhone)
                Snackbar.make(
                    activity.binding.root,
                    activity.getString(R.string.context_copy_clipboard_text),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        // dismiss the dialog
        modalDialog.dismiss()
        return true
    }

    private fun onLinkContextItemSelected(activity: MainActivity, result: HitTestResult, modalDialog: AlertDialog, item: MenuItem): Boolean {
        // Handle menu item clicks
        when (item.itemId) {
            R.id.newtab_url ->{
                // The link opens in a separate MainActivityBottom task, with the URL passed as
                // website_url.
                val intent = Intent(activity.context, MainActivityBottom::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                intent.putExtra("website_url", result.extra)
                activity.startActivity(intent)
            }
            R.id.copy_url -> {
                // Copy the link URL to the clipboard
                val clipboard = activity.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                // The clip carries the link's URL as plain text, labelled url.
                val clip = ClipData.newPlainText("url", result.extra)
                clipboard.setPrimaryClip(clip)
                Snackbar.make(
                    activity.binding.root,
                    activity.getString(R.string.context_copy_clipboard_text),
                    Snackbar.LENGTH_LONG
                ).show()
            }
            R.id.copy_text -> {
                Snackbar.make(
                    activity.binding.root,
                    activity.getString(R.string.context_copy_clipboard_text),
                    Snackbar.LENGTH_LONG
                ).show()
            }
            R.id.share_url -> {
                // Open Share Your URL to QR Code in Dialog
                activity.shareQRCodeDialog(result.extra)
            }
        }

        // dismiss the dialog
        modalDialog.dismiss()
        return true
    }

    private fun onImageContextItemSelected(activity: MainActivity, result: HitTestResult, modalDialog: AlertDialog, item: MenuItem): Boolean {
        // Handle menu item clicks
        when (item.itemId) {
            R.id.newtab_image ->{
                val imageUrl = result.extra
                // The image URL goes to a new MainActivity as website_url, so that instance's
                // onCreate applies isLoadableExtraUrl to it.
                val intent = Intent(activity.context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                intent.putExtra("website_url", imageUrl)
                activity.startActivity(intent)
            }
            R.id.share_image -> {
                // Open Share Your URL to QR Code in Dialog
                activity.shareQRCodeDialog(result.extra)
            }
            R.id.download_image -> {
                // Download the image
                val imageUrl = result.extra
                // Only http and https URLs are downloaded. For example, an image given as a data:
                // URL fails this check, shows the error snackbar and returns early after closing
                // the dialog.
                if (!URLUtil.isNetworkUrl(imageUrl)) {
                    Snackbar.make(activity.binding.root, activity.getString(R.string.error_download), Snackbar.LENGTH_LONG).show()
                    modalDialog.dismiss()
                    return true
                }
                // With no Content-Disposition and no MIME type, the file name is guessed from the
                // URL path alone.
                val fileName = URLUtil.guessFileName(imageUrl, null, null)
                val request = DownloadManager.Request(Uri.parse(imageUrl))
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file is written directly to the public Downloads directory under the guessed
                // name.
                request.setDestinationUri(
                    Uri.fromFile(
                        File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ), fileName
                        )
                    )
                )

                val downloadManager = activity.getSystemService(
                    DOWNLOAD_SERVICE
                ) as DownloadManager
                // enqueue hands the transfer to the system service and returns at once. Progress
                // and completion appear in the system notification.
                downloadManager.enqueue(request)

                val snackbar: Snackbar = Snackbar.make(activity.binding.root, activity.getString(R.string.app_downloading_file), Snackbar.LENGTH_LONG)
                snackbar.setAction(activity.getString(R.string.button_snackbar_delete)
                ) {
                    activity.dismissSnackbar()
                }
                snackbar.show()
            }
            R.id.copy_image -> {
                // Glide loads the bitmap asynchronously, and the dialog is dismissed below before
                // the load finishes. When the bitmap is ready, it is saved as a PNG through
                // getImageUri, and the resulting content URI, not the pixels, goes on the
                // clipboard.
                val clipboardImg = activity.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                // Load the image and put it on the clipboard through the media store
                Glide.with(activity)
                    .asBitmap()
                    .load(result.extra)
                    .into(
                        object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                val clipImg = ClipData.newUri(
                                    activity.contentResolver,
                                    "image",
                                    activity.getImageUri(activity, resource)
                                )
                                clipboardImg.setPrimaryClip(clipImg)
                            }

                            // Nothing needs to be released here, because the bitmap is only passed
                            // on inside onResourceReady.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
            }
        }

        // dismiss the dialog
        modalDialog.dismiss()
        return true
    }

    // Web engine callbacks
    inner class WebEngineChromeClient : WebChromeClient() {
        /**
         * The view that onShowCustomView last added to the decor view. It is replaced on the next
         * show and only hidden by onHideCustomView.
         */
        private var fullscreen: View? = null
        /**
         * Every requested resource is examined and the allowed ones are granted together.
         * Microphone and camera are granted only after the user agrees. Resource types not listed
         * are not granted.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            // Each requested resource is bound to always in turn. If the Android runtime
            // permission for audio or video capture is missing, it is requested with code 200 or
            // 201, the page reloads, and the method returns without granting or denying, so the
            // page has to ask again. For example, VIDEO_CAPTURE with PROTECTED_MEDIA_ID and camera
            // access allowed leads to the dialog below. PROTECTED_MEDIA_ID alone is granted at
            // once.
            val granted = ArrayList<String>()
            for (always in request.resources) when (always) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    if (Permissions.CHECK_RECORD_AUDIO(this@MainActivity)) {
                        granted.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                    } else {
                        Permissions.REQUEST_RECORD_AUDIO(this@MainActivity, 200)
                        binding.webView.reload()
                        return
                    }
                }
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    if (Permissions.CHECK_CAMERA(this@MainActivity)) {
                        granted.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                    } else {
                        Permissions.REQUEST_CAMERA(this@MainActivity, 201)
                        binding.webView.reload()
                        return
                    }
                }
                PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                    granted.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
                }
                PermissionRequest.RESOURCE_MIDI_SYSEX -> {
                    granted.add(PermissionRequest.RESOURCE_MIDI_SYSEX)
                }
            }
            // If nothing matched, the request is left unanswered.
            if (granted.isEmpty()) return
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE in granted || PermissionRequest.RESOURCE_VIDEO_CAPTURE in granted) {
                val b = MaterialAlertDialogBuilder(this@MainActivity.context)
                b.setTitle(request.origin.toString())
                b.setMessage("This site asks to use your microphone or camera.")
                b.setCancelable(false)
                b.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                    request.deny()
                }
                b.setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // OK grants everything collected, including any resources that needed no
                    // confirmation. Cancel denies the whole request.
                    request.grant(granted.toTypedArray())
                }
                b.show()
            } else {
                request.grant(granted.toTypedArray())
            }
        }

        /**
         * Without the location permission, the permission is requested with code 101 and the page
         * reloads. The callback is not invoked in that case. Once the permission is held, each
         * origin is asked in a dialog.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            if (!Permissions.CHECK_FINE_LOCATION(this@MainActivity.context as Activity)) {
                Permissions.REQUEST_FINE_LOCATION(this@MainActivity.context as Activity, 101)
                binding.webView.reload()
            } else {
                val b = MaterialAlertDialogBuilder(this@MainActivity.context)
                b.setTitle(origin)
                b.setMessage("This site asks to use your location.")
                b.setCancelable(false)
                b.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                    // The third argument, retain, is false on both buttons, so the WebView does
                    // not remember the answer and the site is asked again next time.
                    callback.invoke(origin, false, false)
                }
                b.setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    callback.invoke(origin, true, false)
                }
                b.show()
            }
        }

        // Set web view progress bar indicator.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Each update shows the bar, sets the value and copies the current URL into the
            // address field. This overwrites any text being typed while the page loads. At 100 the
            // bar is also hidden.
            binding.progressHorizontal.show()
            binding.progressHorizontal.progress = newProgress
            if (newProgress == 100) {
                binding.progressHorizontal.hide()
                binding.searchUrlText.setText(binding.webView.url)
            } else {
                binding.searchUrlText.setText(binding.webView.url)
            }
        }

        // Create a child WebView for popup windows
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, message: Message
        ): Boolean {
            // Settings for pop-up windows
            val newWebView = WebView(view.context)
            // The child WebView is added inside the main WebView and handed back through the
            // WebViewTransport in the message. sendToTarget completes the window creation. The
            // child has its own default settings.
            view.addView(newWebView)
            val transport = message.obj as WebViewTransport
            transport.webView = newWebView
            message.sendToTarget()

            // Set up a WebViewClient for the new WebView
            newWebView.webViewClient = object : WebViewClient() {
                // The popup's first navigation is loaded in the main WebView instead. The child is
                // removed and destroyed in a posted task, after this callback has returned. So
                // pages that open new windows stay in the one visible view.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    binding.webView.loadUrl(request.url.toString())
                    binding.webView.post {
                        binding.webView.removeView(view)
                        view.destroy()
                    }
                    return true
                }
            }
            return true
        }

        // Create popup dialog for Javascript AlertDialog
        override fun onJsAlert(view: WebView?,
                               url: String?,
                               message: String?,
                               result: JsResult): Boolean {

            // Returning true tells the WebView the dialog is handled here. The JsResult must then
            // be confirmed or cancelled, or the page's script stays blocked. That is why the
            // dialog cannot be dismissed without a button. The title is the page URL.
            val b = MaterialAlertDialogBuilder(this@MainActivity.context)
            b.setTitle(url)
            b.setMessage(message)
            b.setCancelable(false)
            b.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                result.cancel()
            }
            b.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                result.confirm()
            }
            b.show()
            return true
        }

        // Create popup dialog for Javascript Confirm
        override fun onJsConfirm(view: WebView?,
                                 url: String?,
                                 message: String?,
                                 result: JsResult): Boolean {

            // Cancel makes the page's confirm() return false, and OK makes it return true.
            val b = MaterialAlertDialogBuilder(this@MainActivity.context)
            b.setTitle(url)
            b.setMessage(message)
            b.setCancelable(false)
            b.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                result.cancel()
            }
            b.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                result.confirm()
            }
            b.show()
            return true
        }

        // Create Input Dialog for JavaScript Prompt
        override fun onJsPrompt(view: WebView?,
                                url: String?,
                                message: String?,
                                defaultValue: String?,
                                result: JsPromptResult): Boolean {

            // The EditText starts with the page's default value. OK returns the edited text to
            // prompt(), and Cancel makes prompt() return null.
            val b = MaterialAlertDialogBuilder(this@MainActivity.context)
            b.setTitle(url)
            b.setMessage(message)
            val input = EditText(this@MainActivity.context)
            input.setText(defaultValue)
            b.setView(input)
            b.setCancelable(false)
            b.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                result.cancel()
            }
            b.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                result.confirm(input.text.toString())
            }
            b.show()
            return true
        }

        // WebView automatic fullscreen video for pages that uses HTML5 API
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // The WebView is hidden and any previous fullscreen view is removed from the decor
            // view before the new one is added. The -1, -1 layout parameters are MATCH_PARENT, so
            // the video fills the window. It gets a hardware layer and a black background.
            binding.webView.visibility = View.GONE
            if (fullscreen != null) {
                (window.decorView as FrameLayout).removeView(fullscreen)
            }
            fullscreen = view
            (window.decorView as FrameLayout).addView(fullscreen, FrameLayout.LayoutParams(-1, -1))
            fullscreen!!.visibility = View.VISIBLE
            fullscreen!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            fullscreen!!.setBackgroundColor(context.getColor(R.color.black))

            // Hide status bar and navigation bar
            val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
            // System bars are hidden and the screen stays on until onHideCustomView reverses both.
            // Setting isVideoPlaying lets onUserLeaveHint start picture-in-picture.
            windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
            binding.webView.keepScreenOn = true

            isVideoPlaying = true
        }

        override fun onHideCustomView() {
            // fullscreen is non-null only after onShowCustomView has run. The view is hidden but
            // stays attached to the decor view until the next onShowCustomView removes it.
            fullscreen!!.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE

            // Show status bar and navigation bar
            val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
            windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
            binding.webView.keepScreenOn = false

            isVideoPlaying = false
        }
    }

    inner class WebEngineClient : WebViewClientCompat() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Back and forward are enabled from the WebView's history on every page start, and the
            // refresh item becomes a close icon. The refresh handler stops loading while progress
            // is below 100.
            super.onPageStarted(view, url, favicon)
            // Enable back and forward buttons by history
            binding.bottomNavigation.menu.findItem(R.id.action_back_bottom).isEnabled = binding.webView.canGoBack()
            binding.bottomNavigation.menu.findItem(R.id.action_forward_bottom).isEnabled = binding.webView.canGoForward()
            // Set cancel button drawable to close
            binding.bottomNavigation.menu.findItem(R.id.action_refresh_bottom)?.setIcon(R.drawable.ic_close)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The badge and progress bar colour follow the final URL's scheme. http gets
            // not_secured, https and quicksearch get secured, and any other scheme, such as about:
            // or data:, gets the outline colour. onReceivedSslError can set not_secured earlier
            // during the same load.
            when {
                url.startsWith("http://") -> {
                    binding.secureBadge.setImageResource(R.drawable.ic_notsecure)
                    binding.secureBadge.setColorFilter(ContextCompat.getColor(this@MainActivity.context, R.color.not_secured))
                    binding.progressHorizontal.setIndicatorColor(ContextCompat.getColor(this@MainActivity.context, R.color.not_secured))
                }
                url.startsWith("https://") || url.startsWith("quicksearch://") -> {
                    binding.secureBadge.setImageResource(R.drawable.ic_secure)
                    binding.secureBadge.setColorFilter(ContextCompat.getColor(this@MainActivity.context, R.color.secured))
                    binding.progressHorizontal.setIndicatorColor(ContextCompat.getColor(this@MainActivity.context, R.color.secured))
                }
                else -> {
                    binding.secureBadge.setImageResource(R.drawable.ic_notsecure)
                    binding.secureBadge.setColorFilter(ContextCompat.getColor(this@MainActivity.context, R.color.md_theme_outline))
                    binding.progressHorizontal.setIndicatorColor(ContextCompat.getColor(this@MainActivity.context, R.color.md_theme_outline))
                }
            }
            // Swipe pull refresh progress indicator colour
            binding.swipeRefresh.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.md_theme_surface))
            binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.md_theme_primary))
            // Stops the spinner that a pull-to-refresh started, and the refresh icon is restored
            // after this.
            binding.swipeRefresh.isRefreshing = false
            // End swipe pull refresh
            binding.bottomNavigation.menu.findItem(R.id.action_refresh_bottom)?.setIcon(R.drawable.ic_refresh)
        }

        /**
         * The WebView calls this on a background thread for every resource. block_ads is read on
         * each request, and the host is matched as a plain substring of the list text, after a
         * prefix of five colons. For example, host ads.example.net is blocked if the text contains
         * that prefix followed by ads.example.net. A null adservers becomes the text null, which
         * matches no host.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
            if (AppConfig.prefs.getBoolean("block_ads", false)) {
                if (adservers.toString().contains(":::::" + request?.url?.host)) {
                    // A blocked request gets an empty text/html body, not a network error.
                    return WebResourceResponse(
                        "text/html",
                        "UTF-8",
                        ByteArrayInputStream("".toByteArray(Charsets.UTF_8))
                    )
                }
            }
            // Unblocked requests fall through to the base class, and the WebView loads them
            // normally.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // http and https navigations are loaded again by hand, so a DNT header can be
            // attached. It is 1 in incognito mode or with do_not_track on, and 0 otherwise.
            // Returning true stops the WebView's own load of the same URL.
            if (request.url.toString().startsWith("https://") || request.url.toString().startsWith("http://")) {
                val extraHeaders: MutableMap<String, String> = HashMap()
                if (AppConfig.initGetBoolean("INCOGNITO_MODE", false) || AppConfig.prefs.getBoolean("do_not_track", false)) {
                    extraHeaders["DNT"] = "1"
                } else {
                    extraHeaders["DNT"] = "0"
                }
                view.loadUrl(request.url.toString(), extraHeaders)
                return true
            }
            // Every other scheme, such as mailto:, tel: or intent:, also returns true. Nothing is
            // loaded and no other app is started.
            return true
        }

        /**
         * The badge turns not_secured at once, before the user decides. The dialog cannot be
         * dismissed without a button. Cancel aborts the load, and OK continues loading despite the
         * certificate error.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            binding.secureBadge.setImageResource(R.drawable.ic_notsecure)
            binding.secureBadge.setColorFilter(ContextCompat.getColor(this@MainActivity.context, R.color.not_secured))
            binding.progressHorizontal.setIndicatorColor(ContextCompat.getColor(this@MainActivity.context, R.color.not_secured))

            var message = getString(R.string.ssl_error)
            // Any primary error code other than the four handled here keeps the generic ssl_error
            // text.
            when (error.primaryError) {
                1 -> {
                    message = getString(R.string.ssl_expired) // The certificate has expired
                }
                0 -> {
                    message = getString(R.string.ssl_notypevalid) // The certificate is not yet valid
                }
                3 -> {
                    message = getString(R.string.ssl_untrusted) // The certificate authority is not trusted
                }
                2 -> {
                    message = getString(R.string.ssl_idmismatch) // The certificate Hostname mismatch
                }
            }
            val b = MaterialAlertDialogBuilder(this@MainActivity.context)
            b.setTitle(resources.getString(R.string.ssl_dialog_title))
            b.setMessage(message)
            b.setCancelable(false)
            b.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                handler.cancel()
            }
            b.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                handler.proceed()
            }
            b.show()
        }
    }

    // Web download listener - implemented from DownloadListener
    inner class WebEngineDownloadManager : DownloadListener {
        /**
         * The file name comes from the URL, Content-Disposition and MIME type. For example, a
         * disposition of attachment; filename="report.pdf" gives report.pdf. Nothing downloads
         * until the user confirms.
         */
        override fun onDownloadStart(url: String,
                                     userAgent: String,
                                     contentDisposition: String,
                                     mimeType: String,
                                     contentLength: Long) {

            val nameDisposition = URLUtil.guessFileName(url, contentDisposition, mimeType)
            val b = MaterialAlertDialogBuilder(context)
            b.setTitle(resources.getString(R.string.download_dialog_title))
            b.setMessage(nameDisposition + " " + resources.getString(R.string.download_dialog_msg))
            b.setCancelable(true)
            b.setNegativeButton(resources.getString(R.string.download_dialog_cancel)) { dialog, _ ->
                dialog?.dismiss()
            }
            b.setPositiveButton(
                resources.getString(R.string.download_dialog_ok)
            ) { _: DialogInterface?, _: Int ->
                try {
                    // DownloadManager.Request throws IllegalArgumentException for a scheme other
                    // than http or https, such as a blob: URL. The catch below turns that into the
                    // error snackbar.
                    val request = DownloadManager.Request(url.toUri())
                    request.setMimeType(mimeType)

                    // Append cookie for webpage file verification
                    val cookies = CookieManager.getInstance().getCookie(url)
                    // The WebView's cookies for this URL and the page's user agent are passed on,
                    // so servers that check the session or the browser also serve the file to the
                    // download service.
                    request.addRequestHeader("cookie", cookies)

                    // Append User agent for server verification
                    request.addRequestHeader("User-Agent", userAgent)

                    // Name description for the download
                    request.setDescription("Downloading file...")

                    // Get filename from web or by default
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))

                    // Flag to display a notification after completion
                    request.allowScanningByMediaScanner()
                    // The notification stays visible while downloading and remains after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                    // Download the file name
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimeType)
                    )

                    // Create download request
                    val downloadManager = context.getSystemService(
                        DOWNLOAD_SERVICE
                    ) as DownloadManager
                    // Enqueue returns at once, and the system service carries out the transfer
                    // independently of this activity.
                    downloadManager.enqueue(request)


                    val snackbar: Snackbar = Snackbar.make(binding.root, getString(R.string.app_downloading_file), Snackbar.LENGTH_LONG)
                    snackbar.setAction(
                        getString(R.string.button_snackbar_delete)
                    ) {
                        dismissSnackbar()
                    }
                    snackbar.show()
                } catch (e: Exception) {

                    // Any exception thrown while building or enqueuing the request lands here, and
                    // shows the error snackbar in place of the downloading message.
                    val snackbar: Snackbar = Snackbar.make(binding.root, getString(R.string.error_download), Snackbar.LENGTH_LONG)
                    snackbar.setAction(
                        getString(R.string.button_snackbar_delete)
                    ) {
                        dismissSnackbar()
                    }
                    snackbar.show()
                }
            }
            b.show()
        }
    }
    // Web engine callbacks END
}
