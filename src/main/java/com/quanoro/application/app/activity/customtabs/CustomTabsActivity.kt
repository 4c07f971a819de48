/*
 * Runs a small in-app browser around one WebView that loads the URL from the "website_url" intent
 * extra. onCreate attaches three inner handlers to that WebView: a chrome client for progress,
 * fullscreen views, site permissions and JavaScript dialogs; a view client for toolbar state and
 * certificate errors; and a download listener. These handlers share the binding and the fullscreen
 * and customViewCallback fields, which the companion's handleBackPress reads to choose whether
 * Back leaves fullscreen, finishes, steps back in history, or wipes data and finishes. Outside TV
 * mode a toolbar menu offers share, navigation, reload or stop, a desktop toggle and open-in-app.
 * Cache files, web storage, history and form data are wiped in onDestroy and again when Back
 * leaves a page that has no history.
 */
package com.quanoro.application.app.activity.customtabs

import android.annotation.SuppressLint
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
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.WindowCompat
import androidx.webkit.WebViewClientCompat

import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.app.webview.WebViewSingleton
import com.quanoro.application.app.webview.file.FilePickerResultLauncher
import com.quanoro.application.app.webview.settings.UserAgentStrings
import com.quanoro.application.app.webview.settings.WebViewSettings
import com.quanoro.application.databinding.ActivityCustomTabsBinding
import com.quanoro.application.permission.Permissions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.strings.SecureSchemes

import i3.prefs.PreferenceKeys

import java.io.File

/**
 * Every toolbar path checks TV mode first, so on a TV none of them touches the toolbar or its
 * menu.
 */
class CustomTabsActivity : BaseActivity() {
    private lateinit var binding: ActivityCustomTabsBinding
    /**
     * Holds the view from the most recent onShowCustomView, attached to the window's decor view.
     * Hiding only sets it to GONE, so the next show removes it before adding the new one.
     */
    private var fullscreen: View? = null
    /**
     * Makes onBackPress register the back callback only once. onHideCustomView calls onBackPress
     * again, and this flag turns that call into a no-op.
     */
    private var backCallbackRegistered = false
    /**
     * Set in onShowCustomView. handleBackPress sets it back to null before it calls
     * onCustomViewHidden, so a second Back press cannot call it again.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isFullOrientation(this)
        dataStorePreferenceManager = DataStorePreferenceManager(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCustomTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Can only run after inflate and setContentView, because binding.webView exists only from
        // then on.
        WebViewSingleton.init(binding.webView)
        // The app bar is set up only outside TV mode; the menu and page callbacks skip the toolbar
        // on TVs in the same way.
        if (!DeviceTypeChecker.isTelevisionMode(this)) {
            ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar)
        }
        // TV mode starts with the linux user agent and other devices with the android one. The
        // desktop toggle later switches between these same two strings.
        if (DeviceTypeChecker.isTelevisionMode(this)) {
            binding.webView.settings.also {
                it.userAgentString = UserAgentStrings.linux
            }
        } else {
            binding.webView.settings.also {
                it.userAgentString = UserAgentStrings.android
            }
        }
        // The clients and listener are attached before intentLoadUrl, so the first page load
        // already reports to them.
        binding.webView.webChromeClient = NeptuneChromeClient()
        binding.webView.webViewClient = NeptuneWebViewClient()
        binding.webView.setDownloadListener(NeptuneDownloadListener())
        intentLoadUrl(intent)
        // registerForActivityResult must be called before the activity is started, so it happens
        // here in onCreate. The launcher is stored on FilePickerResultLauncher, and each result
        // comes back through onFilePickerResult into this activity's WebView.
        FilePickerResultLauncher.activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult -> onFilePickerResult(this, result) }
        WebViewSettings.initWebViewSettings(this, binding.webView)
        onBackPress()
    }

    /**
     * canGoBack and goBack are used by the menu, by onPageStarted and by handleBackPress.
     */
    private fun canGoBack(): Boolean {
        return binding.webView.canGoBack()
    }

    private fun goBack() {
        binding.webView.goBack()
    }

    /**
     * A missing extra loads nothing. A javascript: URL is also ignored, and it is checked after
     * trimming, so " javascript:x()" is rejected as well and the current page stays loaded.
     */
    private fun intentLoadUrl(i: Intent) {
        val url = i.getStringExtra("website_url")
        if (url != null && !URLUtil.isJavaScriptUrl(url.trim())) {
            binding.webView.loadUrl(url)
        }
    }

    /**
     * A new intent loads its URL into the existing WebView. The page it replaces remains in back
     * history.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentLoadUrl(intent)
    }

    /**
     * Force clear webview data when close activity CustomTabsActivity
     */

    private fun initClearWebView() {
        val data = this@CustomTabsActivity.cacheDir
        // The webviewCache folder under cacheDir is deleted first, then the whole cacheDir with
        // the rest of the app's cached files.
        val cache = File(this@CustomTabsActivity.cacheDir?.absolutePath + "/webviewCache")
        if (cache.exists()) {
            cache.deleteRecursively()
        }
        if (data.exists()) {
            data.deleteRecursively()
        }
        // WebStorage is shared by the whole process, so this clears stored web data for every
        // origin, not only for this WebView. The two calls after it affect this WebView alone.
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearHistory()
        binding.webView.clearFormData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!DeviceTypeChecker.isTelevisionMode(this)) {
            menuInflater.inflate(R.menu.activity_custom_tabs_toolbar, menu)
            if (menu is MenuBuilder) {
                menu.setGroupDividerEnabled(true)
            } else {
                menu.setGroupDividerEnabled(true)
            }
        }
        // Returns true even in TV mode, where nothing is inflated and the menu stays empty.
        return true
    }

    /**
     * The result always comes from super, so the actions handled here are not reported as
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!DeviceTypeChecker.isTelevisionMode(this)) {
            val itemId = item.itemId
            if (itemId == R.id.action_share) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // Shares the current URL as plain text. Before any page has loaded, the URL is
                // null.
                shareIntent.putExtra(Intent.EXTRA_TEXT, binding.webView.url)
                startActivity(
                    Intent.createChooser(shareIntent, getString(R.string.chooser_share_url))
                )
            } else if (itemId == R.id.action_back) {
                if (canGoBack()) {
                    goBack()
                }
            } else if (itemId == R.id.action_forward) {
                if (binding.webView.canGoForward()) {
                    binding.webView.goForward()
                }
            } else if (itemId == R.id.action_refresh) {
                // Uses the progress bar as the load state. A value of 100 means the page is
                // finished, so the action reloads; any lower value stops the load. This matches
                // the stop and refresh icons that onPageStarted and onPageFinished swap in.
                if (binding.progressHorizontal.progress == 100) {
                    binding.webView.reload()
                } else {
                    binding.webView.stopLoading()
                }
            } else if (itemId == R.id.action_desktop) {
                // Flips the checked state and saves it under DESKTOP_MODE. Checked switches to the
                // linux agent, and unchecked restores the agent for the device type. The reload is
                // needed because a new user agent only applies to later requests.
                val b = !item.isChecked
                item.isChecked = b
                DataStoreManager.initSaveBoolean(PreferenceKeys.DESKTOP_MODE, b)
                if (item.isChecked) {
                    binding.webView.settings.also {
                        it.userAgentString = UserAgentStrings.linux
                    }
                    binding.webView.reload()
                    DataStoreManager.initSaveBoolean(PreferenceKeys.DESKTOP_MODE, true)
                } else {
                    if (DeviceTypeChecker.isTelevisionMode(this)) {
                        binding.webView.settings.also {
                            it.userAgentString = UserAgentStrings.linux
                        }
                    } else {
                        binding.webView.settings.also {
                            it.userAgentString = UserAgentStrings.android
                        }
                    }
                    binding.webView.reload()
                    DataStoreManager.initSaveBoolean(PreferenceKeys.DESKTOP_MODE, false)
                }
            } else if (itemId == R.id.action_open_app) {
                // Hands the current URL to the system with ACTION_VIEW, so another app that
                // handles it can open the page.
                val uri = Uri.parse(binding.webView.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On API 33 and newer the callback goes to the platform OnBackInvokedDispatcher; on older
     * versions it goes to the androidx dispatcher, tied to this lifecycle. Both routes end in
     * handleBackPress.
     */
    private fun onBackPress() {
        if (backCallbackRegistered) return
        backCallbackRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val onBackInvokedDispatcher = onBackInvokedDispatcher
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                OnBackInvokedCallback { handleBackPress(this) }
            )
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackPress(this@CustomTabsActivity)
                    }
                })
        }
    }

    /**
     * Bound to this activity's binding and fields, so it only works as the WebView's client inside
     * this activity.
     */
    inner class NeptuneChromeClient : WebChromeClient() {
        /**
         * The bar is shown on every update and hidden at 100. The toolbar title follows the page
         * title and becomes null when view is null.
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
         * Swaps the WebView for the page's fullscreen view. Any earlier fullscreen view is removed
         * first, so only one is attached to the decor view. The new view fills the window, drawn
         * on a black background with a hardware layer.
         */
        public override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            binding.webView.visibility = View.GONE
            // Kept so that handleBackPress can end fullscreen later.
            customViewCallback = callback
            if (fullscreen != null) {
                (window.decorView as FrameLayout).removeView(fullscreen)
            }
            fullscreen = view
            (window.decorView as FrameLayout).addView(
                fullscreen,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            fullscreen!!.visibility = View.VISIBLE
            fullscreen!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            fullscreen!!.setBackgroundColor(
                getColor(R.color.black)
            )
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Hide the system bars while the custom view is shown
            insetsController.hide(1)
            insetsController.hide(2)
            insetsController.hide(16)
            binding.webView.keepScreenOn = true
        }

        /**
         * Reverses onShowCustomView. The fullscreen view is only hidden, not removed, and is
         * detached at the next show. The onBackPress call does nothing once the back callback is
         * registered.
         */
        override fun onHideCustomView() {
            fullscreen!!.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Bring the system bars back
            insetsController.show(1)
            insetsController.show(2)
            insetsController.show(16)
            binding.webView.keepScreenOn = false
            onBackPress()
        }

        /**
         * Without fine location permission, the callback is never answered. The app permission is
         * requested and the page reloads so the site can prompt again. When the permission is
         * held, the user is asked; the answer is not remembered, because the third argument is false.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            if (!Permissions.CHECK_FINE_LOCATION(this@CustomTabsActivity)) {
                Permissions.REQUEST_FINE_LOCATION(this@CustomTabsActivity, Permissions.LOCATION_CODE)
                binding.webView.reload()
            } else {
                Permissions.ASK_SITE_LOCATION(this@CustomTabsActivity, origin, callback)
            }
        }

        /**
         * Every requested resource is examined, and the known ones are granted together; audio and
         * video only after the user agrees. A request with nothing to grant is denied. Audio and
         * video need the matching app permission. If it is missing, the permission is requested
         * and the page reloads so the site asks again.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            val granted = mutableListOf<String>()
            // A resource not named below is left out of granted. For example, a request for audio
            // and protected media while the microphone permission is held yields granted = [audio,
            // protected media].
            for (resource in request.resources) when (resource) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    if (Permissions.CHECK_RECORD_AUDIO(this@CustomTabsActivity)) {
                        granted.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                    } else {
                        Permissions.REQUEST_RECORD_AUDIO(this@CustomTabsActivity, Permissions.RECORD_AUDIO_CODE)
                        // The reload runs once for each missing permission. A request for both
                        // audio and video with neither permission held asks twice and reloads
                        // twice in one pass.
                        binding.webView.reload()
                    }
                }

                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    if (Permissions.CHECK_CAMERA(this@CustomTabsActivity)) {
                        granted.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                    } else {
                        Permissions.REQUEST_CAMERA(this@CustomTabsActivity, Permissions.CAMERA_CODE)
                        binding.webView.reload()
                    }
                }

                PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                    granted.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
                }

                PermissionRequest.RESOURCE_MIDI_SYSEX -> {
                    granted.add(PermissionRequest.RESOURCE_MIDI_SYSEX)
                }
            }
            Permissions.ANSWER_SITE_REQUEST(this@CustomTabsActivity, request, granted)
        }

        /**
         * The dialogs below cannot be cancelled by touching outside or pressing Back, so the
         * JsResult is settled only through one of these button helpers.
         */
        private fun confirmJsAlert(result: JsResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.confirm()
        }

        private fun cancelJsAlert(result: JsResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.cancel()
        }

        /**
         * Returning true tells the WebView that the app shows the dialog itself; the page waits
         * until confirm or cancel is called. The title shows the page URL.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            MaterialAlertDialogBuilder(this@CustomTabsActivity).also {
                it.setTitle(url)
                it.setMessage(message)
                it.setCancelable(false)
                it.setNegativeButton(
                    android.R.string.cancel
                ) { dialog: DialogInterface, which: Int -> cancelJsAlert(result, dialog, which) }
                it.setPositiveButton(
                    android.R.string.ok
                ) { dialog: DialogInterface, which: Int -> confirmJsAlert(result, dialog, which) }
                it.show()
            }
            return true
        }

        private fun confirmJsConfirm(result: JsResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.confirm()
        }

        private fun cancelJsConfirm(result: JsResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.cancel()
        }

        /**
         * confirm makes the page's confirm() call return true, and cancel makes it return false.
         */
        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            MaterialAlertDialogBuilder(this@CustomTabsActivity).also {
                it.setTitle(url)
                it.setMessage(message)
                it.setCancelable(false)
                it.setNegativeButton(
                    android.R.string.cancel
                ) { dialog: DialogInterface, which: Int -> cancelJsConfirm(result, dialog, which) }
                it.setPositiveButton(
                    android.R.string.ok
                ) { dialog: DialogInterface, which: Int -> confirmJsConfirm(result, dialog, which) }
                it.show()
            }
            return true
        }

        /**
         * The text passed to confirm becomes the return value of the page's prompt().
         * cancelJsPrompt makes prompt() return null instead.
         */
        private fun confirmJsPrompt(result: JsPromptResult, text: String, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.confirm(text)
        }

        private fun cancelJsPrompt(result: JsPromptResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.cancel()
        }

        /**
         * The prompt's input field starts with defaultValue, and OK passes its text back.
         */
        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult
        ): Boolean {
            // A fresh input field is made for each prompt. Its text is read when OK is clicked, so
            // the user's edits are what gets returned.
            val input = EditText(this@CustomTabsActivity)
            input.setText(defaultValue)
            MaterialAlertDialogBuilder(this@CustomTabsActivity).also {
                it.setTitle(url)
                it.setMessage(message)
                it.setView(input)
                it.setCancelable(false)
                it.setNegativeButton(
                    android.R.string.cancel
                ) { dialog: DialogInterface, which: Int -> cancelJsPrompt(result, dialog, which) }
                it.setPositiveButton(
                    android.R.string.ok
                ) { dialog: DialogInterface, which: Int -> confirmJsPrompt(result, input.text.toString(), dialog, which) }
                it.show()
            }
            return true
        }
    }

    inner class NeptuneWebViewClient : WebViewClientCompat() {
        /**
         * At each page start, Back and Forward are enabled only if the WebView has history in that
         * direction, and the refresh item shows the stop icon. This matches the refresh action,
         * which stops the load while progress is below 100.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!DeviceTypeChecker.isTelevisionMode(this@CustomTabsActivity)) {
                val m = binding.toolbar.menu
                m.findItem(R.id.action_back).isEnabled = canGoBack()
                m.findItem(R.id.action_forward).isEnabled = binding.webView.canGoForward()
                val miR = m.findItem(R.id.action_refresh)
                miR?.setIcon(R.drawable.ic_stop)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (url.startsWith("http://")) {
                binding.progressHorizontal.setIndicatorColor(
                    getColor(R.color.not_secured)
                )
            } else if (url.startsWith(SecureSchemes.SECURE_PREFIX) || url.startsWith("quicksearch://")) {
                binding.progressHorizontal.setIndicatorColor(
                    getColor(R.color.secured)
                )
            } else {
                binding.progressHorizontal.setIndicatorColor(
                    getColor(R.color.md_theme_outline)
                )
            }
            // Puts the refresh icon back once loading ends.
            if (!DeviceTypeChecker.isTelevisionMode(this@CustomTabsActivity)) {
                val m = binding.toolbar.menu
                val miR = m.findItem(R.id.action_refresh)
                miR?.setIcon(R.drawable.ic_refresh)
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The bar turns not_secured before the dialog opens, whatever the user then picks.
            binding.progressHorizontal.setIndicatorColor(
                getColor(R.color.not_secured)
            )
            var message = getString(R.string.ssl_error)
            // Picks the message for the primary error. A code not listed keeps the general
            // ssl_error text.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message = getString(R.string.ssl_untrusted)
                SslError.SSL_EXPIRED -> message = getString(R.string.ssl_expired)
                SslError.SSL_IDMISMATCH -> message = getString(R.string.ssl_idmismatch)
                SslError.SSL_NOTYETVALID -> message = getString(R.string.ssl_notypevalid)
                SslError.SSL_DATE_INVALID -> message = getString(R.string.ssl_dateinvalid)
                SslError.SSL_INVALID -> message = getString(R.string.ssl_invalid)
            }
            val finalMessage = message
            MaterialAlertDialogBuilder(this@CustomTabsActivity).also {
                it.setTitle(resources.getString(R.string.ssl_dialog_title))
                it.setMessage(finalMessage)
                it.setCancelable(false)
                it.setNegativeButton(
                    android.R.string.cancel
                ) { dialog: DialogInterface, which: Int -> cancelSslError(handler, dialog, which) }
                it.setPositiveButton(
                    android.R.string.ok
                ) { dialog: DialogInterface, which: Int -> proceedSslError(handler, dialog, which) }
                it.show()
            }
        }

        private fun cancelSslError(handler: SslErrorHandler, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            handler.cancel()
        }

        private fun proceedSslError(handler: SslErrorHandler, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            handler.proceed()
        }
    }

    inner class NeptuneDownloadListener : DownloadListener {
        /**
         * Implement file download feature
         *
         * @param url                 for download file
         * @param userAgent           that need to access file for download
         * @param contentDisposition  extra information about file name
         * @param mimeType            for file extention
         * @param contentLength       for size of file
         */
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimeType: String,
            contentLength: Long
        ) {
            val fileName: String
            // Either condition is enough: the storage permission is held, or the API level is
            // above P. Because `or` evaluates both sides, CHECK_STORAGE runs on every call.
            // Without the permission on older versions, only the permission request is made and no
            // dialog appears.
            if (
                Permissions.CHECK_STORAGE(this@CustomTabsActivity) or
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            ) {
                // The name is guessed from the URL, Content-Disposition and MIME type.
                // startDownload guesses again from the same inputs for the saved file, so the name
                // shown here matches the stored one.
                fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                MaterialAlertDialogBuilder(this@CustomTabsActivity).also {
                    it.setTitle(resources.getString(R.string.download_dialog_title))
                    it.setMessage(fileName + " "+ resources.getString(R.string.download_dialog_msg))
                    // Unlike the other dialogs, this one can be dismissed, which simply drops the
                    // download.
                    it.setCancelable(true)
                    it.setNegativeButton(
                        resources.getString(R.string.download_dialog_cancel)
                    ) { dialog: DialogInterface, which: Int -> cancelDownload(dialog, which) }
                    it.setPositiveButton(resources.getString(R.string.download_dialog_ok)) { dialog: DialogInterface?, which: Int ->
                        startDownload(url, mimeType, fileName, which, contentDisposition, dialog)
                    }
                    it.show()
                }
            } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                Permissions.REQUEST_STORAGE(this@CustomTabsActivity, Permissions.STORAGE_CODE)
            }
        }

        /**
         * The system DownloadManager saves the file in the public Downloads folder and leaves a
         * notification visible after it completes. Any exception from building or queueing the
         * request, such as the IllegalArgumentException DownloadManager.Request throws for a
         * non-HTTP URL, shows the error snackbar instead.
         */
        private fun startDownload(
            url: String,
            mimetype: String,
            fileName: String,
            which: Int,
            contentDisposition: String,
            dialog: DialogInterface?
        ) {
            try {
                val myDownload = DownloadManager.Request(Uri.parse(url))
                    .setMimeType(mimetype).setTitle(fileName).setDescription(getString(R.string.app_downloading_file)).setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    ).setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(
                            url,
                            contentDisposition,
                            mimetype
                        )
                    )
                val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                manager.enqueue(myDownload)
                Snackbar.make(binding.root, getString(R.string.app_downloading_file), 0).show()
            } catch (e: Exception) {
                Snackbar.make(binding.root, getString(R.string.error_download), 0).show()
            }
        }

        private fun cancelDownload(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Any exception from restoring the saved view state is caught and dropped, and the activity
     * carries on without that state.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (ex: Exception) {
        }
    }

    /**
     * Any exception while saving state is likewise caught and dropped, so nothing is stored for
     * that part.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (ex: Exception) {
        }
    }

    /**
     * The WebView resumes after the activity and pauses before it, mirroring the activity's
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    /**
     * The data wipe runs while the WebView is still alive, before its own teardown call and before
     * super.
     */
    override fun onDestroy() {
        initClearWebView()
        binding.webView.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Passes the result code and returned intent straight to the WebView's
         * handleFilePickerResult.
         */
        private fun onFilePickerResult(
            activity: CustomTabsActivity,
            result: ActivityResult
        ) {
            activity.binding.webView.handleFilePickerResult(
                result.resultCode,
                result.data
            )
        }

        /**
         * The checks run in priority order: leave fullscreen, then finish on TV, then step back in
         * history, and last wipe the data and finish.
         */
        private fun handleBackPress(activity: CustomTabsActivity) {
            // The callback field is cleared before onCustomViewHidden runs, so a repeated Back
            // press in the meantime cannot use it a second time.
            if (activity.fullscreen?.visibility == View.VISIBLE && activity.customViewCallback != null) {
                val callback = activity.customViewCallback
                activity.customViewCallback = null
                callback?.onCustomViewHidden()
            } else if (DeviceTypeChecker.isTelevisionMode(activity)) {
                // On TV, Back leaves without stepping back through history; onDestroy still wipes
                // the data.
                activity.finish()
            } else if (activity.canGoBack()) {
                activity.goBack()
            } else {
                // With no history left, the data is wiped here before finish; onDestroy runs
                // initClearWebView again.
                activity.initClearWebView()
                activity.finish()
            }
        }
    }
}
