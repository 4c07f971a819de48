/*
 * Runs the browser's main screen. One WebView is driven by a bottom navigation bar, a search bar
 * with voice and QR entry, and an overflow popup menu. Inner client classes send page events back
 * into the activity: page start and finish update the navigation state, the security indicator and
 * the history store; progress ticks update the bar and swap the internal start address for the
 * bundled start page; long presses open context dialogs for phone numbers, links and images. The
 * INCOGNITO_MODE flag, read from DataStoreManager in many paths, changes search, history,
 * notifications, window security and the biometric lock. Home bookmarks are stored as one JSON
 * list in a DataStore and mirrored in the bookmarks field that the home adapter shows.
 */
package com.quanoro.application.app.activity

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StrictMode
import android.provider.ContactsContract
import android.provider.MediaStore
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.webkit.WebViewClientCompat
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.MainApplication
import com.quanoro.application.app.activity.settings.SettingsActivity
import com.quanoro.application.app.adblocker.AdBlocker
import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.quanoro.application.app.bookmark.HomeBookmarkAdapter
import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.history.HistoryViewModel
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.survey.BrandNameContest
import com.quanoro.application.app.tools.GenerativeAI
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.webview.WebViewSingleton
import com.quanoro.application.app.webview.file.FilePickerResultLauncher
import com.quanoro.application.app.webview.settings.UserAgentStrings
import com.quanoro.application.app.webview.settings.WebViewSettings
import com.quanoro.application.biometric.BiometricPromptUtils
import com.quanoro.application.biometric.CryptographyManager
import com.quanoro.application.databinding.FragmentBrowserBottomBinding
import com.quanoro.application.network.CheckNetworkSpeed
import com.quanoro.application.network.NetworkTypeDialog
import com.quanoro.application.notification.NotificationHelper
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.permission.CheckPermissionLauncher
import com.quanoro.application.permission.Permissions
import com.quanoro.application.tools.GooglePlayReviewPopup
import com.quanoro.application.tools.RestartApp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.mAdw.JjCyTDz
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.Vh.arRtjL
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import e4.bhk.QmcZMGsLPeW
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.security.Key
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kc.nbk.fAlZEj
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.key.constants.wqfGO
import y3.yKDI.WTcFPHQvkIH

/**
 * Activity that owns the single browser WebView. onCreate applies the incognito overrides and then
 * builds the UI. onResume decides whether the biometric lock hides the browser. onUserLeaveHint
 * can move a full-screen video into picture-in-picture. onDestroy undoes the secure-window flag
 * and releases the speech recognizer and WebView.
 */
class MainActivityBottom : BaseActivity() {

    /**
     * Inflated in onCreate after super.onCreate. Every method and inner client reaches views
     * through it, so nothing may touch it before onCreate has run past setContentView.
     */
    private lateinit var binding: FragmentBrowserBottomBinding
    /**
     * Created in initSearchBox and released in onDestroy. startListening uses it without a check,
     * so voice input must not be triggered before initSearchBox has assigned it.
     */
    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Alias for the activity itself. It is only usable as a Context once the activity is attached,
     * which holds for every use here because all of them run from onCreate onward.
     */
    private val context: Context = this
    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. The callback ignores the grant map, so a
     * result is only noticed when a later permission check runs again. initSetupUI hands this
     * launcher to CheckPermissionLauncher.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { _: Map<String, @JvmSuppressWildcards Boolean> ->
        }
    /**
     * Stays null until the first initHomeBookmarks coroutine finishes, and is replaced by a new
     * adapter on every later call of initHomeBookmarks.
     */
    private var adapter: HomeBookmarkAdapter? = null
    /**
     * Assigned only inside the initHomeBookmarks coroutine. updateBookmark, deleteBookmark and
     * showBookmark read or index it directly, so they depend on the home list having been loaded
     * at least once.
     */
    private lateinit var bookmarks: MutableList<BookmarkViewModel>
    /**
     * Cap passed to saveBookmarkWithLimit for home-screen bookmarks. When eight are already
     * stored, adding a ninth first drops the oldest one at index 0.
     */
    private val maxBookmarkCount = 8
    // Biometric Security
    private var cryptographyManager: CryptographyManager? = null
    private var mNotificationManager: NotificationManager? = null
    private var notificationManager: NotificationManagerCompat? = null
    /**
     * True between onShowCustomView and onHideCustomView. onUserLeaveHint reads it to decide
     * whether leaving the app should enter picture-in-picture.
     */
    private var isVideoPlaying: Boolean = false
    /**
     * The custom (full-screen) view currently attached to the window's decor view.
     * onShowCustomView removes a previous one before adding the new one. onHideCustomView only
     * hides it and leaves it attached until the next show.
     */
    private var fullscreen: View? = null
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    /**
     * Guard that makes onBackPress register its callback only once, although it is called from
     * initSetupUI and again from every onHideCustomView.
     */
    private var backCallbackRegistered = false

    /**
     * The incognito preferences and FLAG_SECURE are applied before super.onCreate and before any
     * content is set. Only then is the layout inflated and the UI and extensions initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isFreeOrientation(this)

        dataStorePreferenceManager = DataStorePreferenceManager(this)

        // In incognito the manager is told to write send_data false, block_ads true and
        // third_cookies true. The block_ads value is read later by shouldInterceptRequest and
        // initBlockAdsArea, so ad blocking is on throughout an incognito session.
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            dataStorePreferenceManager.putBoolean("send_data", false)
            dataStorePreferenceManager.putBoolean("block_ads", true)
            dataStorePreferenceManager.putBoolean("third_cookies", true)
            // FLAG_SECURE keeps the window out of screenshots and screen recording while
            // incognito. onDestroy clears it again under the same INCOGNITO_MODE check.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }

        // Called only after the window flag is set, so the first frame already carries the secure
        // flag.
        super.onCreate(savedInstanceState)

        binding = FragmentBrowserBottomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initSetupUI registers the file-picker result launcher. registerForActivityResult must be
        // called before the activity reaches STARTED, so this call has to stay inside onCreate.
        initSetupUI()
        initAppExtensions()
    }

    // Neptune Home Page URL
    private val validUrls =
        listOf(
            "neptune://start",
            "file:///android_asset/start.html",
        )

    // Neptune Home Page
    private fun neptuneHomeUrl() {
        // Called from onProgressChanged on every progress tick. While a start address is loaded,
        // the home overlay is shown and initHomeBookmarks runs again each time, rebuilding the
        // layout manager and starting a fresh DataStore read. Any other URL, including null, hides
        // the overlay.
        if (binding.webView.url in validUrls) {
            binding.homeFragment.visibility = View.VISIBLE
            initHomeBookmarks()
        } else {
            binding.homeFragment.visibility = View.GONE
        }
    }

    /**
     * The body is empty, so the call from initAppExtensions has no effect.
     */
    private fun checkAppLaunchCount() {
    }

    /**
     * Runs on every onCreate: the isOfficial flag is written as true each time, and
     * BrandNameContest.INSTANCE.initDialog receives this activity.
     */
    private fun initAppExtensions() {
        DataStoreManager.initSaveBoolean("isOfficial", true)
        checkAppLaunchCount()
        BrandNameContest.INSTANCE.initDialog(this)
    }

    // Main UI
    private fun initSetupUI() {
        // WebView Singleton
        WebViewSingleton.init(binding.webView)

        // Permission Launcher
        CheckPermissionLauncher.init(requestPermissionLauncher)

        // Notification Manager
        mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager =
            NotificationManagerCompat.from(this)

        // The button sits on the biometric lock layout that onResume shows. Tapping it starts the
        // prompt again after a cancelled or failed attempt.
        binding.biometricLoginBtn.setOnClickListener {
            showBiometricPromptForEncryption()
        }

        // Each handled item returns true, which marks it as selected. Unknown ids return false and
        // leave the current selection unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.action_back -> {
                    // Uses the activity's canGoBack rather than the WebView's own check, so the
                    // back item does nothing on the bundled start page even when history exists.
                    if (canGoBack()) goBack()
                    true
                }

                R.id.action_forward -> {
                    if (binding.webView.canGoForward()) binding.webView.goForward()
                    true
                }

                R.id.action_home -> {
                    if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                        binding.webView.loadUrl("neptune://start")
                    } else {
                        if (dataStorePreferenceManager.getBoolean(
                                "use_custom_home",
                                false,
                            )
                        ) {
                            val customHomeUrl =
                                dataStorePreferenceManager.getString(
                                    "homepage_url",
                                    "neptune://start",
                                )
                            // The !! relies on getString returning a non-null string when a
                            // default is supplied.
                            binding.webView.loadUrl(customHomeUrl!!)
                        } else {
                            binding.webView.loadUrl("neptune://start")
                        }
                    }
                    true
                }

                R.id.action_refresh -> {
                    // Acts as a reload/stop toggle that matches the icon set by the WebView
                    // client. Progress 100 means the last load finished, so the page is reloaded.
                    // Any lower value, for example 40, stops the running load instead.
                    if (binding.progressHorizontal.progress == 100) {
                        binding.webView.reload()
                    } else {
                        binding.webView.stopLoading()
                    }
                    true
                }

                R.id.action_generative_ai -> {
                    GenerativeAI.showBottomSheet(this)
                    true
                }

                R.id.action_menu -> {
                    showPopupMenu()
                    true
                }

                else -> false
            }
        }

        // The user agent is chosen by the web_engine preference. "blink" uses
        // UserAgentStrings.android, "safari" uses a fixed iPhone Safari string, and any other
        // value leaves the WebView's default agent. The desktop-mode menu item later swaps between
        // these same pairs.
        val webSettings = binding.webView.settings
        val webEngine =
            dataStorePreferenceManager.getString(
                "web_engine",
                "blink",
            )

        if (webEngine == "blink") {
            webSettings.userAgentString = UserAgentStrings.android
        } else if (webEngine == "safari") {
            webSettings.userAgentString =
                "Mozilla/5.0 (iPhone; CPU iPhone OS 18_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1"
        }

        // WebView
        binding.webView.webChromeClient =
            NeptuneChromeClient()
        // The clients and listeners are installed before intentLoadUrl below, so the first page
        // load already reports to them.
        binding.webView.webViewClient =
            NeptuneWebViewClient()
        binding.webView.setOnLongClickListener(NeptuneLongMenu())
        binding.webView.setDownloadListener(NeptuneDownloadListener())

        // Swipe Reload
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh only starts a reload. onPageFinished turns the refreshing spinner
            // off again.
            binding.webView.reload()
        }

        // Intent Load URL
        intentLoadUrl(intent)

        // WebView File Result
        FilePickerResultLauncher.activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                binding.webView.handleFilePickerResult(result.resultCode, result.data)
            }
        NetworkTypeDialog.initNetworkTypeDialog(this)
        CheckNetworkSpeed.init(this)
        // Runs after intentLoadUrl has already issued the first loadUrl, so these settings are
        // applied while that first load is under way.
        WebViewSettings.initWebViewSettings(context, binding.webView)

        initSearchBox()
        initAdBlocker()
        initIncognitoNotification()

        // App Review
        GooglePlayReviewPopup(this).init()
        // Registers the back handling. Later calls are ignored through backCallbackRegistered.
        onBackPress()
    }

    // Search Box
    private fun initSearchBox() {
        // The navigation icon is the security indicator. Tapping it on a non-start page fetches
        // the server certificate chain and shows it in a dialog. The page URL is captured here
        // once, so a navigation during the fetch does not change which host is queried.
        binding.searchBar.setNavigationOnClickListener {
            if (binding.webView.url !in validUrls) {
                val pageUrl = binding.webView.url!!
                // The certificate lookup opens a network connection, so it runs on a separate
                // thread. StrictMode.setThreadPolicy affects only this new thread, and penaltyLog
                // means violations there are only logged.
                Thread {
                    val policy = StrictMode.ThreadPolicy.Builder().penaltyLog().build()
                    StrictMode.setThreadPolicy(policy)
                    val certificateInfo =
                        getCertificateInfo(pageUrl)
                    // Dialogs must be created on the main thread, so the text built in the
                    // background is posted back before showCertificateDialog runs.
                    runOnUiThread {
                        showCertificateDialog(certificateInfo)
                    }
                }.start()
            }
        }

        speechRecognizer =
            SpeechRecognizer.createSpeechRecognizer(this)

        // Ask for microphone if the intent requests it
        if (
            !DataStoreManager.initGetBoolean(
                "INCOGNITO_MODE",
                false,
            ) &&
            intent.getBooleanExtra("triggerMicrophone", false)
        ) {
            // The triggerMicrophone extra starts voice search right away when the audio permission
            // is held. When it is not, only the permission request is made, and this method does
            // not start listening after it.
            if (Permissions.CHECK_RECORD_AUDIO(this)) {
                startListening()
            } else {
                Permissions.REQUEST_RECORD_AUDIO(this, Permissions.RECORD_AUDIO_CODE)
            }
        }

        // These menu items are looked up once. The speech listener and the incognito block below
        // both use these references.
        val menu = binding.searchBar.menu
        val microphoneItem = menu.findItem(R.id.microphone)
        val qrCodeItem = menu.findItem(R.id.qr_camera)

        // Microphone and QR items return true when handled. Other ids return false so the toolbar
        // can process them.
        binding.searchBar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.microphone) {
                if (Permissions.CHECK_RECORD_AUDIO(this)) {
                    startListening()
                } else {
                    Permissions.REQUEST_RECORD_AUDIO(this, Permissions.RECORD_AUDIO_CODE)
                }
                true
            } else if (item.itemId == R.id.qr_camera) {
                startActivity(Intent(context, QrScannerActivity::class.java))
                true
            } else {
                false
            }
        }

        speechRecognizer.setRecognitionListener(
            object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {}

                override fun onBeginningOfSpeech() {}

                override fun onRmsChanged(rmsdB: Float) {}

                override fun onBufferReceived(buffer: ByteArray?) {}

                override fun onEndOfSpeech() {}

                // Recognition errors are ignored, so a failed attempt leaves the search fields as
                // they were.
                override fun onError(error: Int) {}

                // Takes the first entry of the recognition results, which RecognizerIntent orders
                // by confidence. The text goes into both the collapsed search bar and the search
                // view's editor.
                override fun onResults(results: Bundle?) {
                    microphoneItem.isEnabled = true
                    val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    if (!matches.isNullOrEmpty()) {
                        binding.searchBar.setText(matches[0])
                        binding.searchView.editText.setText(matches[0])
                        // Firing IME_ACTION_SEARCH on the editor sends the spoken text through the
                        // same listener as typed input, so URL detection and search engine choice
                        // are shared.
                        binding.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                    }
                }

                override fun onPartialResults(partialResults: Bundle?) {}

                override fun onEvent(
                    eventType: Int,
                    params: Bundle?,
                ) {}
            },
        )

        // Search Box Icon for Incognito Mode
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            // In incognito, voice and QR input are hidden and disabled, and the incognito badge is
            // shown in the search bar.
            binding.incognitoIcon.visibility = View.VISIBLE

            microphoneItem.isEnabled = false
            microphoneItem.isVisible = false
            qrCodeItem.isEnabled = false
            qrCodeItem.isVisible = false
        } else {
            binding.incognitoIcon.visibility = View.GONE

            microphoneItem.isEnabled = true
            microphoneItem.isVisible = true
            qrCodeItem.isEnabled = true
            qrCodeItem.isVisible = true
        }

        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            // IME_FLAG_NO_PERSONALIZED_LEARNING asks the keyboard not to learn from what is typed
            // in incognito. It is ORed with IME_ACTION_SEARCH so the action key still submits.
            binding.searchView.editText.imeOptions =
                EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING or EditorInfo.IME_ACTION_SEARCH
        }

        // Fires on a hardware Enter key event or the IME search action. Both branches return true,
        // so the editor action is consumed in either case.
        binding.searchView.editText.setOnEditorActionListener { v, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Classifies the typed text. Input that starts with none of the listed prefixes is
                // a URL candidate only if it contains one of the domain fragments anywhere. For
                // example, "weather today" contains none and becomes a search query, while
                // "shop.co.uk/page" contains ".co" and is loaded as a site.
                val url = v.text.toString()
                if (
                    !url.startsWith(QmcZMGsLPeW.OEHyEV) &&
                    !url.startsWith("file://") &&
                    !url.startsWith("http://") &&
                    !url.startsWith("https://") &&
                    !url.startsWith(WTcFPHQvkIH.dparPBw)
                ) {
                    val domain =
                        listOf(
                            ".com",
                            ".net",
                            fAlZEj.OEgYIPprOskMfz,
                            WTcFPHQvkIH.xKH,
                            ".co",
                            ".us",
                            ".de",
                            ".uk",
                            ".tr",
                            ".gov",
                            ".edu",
                            ".info",
                            ".tv",
                        )
                    // any stops at the first fragment found in the text. Matching uses contains
                    // rather than endsWith, so the fragment may appear in the middle of the input.
                    if (domain.any { url.contains(it) }) {
                        binding.webView.loadUrl("https://$url")
                    } else {
                        if (
                            DataStoreManager.initGetBoolean(
                                "INCOGNITO_MODE",
                                false,
                            )
                        ) {
                            // Incognito searches always go to the fixed DuckDuckGo query URL and
                            // ignore the sengine_search preference. Uri.encode escapes spaces and
                            // reserved characters, so "a b" becomes "a%20b".
                            binding.webView.loadUrl("https://start.duckduckgo.com/?q=${Uri.encode(url)}")
                        } else {
                            val sengineUrl =
                                DataStoreManager.initGetString(
                                    "sengine_search",
                                    "https://www.google.com/search?q=",
                                )
                            binding.webView.loadUrl(sengineUrl + Uri.encode(url))
                        }
                    }
                } else {
                    binding.webView.loadUrl(if (url.startsWith(WTcFPHQvkIH.dparPBw)) "https://$url" else url)
                }

                // Collapses the expanded search view after a submit. The typed text itself is
                // replaced later by the progress callback with the loaded URL.
                binding.searchView.hide()

                true
            } else {
                // Other editor actions are also reported as handled, so the editor does not run
                // its default behaviour for them.
                true
            }
        }
    }

    private fun intentLoadUrl(intent: Intent) {
        val intentUrl = intent.getStringExtra("website_url")
        if (intentUrl != null) {
            binding.webView.loadUrl(intentUrl)
        } else {
            if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                binding.webView.loadUrl("neptune://start")
            } else {
                if (dataStorePreferenceManager.getBoolean("use_custom_home", false)) {
                    val customHomeUrl =
                        dataStorePreferenceManager.getString(
                            "homepage_url",
                            "neptune://start",
                        )
                    // customHomeUrl is only the fallback value for the last_url lookup. It does
                    // not replace a stored last URL.
                    binding.webView.loadUrl(
                        DataStoreManager.initGetString(
                            "last_url",
                            customHomeUrl!!,
                        ),
                    )
                } else {
                    binding.webView.loadUrl(
                        DataStoreManager.initGetString(
                            "last_url",
                            "neptune://start",
                        ),
                    )
                }
            }
        }
    }

    // Notification Incognito Mode
    private fun initIncognitoNotification() {
        // In incognito the notification is shown on each creation. An intent that also carries
        // exit_app_incognito cancels that notification and finishes this activity at once. Outside
        // incognito any leftover notification is cancelled.
        val notificationHelper =
            NotificationHelper(context)

        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            notificationHelper.showNotification()
            // Reads the activity's launch intent. A later intent delivered through onNewIntent
            // does not reach this check.
            if (intent.getBooleanExtra("exit_app_incognito", false)) {
                notificationHelper.cancelNotification()
                finish()
            }
        } else {
            notificationHelper.cancelNotification()
        }
    }

    /**
     * Used when the device cannot perform strong biometrics. It turns enable_biometric off, so the
     * next onResume no longer locks the browser, and restarts through LauncherActivity.
     */
    private fun notBiometric() {
        dataStorePreferenceManager.putBoolean("enable_biometric", false)
        startActivity(Intent(this, LauncherActivity::class.java))
        finish()
    }

    // Show Biometric Prompt
    private fun showBiometricPromptForEncryption() {
        // Asks BiometricManager whether BIOMETRIC_STRONG is available and acts on the status.
        // Success runs an encrypting prompt. Unsupported, no hardware, unavailable hardware and no
        // enrolment call notBiometric. Unknown status and a required security update only show a
        // message and leave the lock screen up. Any other status does nothing.
        val biometricManager =
            BiometricManager.from(applicationContext)
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                val secretKeyName = getString(R.string.secret_key_name)
                cryptographyManager = CryptographyManager()
                val cipher =
                    cryptographyManager?.getInitializedCipherForEncryption(secretKeyName)
                val biometricPrompt =
                    BiometricPromptUtils.createBiometricPrompt(
                        this,
                        ::encryptAndStoreServerToken,
                    )
                val promptInfo = BiometricPromptUtils.createPromptInfo(this)
                // The CryptoObject binds the prompt to this cipher. The cipher becomes usable for
                // encryption only after a successful strong biometric match, and that match
                // delivers it to encryptAndStoreServerToken.
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher!!))
            }

            // Each failure branch shows a short Snackbar. Branches that also call notBiometric
            // then restart the app through LauncherActivity.
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_unsupported,
                    Snackbar.LENGTH_SHORT,
                ).show()
                notBiometric()
            }

            // No fallback happens for an unknown status. The lock layout stays visible and the
            // button can retry.
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_unkown,
                    Snackbar.LENGTH_SHORT,
                ).show()
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_nohardware,
                    Snackbar.LENGTH_SHORT,
                ).show()
                notBiometric()
            }

            // No enrolled biometrics reuses the unknown-error message and disables the biometric
            // preference like the hardware failures do.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_unkown,
                    Snackbar.LENGTH_SHORT,
                ).show()
                notBiometric()
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_nohardware,
                    Snackbar.LENGTH_SHORT,
                ).show()
                notBiometric()
            }

            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_securityupdate,
                    Snackbar.LENGTH_SHORT,
                ).show()
            }

            else -> {}
        }
    }

    // Encrypts the token with the authenticated cipher and stores it, then shows the browser UI
    private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        // Uses the cipher that the successful authentication unlocked. If
        // MainApplication.BiometricUser.fakeToken is null, nothing is encrypted or stored, but the
        // browser is still revealed below.
        authResult.cryptoObject?.cipher?.apply {
            MainApplication.BiometricUser.fakeToken?.let { fakeToken ->
                val encryptedServerTokenWrapper =
                    cryptographyManager!!.encryptData(fakeToken, this)
                cryptographyManager!!.persistCiphertextWrapperToSharedPrefs(
                    encryptedServerTokenWrapper,
                    applicationContext,
                    "biometric_prefs",
                    Context.MODE_PRIVATE,
                    "ciphertext_wrapper",
                )
            }
        }
        // Reverses the hiding that onResume does while the lock is active, so the toolbar, content
        // and bottom bar return and the lock layout disappears.
        binding.appbar.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
        binding.bottomNavigation.visibility = View.VISIBLE
        binding.bottomNavDivider.visibility = View.VISIBLE
        binding.biometricLogin.visibility = View.GONE
    }

    // WebView Client
    inner class NeptuneWebViewClient : WebViewClientCompat() {
        /**
         * At the start of each load this refreshes the navigation state. The back and forward
         * items are enabled according to history, the refresh item switches to the stop icon that
         * the refresh action relies on, and the ad-hiding script runs.
         */
        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            if (binding.webView.url in validUrls) {
                binding.searchBar.setText("")
            }
            // initBlockAdsArea also runs from onPageFinished and on every progress tick, so the
            // ad-hiding script is executed several times for one page load.
            initBlockAdsArea()

            val bottomNavigationMenu = binding.bottomNavigation.menu
            bottomNavigationMenu.findItem(R.id.action_back).isEnabled = canGoBack()
            bottomNavigationMenu.findItem(R.id.action_forward).isEnabled = binding.webView.canGoForward()

            // The safe call means a menu without an action_refresh item is skipped silently.
            bottomNavigationMenu.findItem(R.id.action_refresh)?.setIcon(R.drawable.ic_stop)
        }

        /**
         * When a load finishes, this clears the search text on start pages, records history
         * outside incognito, reruns the ad-hiding script, sets the security indicator by URL
         * scheme, and restores the refresh icon and swipe state.
         */
        override fun onPageFinished(
            view: WebView,
            url: String,
        ) {
            super.onPageFinished(view, url)
            if (binding.webView.url in validUrls) {
                binding.searchBar.setText("")
            }

            // History is written only outside incognito and never for the start addresses in
            // validUrls.
            if (!DataStoreManager.initGetBoolean(
                    "INCOGNITO_MODE",
                    false,
                )
            ) {
                if (binding.webView.url !in validUrls) {
                    val webTitle = binding.webView.title
                    val webUrl = binding.webView.url
                    val faviconUrl =
                        webUrl?.let {
                            val uri = Uri.parse(it)
                            uri.scheme + "://" + uri.host + arRtjL.tlWzTGnhXhU
                        }
                    val historyData =
                        HistoryViewModel(
                            webTitle!!,
                            webUrl!!,
                            faviconUrl!!,
                            System.currentTimeMillis(),
                        )
                    // DataStore writes suspend, so the save runs in lifecycleScope. If the
                    // activity is destroyed before the write finishes, the coroutine is cancelled.
                    lifecycleScope.launch { saveHistory(historyData) }
                }
            }

            initBlockAdsArea()

            // The indicator follows the URL passed to this callback: http uses the not-secure icon
            // and colour, https the secure icon and colour, and any other scheme such as file or
            // data the not-secure icon in the neutral outline colour.
            if (url.startsWith("http://")) {
                binding.searchBar.setNavigationIcon(R.drawable.ic_notsecure)
                binding.searchBar.navigationIcon?.setTint(getColor(R.color.not_secured))
                binding.progressHorizontal.setIndicatorColor(getColor(R.color.not_secured))
            } else if (url.startsWith("https://")) {
                binding.searchBar.setNavigationIcon(R.drawable.ic_secure)
                binding.searchBar.navigationIcon?.setTint(getColor(R.color.secured))
                binding.progressHorizontal.setIndicatorColor(getColor(R.color.secured))
            } else {
                binding.searchBar.setNavigationIcon(R.drawable.ic_notsecure)
                binding.searchBar.navigationIcon?.setTint(
                    getColor(
                        R.color.md_theme_outline,
                    ),
                )
                binding.progressHorizontal.setIndicatorColor(
                    getColor(
                        R.color.md_theme_outline,
                    ),
                )
            }

            // Resets the swipe-refresh colours and stops its spinner, which was started by a pull
            // in initSetupUI.
            binding.swipeRefresh.setProgressBackgroundColorSchemeColor(getColor(R.color.md_theme_secondaryFixed))
            binding.swipeRefresh.setColorSchemeColors(
                getColor(R.color.md_theme_primary),
            )

            binding.swipeRefresh.isRefreshing = false

            binding.bottomNavigation.menu.findItem(R.id.action_refresh)?.setIcon(R.drawable.ic_refresh)
        }

        private suspend fun saveHistory(historyData: HistoryViewModel) {
            HistoryDataStore.addOrUpdateHistoryItem(context, historyData)
        }

        /**
         * Shows the not-secure indicator first and then asks the user. The dialog cannot be
         * cancelled, so the load waits until the user presses cancel (handler.cancel) or OK
         * (handler.proceed).
         */
        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError,
        ) {
            binding.searchBar.setNavigationIcon(R.drawable.ic_notsecure)
            binding.searchBar.navigationIcon?.setTint(getColor(R.color.not_secured))
            binding.progressHorizontal.setIndicatorColor(getColor(R.color.not_secured))
            val message: String
            // The numbers are the SslError constants: 0 not yet valid, 1 expired, 2 host mismatch,
            // 3 untrusted authority, 4 invalid date, 5 generic invalid. Any other value falls back
            // to a general error message.
            when (error.primaryError) {
                0 -> message = getString(R.string.ssl_notypevalid)
                1 -> message = getString(R.string.ssl_expired)
                2 -> message = getString(R.string.ssl_idmismatch)
                3 -> message = getString(R.string.ssl_untrusted)
                4 -> message = getString(R.string.ssl_dateinvalid)
                5 -> message = getString(R.string.ssl_invalid)
                else -> message = getString(R.string.ssl_error)
            }
            // The handler is answered only from the two buttons. Dismissing the dialog without a
            // choice is not possible because setCancelable is false.
            val dialog =
                MaterialAlertDialogBuilder(this@MainActivityBottom)
                    .setTitle(resources.getString(R.string.ssl_dialog_title))
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, _ ->
                        dialog.dismiss()
                        handler.cancel()
                    }
                    .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, _ ->
                        dialog.dismiss()
                        handler.proceed()
                    }
            dialog.show()
        }

        /**
         * WebView calls this for every subresource, and not on the main thread. When block_ads is
         * on and AdBlocker matches the URL, the request is answered locally. A null request turns
         * into the string "null" here before it is matched.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            val url = request?.url.toString()
            if (dataStorePreferenceManager.getBoolean("block_ads", false) &&
                AdBlocker.shouldBlockAds(
                    url,
                )
            ) {
                // An empty text/plain body satisfies the page's request without any network
                // access. Returning the superclass result lets all other requests load normally.
                val emptyResponse = ByteArrayInputStream(ByteArray(0))
                return WebResourceResponse("text/plain", "UTF-8", emptyResponse)
            }
            return super.shouldInterceptRequest(view, request)
        }
    }

    // Long Press Menu
    inner class NeptuneLongMenu : View.OnLongClickListener {
        /**
         * Uses the WebView's hit test for the element under the last touch. Returning true for the
         * three handled types stops the WebView's own long-press behaviour. Returning false for
         * anything else, such as plain text, lets that behaviour run.
         */
        override fun onLongClick(v: View?): Boolean {
            val result: WebView.HitTestResult = binding.webView.hitTestResult
            val hitTestResultType = result.type

            // Each branch builds the same kind of dialog: a title with the hit test's extra, a
            // NavigationView menu from its own layout, and a cancel button. The item listener is
            // given the dialog so every action can dismiss it.
            when (hitTestResultType) {
                // For PHONE_TYPE the extra is the phone number without a scheme, which is why the
                // handlers add tel: or smsto: themselves.
                WebView.HitTestResult.PHONE_TYPE -> {
                    val phoneBuilder =
                        MaterialAlertDialogBuilder(
                            this@MainActivityBottom,
                        )
                    val phoneInflater =
                        layoutInflater.inflate(
                            R.layout.context_phone_menu,
                            null,
                        )
                    val phoneDialog =
                        phoneBuilder
                            .setTitle(result.extra)
                            .setView(phoneInflater)
                            .setNegativeButton(R.string.exit_dialog_cancel) { id, _ ->
                                id.dismiss()
                            }
                            .create()
                    val menu: NavigationView? = phoneInflater.findViewById(R.id.context_menu)
                    menu?.setNavigationItemSelectedListener { item ->
                        onPhoneMenuItemClick(this@MainActivityBottom, result, phoneDialog, item)
                    }
                    phoneDialog.show()
                    return true
                }
                // For both image hit types the extra is the image's source URL, not the URL of a
                // surrounding link.
                WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    val imgBuilder =
                        MaterialAlertDialogBuilder(
                            this@MainActivityBottom,
                        )
                    val imgInflater =
                        layoutInflater.inflate(
                            R.layout.context_image_menu,
                            null,
                        )
                    val imgDialog =
                        imgBuilder
                            .setTitle(result.extra)
                            .setView(imgInflater)
                            .setNegativeButton(R.string.exit_dialog_cancel) { id, _ ->
                                id.dismiss()
                            }
                            .create()
                    val menu: NavigationView = imgInflater.findViewById(R.id.context_menu)
                    val downloadItem: MenuItem = menu.menu.findItem(R.id.download_image)
                    // Download is offered only when the source starts with "http", so sources such
                    // as data: URIs keep the item hidden. The !! assumes the image hit test always
                    // carries an extra.
                    downloadItem.isVisible = result.extra!!.startsWith("http")
                    menu.setNavigationItemSelectedListener { item ->
                        onImageMenuItemClick(this@MainActivityBottom, result, imgDialog, item)
                    }
                    imgDialog.show()
                    return true
                }
                // For SRC_ANCHOR_TYPE the extra is the link's href.
                WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                    val hrefBuilder =
                        MaterialAlertDialogBuilder(
                            this@MainActivityBottom,
                        )
                    val hrefInflater =
                        layoutInflater.inflate(
                            R.layout.context_url_menu,
                            null,
                        )
                    val hrefDialog =
                        hrefBuilder
                            .setTitle(result.extra)
                            .setView(hrefInflater)
                            .setNegativeButton(R.string.exit_dialog_cancel) { id, _ ->
                                id.dismiss()
                            }
                            .create()
                    val menu: NavigationView? = hrefInflater.findViewById(R.id.context_menu)
                    menu?.setNavigationItemSelectedListener { item ->
                        onLinkMenuItemClick(this@MainActivityBottom, result, hrefDialog, item)
                    }
                    hrefDialog.show()
                    return true
                }
                else -> return false
            }
        }

        /**
         * Each action turns the phone number into a system intent or a clipboard entry. Every path
         * dismisses the dialog and returns true, including unknown ids.
         */
        private fun onPhoneMenuItemClick(
            bottom: MainActivityBottom,
            result: WebView.HitTestResult,
            dialog: AlertDialog,
            item: MenuItem,
        ): Boolean {
            val clipboardManager = bottom.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            when (item.itemId) {
                R.id.call_phone -> {
                    // The action string comes from JjCyTDz.JGTOZPu. The number is appended to tel:
                    // without encoding.
                    val callIntent = Intent(JjCyTDz.JGTOZPu).setData(Uri.parse("tel:" + result.extra))
                    bottom.startActivity(callIntent)
                }
                R.id.send_sms -> {
                    val sendIntent =
                        Intent(Intent.ACTION_SENDTO).setData(Uri.parse("smsto:" + result.extra))
                            .putExtra("sms_body", "")
                    bottom.startActivity(sendIntent)
                }
                R.id.add_contact -> {
                    val sendIntent =
                        Intent(Intent.ACTION_INSERT).setType(ContactsContract.Contacts.CONTENT_TYPE)
                            .putExtra(ContactsContract.Intents.Insert.PHONE, result.extra)
                    bottom.startActivity(sendIntent)
                }
                R.id.copy_phone -> {
                    // Text ClipData
                    val phoneClipData = ClipData.newPlainText("phone", result.extra)
                    clipboardManager.setPrimaryClip(phoneClipData)
                    val message = bottom.getString(R.string.context_copy_clipboard_text)
                    Snackbar.make(
                        bottom.binding.root,
                        message,
                        Snackbar.LENGTH_LONG,
                    ).show()
                }
            }
            dialog.dismiss()
            return true
        }

        private fun onLinkMenuItemClick(
            bottom: MainActivityBottom,
            result: WebView.HitTestResult,
            dialog: AlertDialog,
            item: MenuItem,
        ): Boolean {
            val clipboardManager = bottom.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            when (item.itemId) {
                // NEW_TASK together with MULTIPLE_TASK starts a separate instance of this activity
                // in its own task, which acts as a new tab. The link reaches that instance through
                // the website_url extra read by intentLoadUrl.
                R.id.newtab_url -> {
                    val activityIntent = Intent(bottom.context, MainActivityBottom::class.java)
                    activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    activityIntent.putExtra("website_url", result.extra)
                    bottom.startActivity(activityIntent)
                }
                // requestFocusNodeHref fills the message's Bundle later and the handler runs on
                // the main looper. The Snackbar below is shown right away, before the clipboard
                // has actually been written.
                R.id.copy_text -> {
                    // The page hands the link's text over as "title" of the focus node
                    bottom.binding.webView.requestFocusNodeHref(Handler(Looper.getMainLooper()) { msg ->
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", msg.data.getString("title")))
                        true
                    }.obtainMessage())
                    val message = bottom.getString(R.string.context_copy_clipboard_text)
                    Snackbar.make(
                        bottom.binding.root,
                        message,
                        Snackbar.LENGTH_LONG,
                    ).show()
                }
                R.id.copy_url -> {
                    // ClipData
                    val textClipData = ClipData.newPlainText("url", result.extra)
                    clipboardManager.setPrimaryClip(textClipData)
                    val message = bottom.getString(R.string.context_copy_clipboard_text)
                    Snackbar.make(
                        bottom.binding.root,
                        message,
                        Snackbar.LENGTH_LONG,
                    ).show()
                }
                R.id.share_url -> {
                    bottom.shareQRCodeDialog(result.extra)
                }
            }
            dialog.dismiss()
            return true
        }

        private fun onImageMenuItemClick(
            bottom: MainActivityBottom,
            result: WebView.HitTestResult,
            dialog: AlertDialog,
            item: MenuItem,
        ): Boolean {
            val clipboardManager = bottom.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            when (item.itemId) {
                R.id.newtab_image -> {
                    val activityIntent = Intent(bottom.context, MainActivityBottom::class.java)
                    activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    activityIntent.putExtra("website_url", result.extra)
                    bottom.startActivity(activityIntent)
                }
                // The download goes ahead when the storage permission is held or when the SDK is
                // above P, where DownloadManager can write to public Downloads without it. The
                // non-short-circuit or always evaluates CHECK_STORAGE. The else branch can only be
                // reached on P or lower without permission, and there it requests the permission.
                // Example: SDK 28 without permission means a request; SDK 29 means a download.
                R.id.download_image -> {
                    // Storage Permission
                    if (Permissions.CHECK_STORAGE(bottom) or (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {
                        // No content disposition or MIME type is known for an image source, so the
                        // name is guessed from the URL alone.
                        val filename = URLUtil.guessFileName(result.extra, null, null)

                        val request = DownloadManager.Request(Uri.parse(result.extra))
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        val downloadDirectory =
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS,
                            )
                        // The file is placed directly in the public Downloads directory under the
                        // guessed name.
                        request.setDestinationUri(Uri.fromFile(File(downloadDirectory, filename)))
                        val downloadManager =
                            bottom.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        downloadManager.enqueue(request)
                        val message = bottom.getString(R.string.app_downloading_file)
                        Snackbar.make(
                            bottom.binding.root,
                            message,
                            Snackbar.LENGTH_LONG,
                        ).show()
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Permissions.REQUEST_STORAGE(bottom, Permissions.STORAGE_CODE)
                    }
                }
                R.id.share_image -> {
                    bottom.shareQRCodeDialog(result.extra)
                }
                R.id.copy_image -> {
                    // Glide fetches the image as a Bitmap. When it is ready, the bitmap is saved
                    // to MediaStore through getImageUri and the clipboard receives that content
                    // Uri, because clipboard images are shared by Uri. Every copy adds a new
                    // MediaStore entry.
                    Glide.with(bottom)
                        .asBitmap()
                        .load(result.extra)
                        .into(
                            object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?,
                                ) {
                                    // getImageUri throws IllegalStateException if insertion, the
                                    // stream or compression fails. Nothing in this callback
                                    // catches it.
                                    val imageClipData = ClipData.newUri(bottom.contentResolver, "image", bottom.getImageUri(bottom, resource))
                                    clipboardManager.setPrimaryClip(imageClipData)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            },
                        )
                }
            }
            dialog.dismiss()
            return true
        }
    }

    // WebView Chrome
    @Suppress("UNUSED_PARAMETER")
    inner class NeptuneChromeClient : WebChromeClient() {
        /**
         * The callback is stored on the WebView first, and then the picker intent from the page's
         * parameters is launched. handleFilePickerResult, wired in initSetupUI, completes it.
         * Returning true tells WebView that the callback will be answered.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            binding.webView.filePathCallback = filePathCallback
            FilePickerResultLauncher.activityResultLauncher.launch(fileChooserParams.createIntent())
            return true
        }

        /**
         * Runs on each progress step, from 0 to 100. Each step updates the home overlay, saves
         * last_url outside incognito, moves the bar, swaps the start address, updates the search
         * text and reruns the ad-hiding script.
         */
        override fun onProgressChanged(
            view: WebView,
            newProgress: Int,
        ) {
            neptuneHomeUrl()
            if (!DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                // Saved on every tick, so the newest URL is kept for intentLoadUrl on the next
                // cold start. A null URL is stored as the text "null" by toString.
                DataStoreManager.initSaveString("last_url", view.url.toString())
            }
            // Progress
            binding.progressHorizontal.show()
            binding.progressHorizontal.progress = newProgress

            // At 100 only the bar is hidden. The start-address swap and the search-text update
            // below happen only while the load is below 100.
            if (newProgress == 100) {
                binding.progressHorizontal.hide()
            } else {
                // The internal start address is served from the bundled start page
                if (view.url == "neptune://start") {
                    binding.webView.loadUrl("file:///android_asset/start.html")
                    binding.searchBar.setText("")
                } else if (view.url in validUrls) {
                    binding.searchBar.setText("")
                } else {
                    binding.searchBar.setText(view.url)
                }
            }
            initBlockAdsArea()
        }

        /**
         * A popup request (window.open or target=_blank) is answered with a new WebView that is
         * added as a child of the current one and has a default client, so its navigation stays
         * inside that child. A null parent returns true without sending the message.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message,
        ): Boolean {
            if (view == null) return true

            // The child is created with the parent's context so it shares the activity's theme and
            // window.
            val childView = WebView(view.context)
            childView.webViewClient = object : WebViewClientCompat() {}
            view.addView(childView)

            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = childView
            // Sending the message with the transport filled in hands the new WebView back to the
            // engine, which then loads the popup's content into it.
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Enters full-screen video: the page is hidden, the supplied view fills the decor view,
         * the system bars and gesture areas are hidden, and the screen is kept on. isVideoPlaying
         * set here later allows picture-in-picture.
         */
        override fun onShowCustomView(
            view: View?,
            callback: CustomViewCallback?,
        ) {
            binding.webView.visibility = View.GONE

            // A view still attached from an earlier full-screen session is removed before the new
            // one is added, so only one custom view sits in the decor view.
            if (fullscreen != null) {
                val decorView = window.decorView as FrameLayout
                decorView.removeView(fullscreen)
            }

            fullscreen = view
            val decorView = window.decorView as FrameLayout
            // -1 is MATCH_PARENT for both dimensions, so the video view covers the whole window
            // above all other content.
            decorView.addView(fullscreen, FrameLayout.LayoutParams(-1, -1))
            fullscreen!!.visibility = View.VISIBLE
            fullscreen!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            fullscreen!!.setBackgroundColor(getColor(R.color.black))

            val window = this@MainActivityBottom.window
            // WindowInsetsControllerCompat hides the status bar, navigation bar and system gesture
            // insets for immersive playback. onHideCustomView shows them again.
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            controller.hide(WindowInsetsCompat.Type.systemGestures())

            binding.webView.keepScreenOn = true
            isVideoPlaying = true
        }

        /**
         * Leaves full screen: the custom view is hidden but stays attached, the page and system
         * bars return, and the keep-screen-on flag and isVideoPlaying are cleared. The !! assumes
         * onShowCustomView ran first.
         */
        override fun onHideCustomView() {
            fullscreen!!.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE

            val window = this@MainActivityBottom.window
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.show(WindowInsetsCompat.Type.statusBars())
            controller.show(WindowInsetsCompat.Type.navigationBars())
            controller.show(WindowInsetsCompat.Type.systemGestures())

            binding.webView.keepScreenOn = false
            isVideoPlaying = false
            // Calls back into the registration helper. Its guard makes this a no-op once the back
            // callback exists.
            onBackPress()
        }

        /**
         * Builds the list of page resources to grant. Camera and microphone are granted only when
         * the app already holds the matching runtime permission. Otherwise the app permission is
         * requested, the page is reloaded and the resource is left out. Protected media and MIDI
         * sysex are added without a check. Example: a page asking for video and audio while only
         * the camera is granted gets [VIDEO_CAPTURE], and the audio permission is requested.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            val allowed = mutableListOf<String>()
            for (resource in request.resources) {
                when (resource) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        // Camera Permission Request
                        if (Permissions.CHECK_CAMERA(this@MainActivityBottom)) {
                            allowed.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                        } else {
                            // Reloading makes the page ask again, and that second request can be
                            // granted once the user has allowed the app permission.
                            Permissions.REQUEST_CAMERA(this@MainActivityBottom, Permissions.CAMERA_CODE)
                            binding.webView.reload()
                        }
                    }
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        // Recording Audio Permission Request
                        if (Permissions.CHECK_RECORD_AUDIO(this@MainActivityBottom)) {
                            allowed.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                        } else {
                            Permissions.REQUEST_RECORD_AUDIO(this@MainActivityBottom, Permissions.RECORD_AUDIO_CODE)
                            binding.webView.reload()
                        }
                    }
                    // Resource types not listed in this when, such as unknown future types, are
                    // left out of the allowed list.
                    PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                        // Protected Media Permission Request
                        allowed.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
                    }
                    PermissionRequest.RESOURCE_MIDI_SYSEX -> {
                        // MIDI Permission Request
                        allowed.add(PermissionRequest.RESOURCE_MIDI_SYSEX)
                    }
                }
            }
            // ANSWER_SITE_REQUEST receives the original request and the filtered list, so the page
            // is answered from there.
            Permissions.ANSWER_SITE_REQUEST(this@MainActivityBottom, request, allowed)
        }

        /**
         * Without the fine-location permission the app permission is requested and the page
         * reloaded, and the callback is not invoked here. With it, ASK_SITE_LOCATION handles the
         * per-origin choice.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback,
        ) {
            // Location Permission Request
            if (!Permissions.CHECK_FINE_LOCATION(this@MainActivityBottom)) {
                Permissions.REQUEST_FINE_LOCATION(this@MainActivityBottom, Permissions.LOCATION_CODE)
                binding.webView.reload()
            } else {
                Permissions.ASK_SITE_LOCATION(this@MainActivityBottom, origin, callback)
            }
        }
    }

    // WebView Download
    inner class NeptuneDownloadListener : DownloadListener {
        /**
         * Uses the same permission gate as image downloads: proceed when storage permission is
         * held or the SDK is above P, and request the permission only on P or lower. The user
         * confirms in a dialog before DownloadManager gets the request.
         */
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long,
        ) {
            // Storage Permission
            if (Permissions.CHECK_STORAGE(this@MainActivityBottom) or (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {
                // The file name is guessed from the URL, Content-Disposition and MIME type, and
                // shown in the confirmation message. The request guesses the same name again for
                // its destination.
                val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
                val builder =
                    MaterialAlertDialogBuilder(this@MainActivityBottom)
                        .setTitle(resources.getString(R.string.download_dialog_title))
                        .setMessage(
                            "$filename " +
                                resources.getString(
                                    R.string.download_dialog_msg,
                                ),
                        )
                        .setCancelable(true)
                        .setNegativeButton(resources.getString(R.string.download_dialog_cancel)) { dialog: DialogInterface, _ ->
                            dialog.dismiss()
                        }
                        .setPositiveButton(resources.getString(R.string.download_dialog_ok)) { _, _ ->
                            // Try and Catch
                            try {
                                // DownloadManager.Request accepts only http and https URIs and
                                // throws otherwise. A blob: or data: download therefore ends in
                                // the catch below and shows error_download.
                                val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(url))
                                    .setMimeType(mimetype)
                                    .setTitle(filename)
                                    .setDescription(getString(R.string.app_downloading_file))
                                    .setNotificationVisibility(
                                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                                    )
                                    .setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS,
                                        URLUtil.guessFileName(
                                            url,
                                            contentDisposition,
                                            mimetype,
                                        ),
                                    )
                                val downloadManager =
                                    getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                                downloadManager.enqueue(request)
                                val message = getString(R.string.app_downloading_file)
                                Snackbar.make(
                                    binding.root,
                                    message,
                                    Snackbar.LENGTH_LONG,
                                ).show()
                            } catch (e: Exception) {
                                // Every failure while building or enqueuing the request ends here
                                // with one generic message.
                                val message = getString(R.string.error_download)
                                Snackbar.make(
                                    binding.root,
                                    message,
                                    Snackbar.LENGTH_LONG,
                                ).show()
                            }
                        }
                builder.show()
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Request Storage Permission
                Permissions.REQUEST_STORAGE(this@MainActivityBottom, Permissions.STORAGE_CODE)
            }
        }
    }

    /**
     * The simple two-button dialog appears when exit_popup is false or when incognito is on, and
     * the non-short-circuit or evaluates both. Only with exit_popup true outside incognito does
     * the dialog offer a third choice that clears history and form data before exiting.
     */
    private fun exitPopupDialog() {
        if (!dataStorePreferenceManager.getBoolean("exit_popup", false) or
            DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)
        ) {
            MaterialAlertDialogBuilder(context).setTitle(
                resources.getString(
                    R.string.exit_dialog_title,
                ),
            )
                .setMessage(resources.getString(R.string.exit_dialog_msg_sub))
                .setCancelable(true)
                .setNegativeButton(
                    resources.getString(R.string.exit_dialog_cancel),
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(resources.getString(R.string.exit_dialog_exit)) { _, _ ->
                    finish()
                    // finish only schedules the activity's end, so the incognito notification is
                    // still cancelled after it.
                    if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                        NotificationHelper(context).cancelNotification()
                    }
                }.show()
        } else {
            MaterialAlertDialogBuilder(context).setTitle(
                resources.getString(
                    R.string.exit_dialog_title,
                ),
            )
                .setMessage(resources.getString(R.string.exit_dialog_msg))
                .setCancelable(true)
                .setNeutralButton(resources.getString(R.string.exit_dialog_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(resources.getString(R.string.exit_dialog_clear)) { _, _ ->
                    binding.webView.clearHistory()
                    binding.webView.clearFormData()

                    // The stored history is cleared in a coroutine started before finish. WebView
                    // history and form data are cleared synchronously just above.
                    lifecycleScope.launch { clearHistoryStorage() }

                    finish()
                }
                .setPositiveButton(resources.getString(R.string.exit_dialog_exit)) { _, _ ->
                    finish()
                }.show()
        }
    }

    // Biometric Prompt
    override fun onResume() {
        // Runs on every return to the foreground. The AI item's visibility is refreshed, and the
        // incognito biometric lock is applied again, so leaving and returning to the app asks for
        // authentication each time.
        super.onResume()

        val bottomNavigationMenu = binding.bottomNavigation.menu
        val generativeAiItem = bottomNavigationMenu.findItem(R.id.action_generative_ai)

        // The generative AI item needs API level R or higher and is then shown unless
        // use_ai_app_model is false, which defaults to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            generativeAiItem.isVisible =
                dataStorePreferenceManager.getBoolean(
                    "use_ai_app_model",
                    true,
                )
        } else {
            generativeAiItem.isVisible = false
        }

        // The lock applies only in incognito with enable_biometric on. The prompt is started and
        // the browser UI is hidden until encryptAndStoreServerToken reveals it.
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            if (
                dataStorePreferenceManager.getBoolean(
                    "enable_biometric",
                    false,
                )
            ) {
                showBiometricPromptForEncryption()
                binding.appbar.visibility = View.GONE
                binding.content.visibility = View.GONE
                binding.bottomNavigation.visibility = View.GONE
                binding.bottomNavDivider.visibility = View.GONE
                binding.biometricLogin.visibility = View.VISIBLE
            } else {
                binding.appbar.visibility = View.VISIBLE
                binding.content.visibility = View.VISIBLE
                binding.bottomNavigation.visibility = View.VISIBLE
                binding.bottomNavDivider.visibility = View.VISIBLE
                binding.biometricLogin.visibility = View.GONE
            }
        }

        // While in picture-in-picture the WebView keeps running, so onResume and onPause skip
        // pausing and resuming it and the video continues in the small window.
        if (!isInPictureInPictureMode) {
            binding.webView.onResume()
        }
    }

    /**
     * Pauses the WebView before super.onPause unless picture-in-picture is active, which stops
     * timers and media of the page in the background.
     */
    override fun onPause() {
        if (!isInPictureInPictureMode) {
            binding.webView.onPause()
        }

        super.onPause()
    }

    /**
     * Back handling: when the WebView can go back it goes back, otherwise the activity finishes.
     * API 33 and higher registers on OnBackInvokedDispatcher directly. Older versions use the
     * AndroidX dispatcher bound to this lifecycle.
     */
    private fun onBackPress() {
        if (backCallbackRegistered) return
        backCallbackRegistered = true
        // OnBackInvokedDispatcher exists only from TIRAMISU on, so the version check picks the
        // dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            ) {
                if (canGoBack()) {
                    goBack()
                } else {
                    finish()
                }
            }
        } else {
            onBackPressedDispatcher.addCallback(
                this@MainActivityBottom,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (canGoBack()) {
                            goBack()
                        } else {
                            finish()
                        }
                    }
                },
            )
        }
    }

    /**
     * Returns false on the bundled start page even when history exists. Back therefore finishes
     * the activity there, and onPageStarted disables the back item.
     */
    private fun canGoBack(): Boolean {
        val currentUrl = binding.webView.url

        return binding.webView.canGoBack() && currentUrl != "file:///android_asset/start.html"
    }

    // WebView Go Back URL
    private fun goBack() {
        binding.webView.goBack()
    }

    /**
     * AdBlocker is initialised at most once per process, because isInitialized is checked first,
     * and only when block_ads is on. Setup runs in a coroutine, so requests issued before it
     * finishes go to a blocker that is not yet initialised.
     */
    private fun initAdBlocker() {
        if (!AdBlocker.isInitialized) {
            if (
                dataStorePreferenceManager.getBoolean(
                    "block_ads",
                    false,
                )
            ) {
                lifecycleScope.launch {
                    AdBlocker.init(applicationContext)
                }
            }
        }
    }

    /**
     * When block_ads is on, injects a script that hides and removes elements with common ad class
     * names from the current document. The result callback is empty because nothing is returned.
     */
    private fun initBlockAdsArea() {
        if (dataStorePreferenceManager.getBoolean("block_ads", false)) {
            val script =
                """
                (function() {
                    var adElements = document.querySelectorAll('.ad, .ads, .adsbygoogle, .ad-container');
                    for (var i = 0; i < adElements.length; i++) {
                        adElements[i].style.display = 'none';
                        adElements[i].remove();
                    }
                })();
                """.trimIndent()
            binding.webView.evaluateJavascript(script) { }
        }
    }

    // Home Bookmarks
    private fun initHomeBookmarks() {
        // Rebuilt on each call: a one-column grid, the incognito title, the bookmarks-list button,
        // and then a DataStore read that replaces both the bookmarks list and the adapter.
        binding.homeContainer.homeBookmarksList.layoutManager = GridLayoutManager(this, 1)

        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            binding.homeContainer.incognitoTitle.visibility = View.VISIBLE
        } else {
            binding.homeContainer.incognitoTitle.visibility = View.GONE
        }

        binding.homeContainer.actionBookmarkList.setOnClickListener {
            startActivity(Intent(context, BookmarksActivity::class.java))
        }

        // The read suspends, so it runs in lifecycleScope. Until it finishes, bookmarks keeps its
        // previous value, or is uninitialised on the first call.
        lifecycleScope.launch {
            val bookmarkList = getBookmarks(context)
            bookmarks = bookmarkList.toMutableList()
            // Tapping a bookmark loads its URL in this WebView. The edit callback looks up the
            // position with indexOf at click time, which gives the first equal entry or -1.
            adapter =
                HomeBookmarkAdapter(
                    bookmarks,
                    { bookmark -> binding.webView.loadUrl(bookmark.url) },
                    { bookmark -> showEditBookmarkDialog(bookmark, bookmarks.indexOf(bookmark)) },
                )
            binding.homeContainer.homeBookmarksList.adapter = adapter
            showBookmark()
        }
    }

    /**
     * Opens an editor prefilled with the bookmark. Save writes a new model with the edited title
     * and URL but the old favicon and timestamp. Delete removes the entry at the given position.
     * Both run in coroutines because the stores suspend.
     */
    fun showEditBookmarkDialog(
        bookmark: BookmarkViewModel,
        position: Int,
    ) {
        val builder = LayoutInflater.from(this).inflate(R.layout.dialog_edit_bookmark, null)
        val editTitle = builder.findViewById<TextInputEditText>(R.id.edit_text_title)
        val editUrl = builder.findViewById<TextInputEditText>(R.id.edit_text_url)

        editTitle.setText(bookmark.title)
        editUrl.setText(bookmark.url)

        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.dialog_bookmark_title))
            .setView(builder)
            .setPositiveButton(getString(R.string.dialog_bookmark_save)) { _, _ ->
                lifecycleScope.launch {
                    // The position is the one computed when the dialog opened, so a list reload in
                    // between can make it refer to a different entry.
                    updateBookmark(
                        BookmarkViewModel(
                            editTitle.text.toString(),
                            editUrl.text.toString(),
                            bookmark.faviconUrl,
                            bookmark.timestamp,
                        ),
                        position,
                    )
                }
            }
            .setNegativeButton(getString(R.string.dialog_bookmark_cancel), null)
            .setNeutralButton(getString(R.string.dialog_bookmark_delete)) { _, _ -> lifecycleScope.launch { deleteBookmark(position) } }
            .show()
    }

    /**
     * first() takes a single snapshot of the store rather than observing it, so later changes only
     * appear after another initHomeBookmarks.
     */
    private suspend fun getBookmarks(context: Context): List<BookmarkViewModel> {
        val dataStore = BookmarkDataStore.getHomeBookmarkDataStore(context)
        return dataStore.data.first().homeBookmarks()
    }

    // The home bookmarks are kept as one JSON list under HOME_BOOKMARKS_KEY
    private fun Preferences.homeBookmarks(): MutableList<BookmarkViewModel> =
        this[BookmarkDataStore.HOME_BOOKMARKS_KEY]?.let {
            // The TypeToken keeps the element type at runtime, so Gson builds BookmarkViewModel
            // objects instead of maps. The result is mutable so callers can edit the list in place
            // before writing it back.
            Gson().fromJson<MutableList<BookmarkViewModel>>(it, object : TypeToken<MutableList<BookmarkViewModel>>() {}.type)
        } ?: mutableListOf()

    /**
     * Adds a home bookmark inside one DataStore transaction and then reloads the home list. With
     * the limit of eight and eight stored, the first (oldest) entry is removed and the new one
     * appended, leaving eight.
     */
    suspend fun saveBookmarkWithLimit(
        context: Context,
        bookmarkData: BookmarkViewModel,
        maxBookmarks: Int,
    ) {
        val dataStore = BookmarkDataStore.getHomeBookmarkDataStore(context)

        dataStore.edit { preferences ->
            val updatedList = preferences.homeBookmarks()
            // Only one entry is removed per call, so a list already longer than the limit stays
            // longer by the same amount.
            if (updatedList.size >= maxBookmarks) {
                updatedList.removeAt(0)
            }
            updatedList.add(bookmarkData)
            preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY] = Gson().toJson(updatedList)
        }
        // lifecycleScope runs on the main dispatcher, so the UI work in initHomeBookmarks is
        // allowed after the write resumes here.
        initHomeBookmarks()
    }

    /**
     * Replaces the stored entry only when the index is inside the stored list, then writes the
     * whole list back as JSON. Afterwards the in-memory list is updated and the home list is
     * reloaded.
     */
    private suspend fun updateBookmark(
        updateBookmark: BookmarkViewModel,
        index: Int,
    ) {
        val dataStore = BookmarkDataStore.getHomeBookmarkDataStore(context)

        dataStore.edit { preferences ->
            val list = preferences.homeBookmarks()
            if (index in 0 until list.size) {
                list[index] = updateBookmark
            }
            preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY] = Gson().toJson(list)
        }
        // This write has no range check, so it requires an index valid for the loaded bookmarks
        // list. An index of -1 throws here.
        bookmarks[index] = updateBookmark
        initHomeBookmarks()
        showBookmark()
    }

    /**
     * Removes the stored entry when the index is in range and rewrites the JSON, then mirrors the
     * removal in memory and reloads the list.
     */
    suspend fun deleteBookmark(index: Int) {
        val dataStore = BookmarkDataStore.getHomeBookmarkDataStore(context)
        dataStore.edit { preferences ->
            val list = preferences.homeBookmarks()
            if (index in 0 until list.size) {
                list.removeAt(index)
            }
            preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY] = Gson().toJson(list)
        }
        // Like updateBookmark, the in-memory removal relies on the index being valid for the
        // loaded list.
        bookmarks.removeAt(index)
        initHomeBookmarks()
        showBookmark()
    }

    /**
     * Clears every key in the history DataStore, so the whole stored history is removed, not only
     * the current session.
     */
    private suspend fun clearHistoryStorage() {
        val dataStore = HistoryDataStore.getHistoryDataStore(this)
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * Offers four kinds of browsing data to clear. The clear button is enabled only while at least
     * one box is checked. The checked choices are saved as the defaults for the next time.
     */
    private fun clearWebViewHistoryDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_clear_web_history, null)
        val dialog =
            MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.action_clear_history))
                .setView(dialogView)
                .setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()

        val historyData = dialogView.findViewById<MaterialCheckBox>(R.id.history_data)
        val cookiesData = dialogView.findViewById<MaterialCheckBox>(R.id.cookies_data)
        val cachesData = dialogView.findViewById<MaterialCheckBox>(R.id.caches_data)
        val formsData = dialogView.findViewById<MaterialCheckBox>(R.id.forms_data)
        val clearData = dialogView.findViewById<MaterialButton>(R.id.clear_data)

        // One shared listener recomputes the button state from all four boxes, so any single
        // change updates it.
        val checkBoxListener =
            CompoundButton.OnCheckedChangeListener { _, _ ->
                clearData.isEnabled =
                    historyData.isChecked ||
                    cookiesData.isChecked ||
                    cachesData.isChecked ||
                    formsData.isChecked
            }

        // The listeners are attached before the initial states are set below, so setting those
        // states already runs the listener. With all four unchecked, the button starts disabled.
        historyData.setOnCheckedChangeListener(checkBoxListener)
        cookiesData.setOnCheckedChangeListener(checkBoxListener)
        cachesData.setOnCheckedChangeListener(checkBoxListener)
        formsData.setOnCheckedChangeListener(checkBoxListener)

        // History defaults to checked. The other boxes default to unchecked.
        historyData.isChecked = DataStoreManager.initGetBoolean("history_clean", true)
        cookiesData.isChecked = DataStoreManager.initGetBoolean("cookie_clean", false)
        cachesData.isChecked = DataStoreManager.initGetBoolean(JjCyTDz.dIpuFBX, false)
        formsData.isChecked = DataStoreManager.initGetBoolean("form_clean", false)

        // Each checked category is cleared on the spot, the choices are saved, a confirmation is
        // shown and the dialog closes.
        clearData.setOnClickListener {
            if (historyData.isChecked) {
                binding.webView.clearHistory()
                lifecycleScope.launch { clearHistoryStorage() }
            }
            if (cookiesData.isChecked) {
                try {
                    // deleteDatabase returns false rather than throwing when a database does not
                    // exist. The catch covers other failures, which are only logged.
                    context.deleteDatabase("webview.db")
                    context.deleteDatabase("webviewCache.db")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // removeAllCookies with a null callback runs without notification. flush then
                // writes the cookie store to disk.
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }
            // The webviewCache subfolder is removed first and then the app's whole cacheDir, which
            // also contains it. WebStorage then drops the web storage data held by the WebView,
            // such as localStorage.
            if (cachesData.isChecked) {
                val webviewcache =
                    context.cacheDir
                val appcache =
                    File(context.cacheDir?.absolutePath + "/webviewCache")

                if (appcache.exists()) {
                    appcache.deleteRecursively()
                }

                // cacheDir covers the whole app cache, so any other cached files of the app are
                // deleted as well.
                if (webviewcache.exists()) {
                    webviewcache.deleteRecursively()
                }

                // WebStorage.deleteAllData affects all origins, not only the current page.
                WebStorage.getInstance().deleteAllData()
            }
            if (formsData.isChecked) {
                binding.webView.clearFormData()
            }

            // Each box's state is saved, whether or not that category was cleared, so the dialog
            // reopens with the same choices.
            DataStoreManager.initSaveBoolean("history_clean", historyData.isChecked)
            DataStoreManager.initSaveBoolean("cookie_clean", cookiesData.isChecked)
            DataStoreManager.initSaveBoolean("cache_clean", cachesData.isChecked)
            DataStoreManager.initSaveBoolean("form_clean", formsData.isChecked)
            val message = getString(R.string.cleared_data_txt)
            Snackbar.make(
                binding.root,
                message,
                Snackbar.LENGTH_LONG,
            ).show()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Hides the list when there are no home bookmarks. Reading bookmarks requires
     * initHomeBookmarks to have loaded it once.
     */
    fun showBookmark() {
        binding.homeContainer.homeBookmarksList.visibility =
            if (bookmarks.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Exceptions from restoring view state are swallowed. The activity then continues with its
     * freshly built state instead of crashing.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Exceptions while saving state are swallowed, so a failure only means less state is kept.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        try {
            super.onSaveInstanceState(savedInstanceState)
        } catch (ignored: Exception) {
        }
    }

    /**
     * When an existing instance receives a new intent, its website_url (or the usual fallback) is
     * loaded, and voice input can be started like in initSearchBox. The microphone check reads the
     * new intent passed in, not the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentLoadUrl(intent)

        // Ask for microphone if the intent requests it
        if (
            !DataStoreManager.initGetBoolean(
                "INCOGNITO_MODE",
                false,
            ) &&
            intent.getBooleanExtra("triggerMicrophone", false)
        ) {
            if (Permissions.CHECK_RECORD_AUDIO(this)) {
                startListening()
            } else {
                Permissions.REQUEST_RECORD_AUDIO(this, Permissions.RECORD_AUDIO_CODE)
            }
        }
    }

    /**
     * When the user leaves the app during full-screen video, the activity enters
     * picture-in-picture. Pages whose URL contains youtube.com are excluded.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        val url = binding.webView.url
        if (url != null) {
            if (!url.contains("youtube.com") && isVideoPlaying) {
                // From API level S the parameters also allow automatic entry and seamless
                // resizing. Earlier versions use default parameters.
                val pipParams =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PictureInPictureParams.Builder()
                            .setAutoEnterEnabled(true)
                            .setSeamlessResizeEnabled(true)
                            .build()
                    } else {
                        PictureInPictureParams.Builder().build()
                    }
                enterPictureInPictureMode(pipParams)
            }
        }
    }

    // SpeechToText
    private fun startListening() {
        // The free-form language model suits spoken search terms. Results arrive in the listener
        // set in initSearchBox, which submits the first match.
        val speechRecognizerIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                )
            }
        speechRecognizer.startListening(speechRecognizerIntent)
    }

    /**
     * Clears the secure flag set for incognito and resets desktop_mode to false, then releases the
     * speech recognizer and the WebView before super.onDestroy.
     */
    override fun onDestroy() {
        if (DataStoreManager.initGetBoolean(
                "INCOGNITO_MODE",
                false,
            )
        ) {
            // The same INCOGNITO_MODE check as in onCreate decides whether there is a flag to
            // clear.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // desktop_mode is reset on each destroy, so the desktop item starts unchecked the next
        // time the menu opens.
        DataStoreManager.initSaveBoolean("desktop_mode", false)
        speechRecognizer.destroy()
        binding.webView.onDestroy()
        super.onDestroy()
    }

    /**
     * Builds the overflow menu anew each time, anchored to the bottom bar's menu item view.
     * Visibility and check states are set from the current preferences, the installed packages and
     * the loaded page, and then the menu is shown.
     */
    private fun showPopupMenu() {
        val popupMenu =
            PopupMenu(
                context,
                requireViewById(R.id.action_menu),
                0,
                0,
                R.style.Widget_App_PopupMenu,
            )
        popupMenu.inflate(R.menu.activity_popup_menu)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }

        // Three items cover the plus state: a logo item, a not-active notice and a buy entry.
        // Their visibility is decided in two steps below.
        val plusLogoItem = popupMenu.menu.findItem(R.id.plus_logo)
        val notPlusActive = popupMenu.menu.findItem(R.id.plus_not_active)
        val actionBuyItem = popupMenu.menu.findItem(R.id.action_buy)

        val plusPackageInstalled =
            PackageCheck.isPackageInstalled(
                MainApplication.PlusPackage.plus_package,
                packageManager,
            )

        val quanoRoPlusInstalled =
            PackageCheck.isPackageInstalled(
                MainApplication.PlusPackage.quanoro_plus_package,
                packageManager,
            )

        // Case trace: an installed plus package without PLUS_VERSION shows the not-active notice.
        // PLUS_VERSION with a package shows only the logo. Neither shows only the buy item.
        // PLUS_VERSION without a package shows the logo and buy items together.
        if (quanoRoPlusInstalled or plusPackageInstalled) {
            notPlusActive.isVisible = true
            actionBuyItem.isVisible = false
        } else {
            notPlusActive.isVisible = false
            actionBuyItem.isVisible = true
        }

        // PLUS_VERSION overrides the package check for the notice, hiding it whenever the flag is
        // set.
        if (DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            plusLogoItem.isVisible = true
            notPlusActive.isVisible = false
        } else {
            plusLogoItem.isVisible = false
        }

        val incognitoItem = popupMenu.menu.findItem(R.id.action_incognito)
        incognitoItem.isChecked = DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)
        // Incognito can be toggled only with PLUS_VERSION. Otherwise the item is disabled and its
        // title carries the requires-plus suffix.
        if (DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            incognitoItem.title = getString(R.string.action_incognito_mode)
            incognitoItem.isEnabled = true
        } else {
            incognitoItem.title =
                getString(R.string.action_incognito_mode) + " " + getString(R.string.settings_require_plus_short)
            incognitoItem.isEnabled = false
        }

        val desktopModeItem = popupMenu.menu.findItem(R.id.action_desktop)
        desktopModeItem.isChecked = DataStoreManager.initGetBoolean("desktop_mode", false)

        val clearHistoryItem = popupMenu.menu.findItem(R.id.action_clear_history)
        clearHistoryItem.isVisible =
            !DataStoreManager.initGetBoolean(
                "INCOGNITO_MODE",
                false,
            )

        val newBookmarkItem = popupMenu.menu.findItem(R.id.action_new_bookmark)
        val newHomeBookmarkItem = popupMenu.menu.findItem(R.id.action_new_bookmark_home)
        val shareItem = popupMenu.menu.findItem(R.id.action_share)
        val translateMenuItem = popupMenu.menu.findItem(R.id.action_translate)

        // On a start page there is no real page to bookmark, share or render as desktop, so those
        // items are hidden.
        val isHome = binding.webView.url in validUrls
        newBookmarkItem.isVisible = !isHome
        newHomeBookmarkItem.isVisible = !isHome
        desktopModeItem.isVisible = !isHome
        shareItem.isVisible = !isHome

        // The script returns the page's lang attribute or Content-Language meta value as a JSON
        // string. The callback strips the quotes and keeps the primary subtag. For example,
        // "\"en-US\"" becomes "en", and against a device language of "de" the translate item is
        // shown. The callback runs asynchronously, possibly after the menu is already visible.
        val deviceLang = Locale.getDefault().language
        binding.webView.evaluateJavascript(
            """
                (function() {
                    var lang = document.documentElement.lang || document.documentElement.getAttribute('xml:lang') || '';
                    var metaLang = '';
                    var metaTags = document.getElementsByTagName('meta');
                    for (var i = 0; i < metaTags.length; i++) {
                        if (metaTags[i].httpEquiv === 'Content-Language') {
                            metaLang = metaTags[i].content;
                            break;
                        }
                    }
                    return lang || metaLang;
                })();
                """,
        ) { htmlLang ->
            // Offer translation only when the page language differs from the device language
            val cleanedHtmlLang = htmlLang?.replace("\"", "")?.split('-')?.firstOrNull()

            // Translation is also hidden on start pages, whatever language they declare.
            translateMenuItem.isVisible =
                cleanedHtmlLang != null &&
                cleanedHtmlLang != deviceLang &&
                binding.webView.url !in validUrls
        }

        // Each case runs its action. Afterwards the tapped item is marked checked and true is
        // returned, so the menu treats every tap as handled.
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.plus_logo -> {
                    MaterialAlertDialogBuilder(context)
                        .setIcon(R.drawable.ic_plus_logo)
                        .setTitle(getString(R.string.app_name_plus))
                        .setMessage(getString(R.string.plus_dialog_msg))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.plus_dialog_dissmis)) { dialog,
                            _,
                            ->
                            dialog.dismiss()
                        }
                        .show()
                }
                R.id.plus_not_active -> {
                    MaterialAlertDialogBuilder(context)
                        .setIcon(R.drawable.ic_plus_not_active)
                        .setTitle(getString(R.string.plus_dialog_activate_title))
                        .setMessage(getString(R.string.plus_dialog_activate_msg))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.plus_dialog_dissmis)) { dialog,
                            _,
                            ->
                            dialog.dismiss()
                        }
                        .show()
                }
                R.id.action_newtab -> {
                    val activityIntent = Intent(context, MainActivityBottom::class.java)
                    activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    activityIntent.putExtra("website_url", dataStorePreferenceManager.getString("homepage_url", "neptune://start"))
                    startActivity(activityIntent)
                }
                // Both confirmations save the new INCOGNITO_MODE value and restart the app through
                // RestartApp, so onCreate re-applies the mode from scratch. Each cancel button
                // writes back the current value, so cancelling keeps the current mode.
                R.id.action_incognito -> {
                    if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                        val alertBuilder =
                            MaterialAlertDialogBuilder(
                                context,
                            )
                                .setTitle(
                                    getString(
                                        R.string.dialog_incognito_disable_title,
                                    ),
                                )
                                .setMessage(
                                    getString(
                                        R.string.dialog_incognito_disable_msg,
                                    ),
                                )
                                .setCancelable(false)
                                .setNegativeButton(
                                    getString(
                                        R.string.dialog_incognito_disable_cancel,
                                    ),
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    incognitoItem.isChecked = false
                                    // Cancelling the disable dialog stores true, which keeps
                                    // incognito on.
                                    DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
                                }.setPositiveButton(
                                    getString(R.string.dialog_incognito_disable_okay),
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
                                    RestartApp.init(this)
                                }
                        alertBuilder.show()
                    } else {
                        val alertBuilder =
                            MaterialAlertDialogBuilder(
                                context,
                            )
                                .setTitle(getString(R.string.dialog_incognito_title))
                                .setMessage(getString(R.string.dialog_incognito_msg))
                                .setCancelable(false)
                                .setNegativeButton(R.string.dialog_incognito_cancel) { dialog, _ ->
                                    dialog.dismiss()
                                    incognitoItem.isChecked = false
                                    DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
                                }.setPositiveButton(
                                    getString(R.string.dialog_incognito_okay),
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    // The flag is written before the restart, so the new process
                                    // reads true in onCreate and applies the incognito preferences
                                    // and secure window.
                                    DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
                                    RestartApp.init(this)
                                }
                        alertBuilder.show()
                    }
                }
                R.id.action_history -> {
                    val activityIntent = Intent(context, HistoryActivity::class.java)
                    startActivity(activityIntent)
                }
                R.id.action_clear_history -> {
                    clearWebViewHistoryDialog()
                }
                R.id.action_new_bookmark_home, R.id.action_new_bookmark -> {
                    val bookmarkTitle = binding.webView.title
                    val bookmarkUrl = binding.webView.url

                    val bookmarkFavicon =
                        bookmarkUrl?.let {
                            val uri = Uri.parse(it)
                            uri.scheme + "://" + uri.host + "/favicon.ico"
                        }
                    val bookmarkTime = System.currentTimeMillis()

                    val bookmarkData =
                        BookmarkViewModel(
                            bookmarkTitle!!,
                            bookmarkUrl!!,
                            bookmarkFavicon!!,
                            bookmarkTime,
                        )
                    // The general item adds to the main bookmark store. The home item goes through
                    // the eight-entry cap and reloads the home list.
                    lifecycleScope.launch {
                        if (item.itemId == R.id.action_new_bookmark) {
                            BookmarkDataStore.saveBookmark(context, bookmarkData)
                        } else {
                            saveBookmarkWithLimit(context, bookmarkData, maxBookmarkCount)
                        }
                    }
                    // The confirmation is shown at once, before the coroutine has finished saving.
                    val message = getString(R.string.bookmark_added_txt)
                    Snackbar.make(
                        binding.root,
                        message,
                        Snackbar.LENGTH_SHORT,
                    ).show()
                }
                R.id.action_bookmarks -> {
                    val activityIntent = Intent(context, BookmarksActivity::class.java)
                    startActivity(activityIntent)
                }
                R.id.action_share -> {
                    shareQRCodeDialog(binding.webView.url)
                }
                // Toggles desktop mode and saves it. Only the blink and safari engines get their
                // user agent swapped and the page reloaded. For any other engine value only the
                // flag changes.
                R.id.action_desktop -> {
                    item.isChecked = !item.isChecked

                    DataStoreManager.initSaveBoolean(
                        "desktop_mode",
                        item.isChecked,
                    )
                    val webEngine =
                        dataStorePreferenceManager.getString(
                            "web_engine",
                            "blink",
                        )

                    // Desktop mode under blink uses UserAgentStrings.linux and mobile mode
                    // UserAgentStrings.android. A reload is needed because the new agent only
                    // applies to later requests.
                    if (webEngine == "blink") {
                        binding.webView.settings.userAgentString =
                            if (item.isChecked) {
                                UserAgentStrings.linux
                            } else {
                                UserAgentStrings.android
                            }
                        binding.webView.reload()
                        DataStoreManager.initSaveBoolean(
                            "desktop_mode",
                            item.isChecked,
                        )
                    } else if (webEngine == "safari") {
                        binding.webView.settings.userAgentString =
                            if (item.isChecked) {
                                "Mozilla/5.0 (Macintosh; ARM Mac OS X 15_0_0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Safari/605.1.15"
                            } else {
                                "Mozilla/5.0 (iPhone; CPU iPhone OS 18_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1"
                            }
                        binding.webView.reload()
                        DataStoreManager.initSaveBoolean(
                            "desktop_mode",
                            item.isChecked,
                        )
                    }
                }
                // Loads the page through the translation service with the page URL encoded as the
                // u parameter. The interface and target languages are the device language, and the
                // source is detected automatically.
                R.id.action_translate -> {
                    val webUrl = Uri.encode(binding.webView.url)
                    val translateUrl = "https://translate.google.com/translate?hl=$deviceLang&sl=auto&tl=$deviceLang&u=$webUrl"
                    binding.webView.loadUrl(translateUrl)
                }
                R.id.action_buy -> {
                    startActivity(Intent(context, PlusActivity::class.java))
                }
                R.id.action_settings -> {
                    val activityIntent = Intent(context, SettingsActivity::class.java)
                    startActivity(activityIntent)
                }
                R.id.action_exit -> {
                    exitPopupDialog()
                }
            }
            item.isChecked = true
            true
        }

        popupMenu.show()
    }

    /**
     * Shows a dialog with a QR code of the given text and a button that shares the same text
     * through the system chooser. If encoding fails, the dialog appears without an image.
     */
    private fun shareQRCodeDialog(website: String?) {
        val qrDialog = layoutInflater.inflate(R.layout.dialog_share_qr_code, null)

        val builder =
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.action_qr_share)
                .setView(qrDialog)
                .setNegativeButton(R.string.exit_dialog_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.other_share_btn)) { _, _ ->
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, website)
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.chooser_share_url)))
                }

        try {
            // A 1024 by 1024 code means 1,048,576 setPixel calls, all on the main thread before
            // the dialog appears.
            val width = 1024
            val height = 1024
            // The bit matrix is true for dark modules. RGB_565 is enough because the image uses
            // only black and white.
            val bitMatrix = QRCodeWriter().encode(website, BarcodeFormat.QR_CODE, width, height)
            // Each pixel is copied from the matrix. True becomes black and false becomes white.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }

            val qrValue = qrDialog.findViewById<ShapeableImageView>(R.id.qr_value)
            qrValue?.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        builder.show()
    }

    // Get SSL Certificate Info
    private fun getCertificateInfo(urlString: String): String {
        val info = StringBuilder()
        try {
            val url = URL(urlString)
            // For an http URL, openConnection returns a plain HttpURLConnection. The cast then
            // fails, and the catch reports it as the error text.
            val connection = url.openConnection() as HttpsURLConnection
            connection.connect()

            // serverCertificates lists the chain starting with the server's own certificate, so
            // the dialog shows the leaf first and then its issuers.
            for (cert in connection.serverCertificates) {
                val x509cert = cert as X509Certificate
                info.append("Subject: " + x509cert.subjectDN + "\n")
                info.append("Issuer: " + x509cert.issuerDN + wqfGO.cPaXh)

                info.append("Valid From: " + x509cert.notBefore + "\n")
                info.append("Valid Until: " + x509cert.notAfter + wqfGO.cPaXh)

                val md = MessageDigest.getInstance("SHA-256")
                // The digest covers the DER encoding of the certificate. SHA-256 yields 32 bytes,
                // so the fingerprint is 64 hex characters without separators.
                val digest = md.digest(x509cert.encoded)
                // Each byte becomes two lowercase hex digits through formatHexByte.
                val fingerprint = digest.joinToString(separator = "") { formatHexByte(it) }
                info.append("SHA-256 Fingerprint: " + fingerprint + "\n")

                val publicKey: Key = x509cert.publicKey
                val publicKeyBase64 = Base64.getEncoder().encodeToString(publicKey.encoded)
                info.append("Public Key: " + publicKeyBase64 + wqfGO.cPaXh)
            }
            connection.disconnect()
        } catch (e: Exception) {
            // Text gathered before the failure is kept, so a failure at a later certificate still
            // shows the ones already read.
            info.append("Error: " + e.message)
        }
        return info.toString()
    }

    /**
     * For a Byte argument, %x prints the unsigned value, so -1 gives "ff" and 10 gives "0a". The
     * 02 width keeps small values at two digits.
     */
    private fun formatHexByte(b: Byte): String {
        return String.format("%02x", b)
    }

    /**
     * Shows the certificate text in a plain dialog with a single close button. It is called on the
     * main thread after the background lookup.
     */
    private fun showCertificateDialog(info: String) {
        MaterialAlertDialogBuilder(
            this@MainActivityBottom,
        )
            .setTitle(getString(R.string.action_ssl_info))
            .setMessage(info)
            .setPositiveButton(getString(R.string.close_btn)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Saves the bitmap as a new PNG entry in shared images and returns its content Uri. Each call
     * inserts another row named "Image". Insert, stream and compression failures each throw
     * IllegalStateException.
     */
    fun getImageUri(context: Context, bitmap: Bitmap): Uri {
        val contentResolver = context.contentResolver
        val values =
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "Image")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }

        // insert returns null when MediaStore refuses the row. The elvis turns that into an
        // exception instead of a null Uri.
        val uri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IllegalStateException("Image insertion failed")

        val outputStream =
            contentResolver.openOutputStream(uri)
                ?: throw IllegalStateException("OutputStream is null")
        // use closes the stream even when compression throws. The quality value 100 is ignored for
        // PNG, which is lossless.
        outputStream.use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw IllegalStateException("Failed to compress bitmap")
            }
        }

        // The Uri refers to the stored image, so the clipboard reads the data from MediaStore
        // rather than from memory.
        return uri
    }
}
