/*
 * Hosts one WebView that opens a URL passed in an intent extra and acts as a small in-app browser.
 * onCreate registers the WebView with a shared singleton and picks the user agent from the device
 * type. It then attaches the page, chrome and download clients, starts loading the URL, registers
 * the file-picker launcher and installs the back handler. The page client colours the progress bar
 * by URL scheme and updates toolbar items, and the chrome client handles progress, fullscreen
 * video, JavaScript dialogs and site permissions. The download listener queues files with the
 * system download manager, and destroying the screen, or backing out past the first page, wipes
 * cache, web storage and history.
 */
package com.quanoro.application.activity.customtabs

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.DownloadListener
import android.widget.EditText
import android.widget.FrameLayout
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewClientCompat

import com.quanoro.application.R
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.databinding.ActivityCustomTabsBinding
import com.quanoro.application.ui.components.ToolbarHelper
import com.quanoro.application.ui.utils.DeviceTypeChecker
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity
import com.quanoro.application.utils.permission.Permissions
import com.quanoro.application.webview.core.WebViewSettings
import com.quanoro.application.webview.core.WebViewSingleton
import com.quanoro.application.webview.features.UserAgentStrings
import com.quanoro.application.webview.file.FilePickerResultLauncher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import java.io.File

/**
 * The WebView callbacks are inner classes so they can read binding, fullscreen and the activity's
 * resources directly. None of them can run before onCreate has assigned binding, because the
 * clients are attached only after it is inflated.
 */
class CustomTabsActivity() : BaseActivity() {

    /**
     * Resolves to the activity itself, so dialogs and colours built from it use the activity's
     * theme and window.
     */
    private val context: Context get() = this

    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    /**
     * Holds the view the WebView hands over for fullscreen playback. It stays attached but hidden
     * after onHideCustomView, so the next onShowCustomView first removes the old view before
     * adding a new one.
     */
    private var fullscreen: View? = null

    /**
     * Makes onBackPress register its callback only once. onHideCustomView calls onBackPress after
     * every fullscreen exit, and without this flag each exit would add another back callback.
     */
    private var backCallbackRegistered = false

    private lateinit var binding: ActivityCustomTabsBinding

    companion object {
        /**
         * Intent extra key that intentLoadUrl reads the start URL from, both on first creation and
         * on onNewIntent.
         */
        const val WEBSITE_URL = "website_url"
    }

    /**
     * Orientation is set before super.onCreate. The binding must be inflated before
     * WebViewSingleton.init and every later step, because all of them read binding.webView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isFullOrientation(this)
        dataStorePreferenceManager = DataStorePreferenceManager(context)
        super.onCreate(savedInstanceState)
        binding = ActivityCustomTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Register the WebView
        WebViewSingleton.init(binding.webView)
        // In television mode no app bar or toolbar is set up. That is why each later toolbar
        // access checks the same flag first.
        if (!DeviceTypeChecker.isTelevisionMode(context)) {
            ToolbarHelper.setupAppBarAndToolbar(
                activity = this,
                appBarId = R.id.appbar,
                toolbarId = R.id.toolbar,
            )
        }
        // Init WebView property
        val webSettings = binding.webView.settings
        // Television mode starts with UserAgentStrings.linux and other devices with
        // UserAgentStrings.android. The action_desktop menu item switches between the same two
        // strings later.
        if (DeviceTypeChecker.isTelevisionMode(context)) {
            webSettings.userAgentString = UserAgentStrings.linux
        } else {
            webSettings.userAgentString = UserAgentStrings.android
        }
        // Attach WebView Client
        binding.webView.webChromeClient = NeptuneChromeClient()
        // The clients are attached before the first loadUrl, so onPageStarted, onProgressChanged
        // and the dialogs already apply to the initial page.
        binding.webView.webViewClient = NeptuneWebViewClient()
        binding.webView.setDownloadListener(NeptuneDownloadListener())

        // Load URL
        intentLoadUrl(intent)

        // registerForActivityResult has to be called while the activity is being created, so the
        // launcher is registered here. The picker's result code and data are passed straight to
        // handleFilePickerResult on the WebView.
        FilePickerResultLauncher.setActivityResultLauncher(
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                binding.webView.handleFilePickerResult(
                    result.resultCode,
                    result.data,
                )
            },
        )

        WebViewSettings.initWebViewSettings(
            context = context,
            webView = binding.webView,
        )

        // Installs the back-navigation callback. Later calls from onHideCustomView return early
        // because of backCallbackRegistered.
        onBackPress()

    }

    /**
     * Handles navigation events for the WebView: it keeps the progress colour and toolbar items in
     * step with loading, and asks the user how to handle SSL errors.
     */
    private inner class NeptuneWebViewClient : WebViewClientCompat() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (url.startsWith("http://")) {
                binding.progressHorizontal.setIndicatorColor(
                    ContextCompat.getColor(context, R.color.not_secured),
                )
            } else if (
                url.startsWith("https://") ||
                url.startsWith("quicksearch://")
            ) {
                binding.progressHorizontal.setIndicatorColor(
                    ContextCompat.getColor(context, R.color.secured),
                )
            } else {
                binding.progressHorizontal.setIndicatorColor(
                    ContextCompat.getColor(context, R.color.md_theme_outline),
                )
            }
            // Puts the refresh icon back in place of the stop icon set in onPageStarted. Together
            // the two callbacks make action_refresh look like a reload/stop toggle.
            if (!DeviceTypeChecker.isTelevisionMode(context)) {
                binding.toolbar.menu.findItem(R.id.action_refresh)?.setIcon(R.drawable.ic_refresh)
            }
        }

        /**
         * The back and forward items are enabled from the history as it stands when the new page
         * begins loading. Their state is not updated again when the page finishes.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!DeviceTypeChecker.isTelevisionMode(context)) {
                val menu = binding.toolbar.menu
                menu.findItem(R.id.action_back).isEnabled = canGoBack()
                menu.findItem(R.id.action_forward).isEnabled = binding.webView.canGoForward()
                menu.findItem(R.id.action_refresh)?.setIcon(R.drawable.ic_stop)
            }
        }

        /**
         * Paints the progress bar as insecure and holds the load until the user answers. Cancel
         * calls handler.cancel and OK calls handler.proceed. The dialog is not cancelable, so it
         * cannot be dismissed without one of the two answers.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Update the progress indicator to indicate an insecure connection.
            binding.progressHorizontal.setIndicatorColor(
                ContextCompat.getColor(context, R.color.not_secured),
            )
            // Pick the message for the error type.
            var statusSslError: String
            // Only the primary error picks the message. Any code not listed here, for example one
            // added in a newer platform, falls through to the generic ssl_error text.
            when (error.primaryError) {
                SslError.SSL_DATE_INVALID -> statusSslError = getString(R.string.ssl_dateinvalid)
                SslError.SSL_EXPIRED -> statusSslError = getString(R.string.ssl_expired)
                SslError.SSL_IDMISMATCH -> statusSslError = getString(R.string.ssl_idmismatch)
                SslError.SSL_NOTYETVALID -> statusSslError = getString(R.string.ssl_notypevalid)
                SslError.SSL_UNTRUSTED -> statusSslError = getString(R.string.ssl_untrusted)
                SslError.SSL_INVALID -> statusSslError = getString(R.string.ssl_invalid)
                else -> statusSslError = getString(R.string.ssl_error)
            }

            // Display the alert dialog.
            MaterialAlertDialogBuilder(context)
                .setTitle(resources.getString(R.string.ssl_dialog_title))
                .setMessage(statusSslError)
                .setCancelable(false)
                .setNegativeButton(
                    android.R.string.cancel,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, whichButton: Int) {
                            dialog.dismiss()
                            handler.cancel()
                        }
                    },
                )
                .setPositiveButton(
                    android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, whichButton: Int) {
                            dialog.dismiss()
                            handler.proceed()
                        }
                    },
                )
                .show()
        }
    }

    /**
     * Turns WebView download requests into a confirmation dialog that, when accepted, queues the
     * file with the system DownloadManager.
     */
    private inner class NeptuneDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long,
        ) {
            // The dialog appears when storage permission is held or the API level is above P. For
            // example, on API 30 it always shows. On API 28 without the permission, storage is
            // requested with code 1 instead and this download is dropped, so the user has to start
            // it again.
            val storage: Boolean = Permissions.CHECK_STORAGE(this@CustomTabsActivity)
            if (storage or (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {
                // The name is guessed from the URL, Content-Disposition and MIME type. The same
                // guess is made again for the download destination, so the title and the saved
                // file name match.
                val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
                val materialAlertDialogBuilder =
                    MaterialAlertDialogBuilder(context)
                        .setTitle(resources.getString(R.string.download_dialog_title))
                        .setMessage("$filename ${resources.getString(R.string.download_dialog_msg)}")
                        .setCancelable(true)
                        .setNegativeButton(
                            resources.getString(R.string.download_dialog_cancel),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                }
                            },
                        )
                        .setPositiveButton(
                            resources.getString(R.string.download_dialog_ok),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    // DownloadManager.Request rejects URIs that are not http or
                                    // https, and setting the public destination or enqueueing can
                                    // also throw. Any exception shows the error snackbar instead
                                    // of crashing the activity.
                                    try {
                                        val request =
                                            DownloadManager.Request(Uri.parse(url))
                                                .setMimeType(mimetype)
                                                .setTitle(filename)
                                                .setDescription(getString(R.string.app_downloading_file))
                                                .setNotificationVisibility(
                                                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                                                )
                                                .setDestinationInExternalPublicDir(
                                                    Environment.DIRECTORY_DOWNLOADS,
                                                    URLUtil.guessFileName(url, contentDisposition, mimetype),
                                                )
                                        val manager = getSystemService(
                                            Context.DOWNLOAD_SERVICE,
                                        ) as DownloadManager
                                        // The returned download id is not kept. The system service
                                        // handles the transfer and shows a notification when it
                                        // completes.
                                        manager.enqueue(request)
                                        Snackbar.make(
                                            binding.root,
                                            getString(R.string.app_downloading_file),
                                            Snackbar.LENGTH_LONG,
                                        ).show()
                                    } catch (e: Exception) {
                                        Snackbar.make(
                                            binding.root,
                                            getString(R.string.error_download),
                                            Snackbar.LENGTH_LONG,
                                        ).show()
                                    }
                                }
                            },
                        )
                materialAlertDialogBuilder.show()
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Permissions.REQUEST_STORAGE(
                    activity = this@CustomTabsActivity,
                    code = 1,
                )
            }
        }
    }

    /**
     * Handles page-level UI for the WebView: the progress bar, the toolbar title, fullscreen
     * video, JavaScript dialogs, and camera, microphone, media and location permission requests.
     */
    private inner class NeptuneChromeClient : WebChromeClient() {
        /**
         * The bar is shown on every update and hidden only at 100. For example, updates of 10, 60
         * and 100 show it twice and then hide it. The toolbar title follows the page title on
         * every tick and is null when view is null.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            binding.progressHorizontal.show()
            binding.progressHorizontal.progress = newProgress
            if (newProgress == 100) {
                binding.progressHorizontal.hide()
            }
            binding.toolbar.title = view?.title
        }

        /**
         * Swaps the WebView for the page's fullscreen view. The view fills the decor FrameLayout
         * (-1 is MATCH_PARENT for both sizes) on a black, hardware-layered background. Status
         * bars, navigation bars and system gestures are hidden, and the screen is kept on for
         * playback.
         */
        override fun onShowCustomView(paramView: View?, paramCustomViewCallback: CustomViewCallback?) {
            binding.webView.visibility = View.GONE
            if (fullscreen != null) {
                (window.decorView as FrameLayout).removeView(fullscreen)
            }
            fullscreen = paramView
            (window.decorView as FrameLayout).addView(fullscreen, FrameLayout.LayoutParams(-1, -1))
            fullscreen!!.visibility = View.VISIBLE
            fullscreen!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            fullscreen!!.setBackgroundColor(getColor(R.color.black))
            val windowInsetsController = WindowCompat.getInsetsController(
                window,
                window.decorView,
            )
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.hide(WindowInsetsCompat.Type.systemGestures())
            binding.webView.keepScreenOn = true
        }

        /**
         * Reverses onShowCustomView: it hides the fullscreen view, brings back the WebView and
         * system bars, and lets the screen sleep again. The custom view stays attached until the
         * next onShowCustomView removes it.
         */
        override fun onHideCustomView() {
            fullscreen!!.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            val windowInsetsController = WindowCompat.getInsetsController(
                window,
                window.decorView,
            )
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.show(WindowInsetsCompat.Type.systemGestures())
            binding.webView.keepScreenOn = false
            onBackPress()
        }

        /**
         * Returning true tells the WebView that this app shows the dialog, so the page's alert()
         * waits until confirm or cancel is called. Because the dialog is not cancelable, one of
         * the two buttons always settles the result.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult,
        ): Boolean {
            MaterialAlertDialogBuilder(context)
                .setTitle(url)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(
                    android.R.string.cancel,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            result.cancel()
                        }
                    },
                )
                .setPositiveButton(
                    android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            result.confirm()
                        }
                    },
                )
                .show()
            return true
        }

        /**
         * OK calls confirm, so the page's confirm() returns true, and Cancel makes it return
         * false. The page's script waits until one of the buttons is pressed.
         */
        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult,
        ): Boolean {
            MaterialAlertDialogBuilder(context)
                .setTitle(url)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(
                    android.R.string.cancel,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            result.cancel()
                        }
                    },
                )
                .setPositiveButton(
                    android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            result.confirm()
                        }
                    },
                )
                .show()
            return true
        }

        /**
         * The EditText starts with the page's default value. OK returns whatever the user typed to
         * the page's prompt(), and Cancel makes prompt() return null.
         */
        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult,
        ): Boolean {
            val input = EditText(context)
            input.setText(defaultValue)
            MaterialAlertDialogBuilder(context)
                .setTitle(url)
                .setMessage(message)
                .setView(input)
                .setCancelable(false)
                .setNegativeButton(
                    android.R.string.cancel,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            result.cancel()
                        }
                    },
                )
                .setPositiveButton(
                    android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            result.confirm(input.text.toString())
                        }
                    },
                )
                .show()
            return true
        }

        /**
         * Only the first requested resource decides the outcome. For example, a request listing
         * video then audio is treated as a camera request and only video is granted. Any resource
         * that is not matched here is denied.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            when (request.resources[0]) {
                // Without the app's camera permission, the OS permission is requested with code 2,
                // this web request is denied and the page reloads, so the site can ask again once
                // permission is granted.
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    val camera: Boolean = Permissions.CHECK_CAMERA(this@CustomTabsActivity)
                    if (camera) {
                        request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    } else if (!camera) {
                        Permissions.REQUEST_CAMERA(
                            activity = this@CustomTabsActivity,
                            code = 2,
                        )
                        request.deny()
                        binding.webView.reload()
                    }
                }

                // Same flow as the camera case, with the record-audio permission and request code
                // 3.
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    val record: Boolean = Permissions.CHECK_RECORD_AUDIO(this@CustomTabsActivity)
                    if (record) {
                        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                    } else if (!record) {
                        Permissions.REQUEST_RECORD_AUDIO(
                            activity = this@CustomTabsActivity,
                            code = 3,
                        )
                        request.deny()
                        binding.webView.reload()
                    }
                }

                PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) // Grant to play Protected content
                PermissionRequest.RESOURCE_MIDI_SYSEX -> request.grant(arrayOf(PermissionRequest.RESOURCE_MIDI_SYSEX)) // Allow loading of MidiSysExMessages
                else -> request.deny()
            }
        }

        /**
         * Without the app's fine-location permission, it is requested with code 4 and the page
         * reloads, and this callback is never answered. With the permission held, the user's
         * choice from the dialog is passed to the callback.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback,
        ) {
            val granted: Boolean = Permissions.CHECK_FINE_LOCATION(this@CustomTabsActivity)
            if (!granted) {
                Permissions.REQUEST_FINE_LOCATION(this@CustomTabsActivity, 4)
                binding.webView.reload()
            } else {
                // The answer is not remembered, so the origin asks again next time.
                MaterialAlertDialogBuilder(context)
                    .setTitle(origin)
                    .setMessage("This site asks to use your location.")
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                    .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                    .show()
            }
        }
    }

    /**
     * Registers one back handler, using OnBackInvokedDispatcher on API 33 and above and
     * OnBackPressedDispatcher below it. In television mode back finishes at once, and the data
     * wipe is left to onDestroy. Otherwise back steps through WebView history, and on the first
     * page it wipes the data and finishes.
     */
    private fun onBackPress() {
        if (backCallbackRegistered) return
        backCallbackRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            ) {
                when {
                    DeviceTypeChecker.isTelevisionMode(this) -> {
                        finish()
                    }
                    canGoBack() -> {
                        goBack()
                    }
                    else -> {
                        initClearWebView()
                        finish()
                    }
                }
            }
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        when {
                            DeviceTypeChecker.isTelevisionMode(this@CustomTabsActivity) -> {
                                finish()
                            }
                            canGoBack() -> {
                                goBack()
                            }
                            else -> {
                                initClearWebView()
                                finish()
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * canGoBack and goBack wrap the WebView so the back handlers and the toolbar item share one
     * path.
     */
    private fun canGoBack(): Boolean {
        return binding.webView.canGoBack()
    }

    private fun goBack() {
        binding.webView.goBack()
    }

    /**
     * The toolbar menu is inflated only outside television mode, but true is returned either way.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!DeviceTypeChecker.isTelevisionMode(context)) {
            menuInflater.inflate(R.menu.activity_custom_tabs_toolbar, menu)
            MenuCompat.setGroupDividerEnabled(menu, true)
        }
        return true
    }

    /**
     * Toolbar actions work only outside television mode. Every item still falls through to the
     * super call for its return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!DeviceTypeChecker.isTelevisionMode(context)) {
            val itemId = item.itemId
            when (itemId) {
                R.id.action_share -> {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // Shares the current page URL as plain text through the system chooser.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, binding.webView.url)
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            getString(R.string.chooser_share_url),
                        ),
                    )
                }
                R.id.action_back -> {
                    if (canGoBack()) {
                        goBack()
                    }
                }
                R.id.action_forward -> {
                    if (binding.webView.canGoForward()) {
                        binding.webView.goForward()
                    }
                }
                R.id.action_refresh -> {
                    // Progress 100 means the page has finished, so the button reloads. Any lower
                    // value, for example 40 during a load, stops loading instead.
                    if (binding.progressHorizontal.progress == 100) {
                        binding.webView.reload()
                    } else {
                        binding.webView.stopLoading()
                    }
                }
                // Flips the item's check state, saves it under desktop_mode and switches the user
                // agent. The WebView then reloads so the next request carries the new agent
                // string. Unchecking restores the same device-based choice that onCreate makes.
                R.id.action_desktop -> {
                    val checked = !item.isChecked
                    item.isChecked = checked // <- check or uncheck
                    DataStoreManager.initSaveBoolean("desktop_mode", checked)
                    if (item.isChecked) {
                        binding.webView.settings.userAgentString = UserAgentStrings.linux
                        binding.webView.reload()
                        DataStoreManager.initSaveBoolean("desktop_mode", true)
                    } else {
                        if (DeviceTypeChecker.isTelevisionMode(context)) {
                            binding.webView.settings.userAgentString = UserAgentStrings.linux
                        } else {
                            binding.webView.settings.userAgentString = UserAgentStrings.android
                        }
                        binding.webView.reload()
                        DataStoreManager.initSaveBoolean("desktop_mode", false)
                    }
                }
                // Sends the current URL out as an ACTION_VIEW intent, so another installed app can
                // open it.
                R.id.action_open_app -> {
                    val uri = Uri.parse(binding.webView.url)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The WebView is paused before the activity and resumed after it, so the two calls mirror each
     * other.
     */
    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Data is wiped while the WebView is still alive, because initClearWebView calls clearHistory
     * and clearFormData on it before it is destroyed.
     */
    override fun onDestroy() {
        initClearWebView()
        binding.webView.onDestroy()
        super.onDestroy()
    }

    /**
     * Deletes the webviewCache folder and then the whole app cache directory that contains it. It
     * then clears Web Storage data for every origin and this WebView's history and form data.
     */
    private fun initClearWebView() {
        val dir = context.cacheDir
        val webviewDir = File("${context.cacheDir?.absolutePath}/webviewCache")
        if (webviewDir.exists()) {
            webviewDir.deleteRecursively()
        }
        if (dir.exists()) {
            dir.deleteRecursively()
        }
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearHistory()
        binding.webView.clearFormData()
    }

    /**
     * Returns without loading anything when the extra is missing.
     */
    private fun intentLoadUrl(intent: Intent) {
        val data = intent.getStringExtra(WEBSITE_URL) ?: return
        binding.webView.loadUrl(data)
    }

    /**
     * When a new intent reaches the existing activity, its URL loads into the same WebView, and
     * the earlier pages stay in its back history.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentLoadUrl(intent)
    }

    /**
     * An exception thrown while the base class saves state is caught and dropped, so saving does
     * not end the activity. Anything written to outState before the exception is kept.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (_: Exception) {
        }
    }

    /**
     * An exception thrown while restoring state is likewise caught and dropped, and the activity
     * continues with whatever state was restored before it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (_: Exception) {
        }
    }
}
