/*
 * Runs a single-WebView browser screen. Addresses that are typed, spoken, bookmarked or passed in
 * an intent all load into one WebView, and page state flows back into the search bar, progress
 * bar, bottom navigation and home bookmark grid. onCreate applies the incognito overrides and
 * inflates the layout. initSetupUI then attaches the inner chrome client, page client, long-press
 * menu and download listener before the first load. The two start addresses in validUrls are
 * checked throughout to hide page-only UI and skip history. Home bookmarks live both in the
 * bookmarks field and in a DataStore JSON entry, and every edit rewrites both.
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
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import android.widget.TextView
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.datastore.preferences.core.edit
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
import com.quanoro.application.databinding.FragmentBrowserBinding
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
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.internal.JaV.QOQKLhM
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.perf.ktx.TFOm.VeIPEvMIHUaF
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

import e4.bhk.QmcZMGsLPeW

import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Locale

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import lc.yguO.KGdTMuxIhcg

import o.KZV.IWdRNaU


import x3.iR.CjqwnusaSHRRq

class MainActivity : BaseActivity() {
	/**
	 * Captured while the object is constructed, but only used as a Context after onCreate, for
	 * dialogs, intents, colours, notifications and data clearing.
	 */
	private val context: Context = this@MainActivity
	
	// UI Components
	private lateinit var binding: FragmentBrowserBinding
	
	// Video Player
	private var fullscreen: View? = null
	
	// DataStore Preference Manager for user settings
	private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
	
	// Store valid URL's
	private val validUrls = listOf("neptune://start", "file:///android_asset/start.html")
	
	// Variable for Encrypt/Decrypt
	private var cryptographyManager: CryptographyManager? = null
	
	// Variable for Notification
	private var mNotificationManager: NotificationManager? = null
	private var notificationManager: NotificationManagerCompat? = null
	/**
	 * True from onShowCustomView until onHideCustomView; onUserLeaveHint enters picture-in-picture
	 * only while it is set.
	 */
	private var isVideoPlaying = false
	/**
	 * Guards onBackPress, which runs from initSetupUI and again after every fullscreen exit, so
	 * only one back callback is ever registered.
	 */
	private var backCallbackRegistered = false
	
	// Bookmarks initializing
	private var adapter: HomeBookmarkAdapter? = null
	/**
	 * Filled only by the coroutine in initHomeBookmarks. showBookmark, updateBookmark and
	 * deleteBookmark read it, so the start page must have loaded the grid once before they run;
	 * otherwise Kotlin throws for an uninitialized lateinit property.
	 */
	private lateinit var bookmarks: MutableList<BookmarkViewModel>
	/**
	 * Cap on the home grid, used by saveBookmarkWithLimit: with 8 entries stored, a ninth add is
	 * refused and no confirmation appears.
	 */
	val maxBookmarkCount: Int = 8
	
	// Initialize Speech Recognizer
	private lateinit var speechRecognizer: SpeechRecognizer
	
	/**
	 * Hides the grid when the in-memory list is empty; called after each edit and delete and after
	 * each asynchronous load.
	 */
	fun showBookmark() {
		if (bookmarks.isEmpty()) {
			binding.homeContainer.homeBookmarksList.visibility = View.GONE
		}
		else {
			binding.homeContainer.homeBookmarksList.visibility = View.VISIBLE
		}
	}
	
	/**
	 * The incognito overrides and FLAG_SECURE are applied before super.onCreate and before any
	 * content view exists, so the window is screenshot-protected from its first frame.
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		// Free orientation app
		DisplayOrientationManager.isFreeOrientation(this@MainActivity)
		
		// Initialize DataStore Preference Manager
		dataStorePreferenceManager = DataStorePreferenceManager(this@MainActivity)
		
		// Apply the incognito settings and block screenshots while incognito mode is on
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			// Each incognito launch rewrites these three preferences, overriding whatever the user
			// chose in settings.
			dataStorePreferenceManager.putBoolean("send_data", false)
			dataStorePreferenceManager.putBoolean("block_ads", true)
			dataStorePreferenceManager.putBoolean("third_cookies", true)
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
		}
		super.onCreate(savedInstanceState)
		// The binding must exist before initSetupUI, which touches binding.webView and every bar
		// and menu on the screen.
		binding = FragmentBrowserBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// initSetupUI requests the first page load; initAppExtensions runs only after that request
		// has been made.
		initSetupUI()
		initAppExtensions()
	}
	
	/**
	 * Wiring happens in a fixed order. The WebView singleton and permission launcher come first,
	 * then the clients and listeners, then the first load through intentLoadUrl. Only after that
	 * come the file-picker launcher, network helpers, shared WebView settings, search box, ad
	 * blocker, incognito notification, review popup and back handling.
	 */
	private fun initSetupUI() {
		// WebView initialize
		WebViewSingleton.init(binding.webView)
		
		// CheckPermissionLauncher Initialize
		CheckPermissionLauncher.init(requestPermissionLauncher)
		
		// Notification Initialize
		mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
		notificationManager = NotificationManagerCompat.from(this)
		
		// Biometric login button
		binding.biometricLoginBtn.setOnClickListener { showBiometricPromptForEncryption() }
		
		// Bottom Navigation Bar
		binding.bottomNavigation.setOnItemSelectedListener { item: MenuItem -> onBottomNavItemSelected(item) }
		
		// Web Engine's and User Agent's
		binding.webView.settings.apply {
			// Only "blink" and "safari" set a user agent; any other stored value leaves the
			// WebView's default. The desktop toggle in showPopupMenu switches between desktop and
			// mobile strings of the same two families.
			when (dataStorePreferenceManager.getString("web_engine", "blink")) {
				"blink" -> {
					userAgentString = UserAgentStrings.android
				}
				
				"safari" -> {
					// Fixed mobile Safari identity; the desktop toggle swaps it for a desktop
					// Safari string and back.
					userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 18_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1"
				}
			}
		}
		
		// Web Chrome Client
		binding.webView.webChromeClient = NeptuneChromeClient()
		
		// Web View Client
		binding.webView.webViewClient = NeptuneWebViewClient()
		
		// Web View Long Menu
		binding.webView.setOnLongClickListener(NeptuneLongMenu())
		
		// Web View Download Listener
		binding.webView.setDownloadListener(NeptuneDownloadListener())
		
		// Swipe refresh
		binding.swipeRefresh.setOnRefreshListener { binding.webView.reload() }
		
		// Intent load url from another app
		intentLoadUrl(intent)
		
		// File Picker
		FilePickerResultLauncher.activityResultLauncher =
			registerForActivityResult(StartActivityForResult()) { result ->
				binding.webView.handleFilePickerResult(result.resultCode, result.data)
			}
		
		// Network dialog
		NetworkTypeDialog.initNetworkTypeDialog(this@MainActivity)
		
		// Network speed
		CheckNetworkSpeed.init(this)
		
		// Web View Setting's
		WebViewSettings.initWebViewSettings(context, binding.webView)
		
		// Search Bar
		initSearchBox()
		
		// Init ad block
		initAdBlocker()
		
		// Incognito Mode Launcher
		initIncognitoNotification()
		
		// Play Store Review
		GooglePlayReviewPopup(this@MainActivity).init()
		
		// Back button press
		onBackPress()
	}
	
	/**
	 * Sets up the certificate button, the speech recognizer and its listener, and the microphone
	 * and QR actions. It also applies incognito-specific visibility and keyboard flags and
	 * installs the submit handler that turns typed text into a URL.
	 */
	private fun initSearchBox() {
		// Show the certificate details of the current site
		binding.searchBar.setNavigationOnClickListener {
			// Certificate details are fetched only for real pages; neither the start alias nor the
			// bundled asset has a server to query.
			if (!validUrls.contains(binding.webView.url)) {
				// Only log policy violations on the main thread
				StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().penaltyLog().build())
				// WebView getters must run on the UI thread, so the address is read here. The
				// network fetch then runs on a plain thread, and its text is posted back through
				// runOnUiThread.
				val pageUrl = binding.webView.url!!
				Thread {
					val certificateInfo = getCertificateInfo(pageUrl)
					runOnUiThread { showCertificateDialog(certificateInfo) }
				}.start()
			}
		}
		
		// Initialize Speech Recognizer
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this@MainActivity)
		
		// Check if microphone should be triggered from intent
		if (!DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			// A launcher can ask for immediate voice input with this extra. It is ignored in
			// incognito, and without the audio permission only the permission request is made.
			if (intent.getBooleanExtra("triggerMicrophone", false)) {
				if (Permissions.CHECK_RECORD_AUDIO(this@MainActivity)) {
					startListening() // Trigger speech recognition immediately
				}
				else {
					Permissions.REQUEST_RECORD_AUDIO(this@MainActivity, Permissions.RECORD_AUDIO_CODE)
				}
			}
		}
		
		// Menu Item Searchbar click listener
		val searchBarMenu: Menu = binding.searchBar.menu
		// Both items are kept for the incognito block below; the recognition listener also toggles
		// the microphone's checked state while speech is heard.
		val microphone = searchBarMenu.findItem(R.id.microphone)
		val qrCamera = searchBarMenu.findItem(R.id.qr_camera)
		// Returns true for the two handled items and false for any other, so the toolbar falls
		// back to its default handling.
		binding.searchBar.setOnMenuItemClickListener { menuItem: MenuItem ->
			if (menuItem.itemId == R.id.microphone) {
				if (Permissions.CHECK_RECORD_AUDIO(this@MainActivity)) {
					startListening()
				}
				else {
					Permissions.REQUEST_RECORD_AUDIO(this@MainActivity, Permissions.RECORD_AUDIO_CODE)
				}
				return@setOnMenuItemClickListener true
			}
			else if (menuItem.itemId == R.id.qr_camera) {
				val intent = Intent(context, QrScannerActivity::class.java)
				startActivity(intent)
				return@setOnMenuItemClickListener true
			}
			false
		}
		
		// Speech Recognition Listener
		speechRecognizer.setRecognitionListener(object : RecognitionListener {
			// Only the top-ranked hypothesis is used; a missing list gives an empty string.
			override fun onResults(results: Bundle) {
				val data = results.getStringArrayList(
					SpeechRecognizer.RESULTS_RECOGNITION
				)
				val result = data?.firstOrNull() ?: ""
				val url = if (result.contains(" ") || !result.contains(".")) {
					"https://www.google.com/search?q=${Uri.encode(result)}"
				} else if (result.startsWith("http://") || result.startsWith("https://")) {
					result
				} else {
					"https://$result"
				}
				
				binding.webView.loadUrl(url)
				// Closes the search view so the loaded page is visible.
				binding.searchView.hide()
			}
			
			override fun onPartialResults(partialResults: Bundle) {}
			
			// Each listed SpeechRecognizer code maps to its own string; any other code, such as a
			// speech timeout, falls through to the generic unknown-error text.
			override fun onError(error: Int) {
				// Handle error codes
				when (error) {
					SpeechRecognizer.ERROR_AUDIO -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_audio), Snackbar.LENGTH_SHORT).show()
					}
					SpeechRecognizer.ERROR_CLIENT -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_client), Snackbar.LENGTH_SHORT).show()
					}
					SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_permi), Snackbar.LENGTH_SHORT).show()
					}
					SpeechRecognizer.ERROR_NETWORK -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_network), Snackbar.LENGTH_SHORT).show()
					}
					SpeechRecognizer.ERROR_SERVER -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_server), Snackbar.LENGTH_SHORT).show()
					}
					SpeechRecognizer.ERROR_NO_MATCH -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_no_match), Snackbar.LENGTH_SHORT).show()
					}
					SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> {
						Snackbar.make(binding.root, getString(R.string.voice_error_busy), Snackbar.LENGTH_SHORT).show()
					}
					else -> {
						Snackbar.make(binding.root, getString(R.string.app_unknown_error), Snackbar.LENGTH_SHORT).show()
					}
				}
			}
			
			// The microphone item's checked state mirrors active speech: it is set when speech
			// begins and cleared when it ends.
			override fun onBeginningOfSpeech() {
				microphone.isChecked = true
			}
			
			override fun onReadyForSpeech(params: Bundle?) {}
			override fun onRmsChanged(rmsdB: Float) {}
			override fun onBufferReceived(buffer: ByteArray) {}
			override fun onEndOfSpeech() {
				microphone.isChecked = false
			}
			
			override fun onEvent(eventType: Int, params: Bundle) {}
		})
		
		// Incognito hides and disables voice and QR input, so neither can be reached from the
		// toolbar.
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			binding.incognitoIcon.visibility = View.VISIBLE
			microphone.isEnabled = false
			microphone.isVisible = false
			qrCamera.isEnabled = false
			qrCamera.isVisible = false
		}
		else {
			binding.incognitoIcon.visibility = View.GONE
			microphone.isEnabled = true
			microphone.isVisible = true
			qrCamera.isEnabled = true
			qrCamera.isVisible = true
		}
		
		// Asks the keyboard not to learn from typed text while incognito, keeping the search
		// action in the same options.
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			binding.searchView.editText.imeOptions =
				EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING or EditorInfo.IME_ACTION_SEARCH
		}
		
		// By operator precedence the test reads "key event is Enter, or action is search". The
		// listener returns true for every action, so the edit text never runs its own default
		// handling.
		binding.searchView.editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
			if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEARCH) {
				var query = v.text.toString()
				if (query.startsWith("neptune://") ||
					query.startsWith("file://") ||
					query.startsWith("http://") ||
					query.startsWith("https://") ||
					query.startsWith("www.")
				) {
					binding.webView.loadUrl(if (query.startsWith("www.")) "https://$query" else query)
				}
				else {
					val extensions = listOf(
						".com", ".net", ".org", ".io",
						".co", ".us", ".de", ".uk",
						".tr", CjqwnusaSHRRq.QjBzMCPhorjCJ, ".edu", ".info", ".tv"
					)
					
					if (extensions.any { query.contains(it) }) {
						// Treat the input as a website address
						binding.webView.loadUrl("https://$query")
					}
					else {
						if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
							query =
								("https://start.duckduckgo.com/?q=${Uri.encode(query)}")
						}
						else {
							val searchUrl = DataStoreManager.initGetString(
								"sengine_search",
								"https://www.google.com/search?q="
							)
							query = searchUrl + Uri.encode(query)
						}
						binding.webView.loadUrl(query)
					}
				}
				// The search view closes after every submit, whichever branch loaded the page.
				binding.searchView.hide()
			}
			true
		}
	}
	
	/**
	 * Registers one back handler: on API 33 and above through the platform
	 * OnBackInvokedDispatcher, earlier through the AndroidX dispatcher. Both step back in page
	 * history while canGoBack allows, and otherwise finish the activity.
	 */
	private fun onBackPress() {
		if (backCallbackRegistered) return
		backCallbackRegistered = true
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
				if (canGoBack()) {
					goBack()
				}
				else {
					finish()
				}
			}
		}
		else {
			onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					if (canGoBack()) {
						goBack()
					}
					else {
						finish()
					}
				}
			})
		}
	}
	
	/**
	 * Runs only when block_ads is on; the script hides and then removes elements carrying common
	 * ad class names. It is called at page start, on every progress update and at page finish, so
	 * elements present at any of those moments are caught.
	 */
	private fun initBlockAdsArea() {
		if (dataStorePreferenceManager.getBoolean("block_ads", false)) {
			val js = """(function() {
    var adElements = document.querySelectorAll('.ad, .ads, .adsbygoogle, .ad-container');
    for (var i = 0; i < adElements.length; i++) {
        adElements[i].style.display = 'none';
        adElements[i].remove();
    }
})();"""
			
			// The script's return value is not needed, so the callback is empty.
			binding.webView.evaluateJavascript(js) { }
		}
	}
	
	/**
	 * One-time setup: it is skipped when the blocker is already initialized or block_ads is off.
	 * It runs inside the activity's lifecycleScope.
	 */
	private fun initAdBlocker() {
		if (!AdBlocker.isInitialized) {
			if (dataStorePreferenceManager.getBoolean("block_ads", false)) {
				lifecycleScope.launch {
					AdBlocker.init(
						applicationContext
					)
				}
			}
		}
	}
	
	/**
	 * In incognito the notification is shown on every launch. An intent carrying true under the
	 * boolean extra named by a value from another class instead removes the notification and
	 * closes this activity. Outside incognito any leftover notification is cancelled.
	 */
	private fun initIncognitoNotification() {
		val notificationHelper = NotificationHelper(context)
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			notificationHelper.showNotification()
			val shouldClose = intent.getBooleanExtra(QOQKLhM.zDLaLan, false)
			if (shouldClose) {
				notificationHelper.cancelNotification()
				finish()
			}
		}
		else {
			notificationHelper.cancelNotification()
		}
	}
	
	private fun goBack() {
		binding.webView.goBack()
	}
	
	/**
	 * The bundled start page counts as the bottom of history. After visiting a site and then going
	 * home, canGoBack is false, so back finishes the activity instead of returning to the site.
	 */
	private fun canGoBack(): Boolean {
		val url = binding.webView.url
		return binding.webView.canGoBack() && url != "file:///android_asset/start.html"
	}
	
	/**
	 * Feeds WebView progress, permission, location, file-chooser, popup-window and
	 * fullscreen-video events into this activity's UI.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	inner class NeptuneChromeClient : WebChromeClient() {
		/**
		 * Runs on every progress step, so home visibility, the last_url preference and ad hiding
		 * are redone many times per load. The search bar text is only updated while progress is
		 * below 100.
		 */
		override fun onProgressChanged(view: WebView, newProgress: Int) {
			neptuneHomeUrl()
			if (!DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
				// last_url is written only outside incognito; intentLoadUrl reads it when no
				// address is passed in.
				DataStoreManager.initSaveString("last_url", view.url.toString())
			}
			binding.progressHorizontal.show()
			binding.progressHorizontal.progress = newProgress
			if (newProgress == 100) {
				binding.progressHorizontal.hide()
			}
			else {
				if (view.url == "neptune://start") {
					binding.webView.loadUrl("file:///android_asset/start.html")
					binding.searchBar.setText("")
				}
				else if (validUrls.contains(view.url)) {
					binding.searchBar.setText("")
				}
				else {
					binding.searchBar.setText(view.url)
				}
			}
			initBlockAdsArea()
		}
		
		/**
		 * Camera and microphone are granted to the page only if the app already holds the Android
		 * permission; otherwise the system permission is requested and the page reloads at once.
		 * Protected media and MIDI sysex are granted without an app permission, and any other
		 * resource is left out of the granted list.
		 */
		override fun onPermissionRequest(request: PermissionRequest) {
			val granted = mutableListOf<String>()
			for (resource in request.resources) {
				when (resource) {
					PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
						if (Permissions.CHECK_CAMERA(this@MainActivity)) {
							granted.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
						}
						else {
							Permissions.REQUEST_CAMERA(this@MainActivity, Permissions.CAMERA_CODE)
							binding.webView.reload()
						}
					}
					
					PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
						if (Permissions.CHECK_RECORD_AUDIO(this@MainActivity)) {
							granted.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
						}
						else {
							Permissions.REQUEST_RECORD_AUDIO(this@MainActivity, Permissions.RECORD_AUDIO_CODE)
							binding.webView.reload()
						}
					}
					
					PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
						granted.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
					}
					
					PermissionRequest.RESOURCE_MIDI_SYSEX -> {
						granted.add(PermissionRequest.RESOURCE_MIDI_SYSEX)
					}
					
					else -> {
					}
				}
			}
			Permissions.ANSWER_SITE_REQUEST(this@MainActivity, request, granted)
		}
		
		/**
		 * Without fine location the system permission is requested and the page reloads. With it,
		 * the decision for this origin goes to Permissions.ASK_SITE_LOCATION together with the
		 * callback.
		 */
		override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
			if (!Permissions.CHECK_FINE_LOCATION(this@MainActivity)) {
				Permissions.REQUEST_FINE_LOCATION(this@MainActivity, Permissions.LOCATION_CODE)
				binding.webView.reload()
			}
			else {
				Permissions.ASK_SITE_LOCATION(this@MainActivity, origin, callback)
			}
		}
		
		// File upload: the engine answers the page's callback with the picker result
		override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
			// Stores the page's callback on the WebView so that handleFilePickerResult can answer
			// it; returning true tells WebView that the app owns the callback.
			binding.webView.filePathCallback = filePathCallback
			FilePickerResultLauncher.activityResultLauncher.launch(fileChooserParams.createIntent())
			return true
		}
		
		/**
		 * Creates a child WebView inside the requesting one and hands it over through the
		 * WebViewTransport in resultMsg; sendToTarget delivers it back to the engine. The child
		 * gets a bare client, so none of this activity's page handling applies to it.
		 */
		override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
			if (view != null) {
				val newWebView = WebView(view.context)
				newWebView.webViewClient = object : androidx.webkit.WebViewClientCompat() {}
				view.addView(newWebView)
				val transport = resultMsg.obj as WebView.WebViewTransport
				transport.setWebView(newWebView)
				resultMsg.sendToTarget()
			}
			return true
		}
		
		/**
		 * Swaps the page for the video element. The main WebView is hidden, any previous
		 * fullscreen view is detached, and the new one fills the decor view on a black hardware
		 * layer. System bars and gestures are hidden and the screen is kept on.
		 */
		override fun onShowCustomView(view: View, callback: CustomViewCallback) {
			binding.webView.visibility = View.GONE
			if (fullscreen != null) {
				(window.decorView as FrameLayout).removeView(fullscreen)
			}
			fullscreen = view
			(window.decorView as FrameLayout).addView(
				fullscreen, FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
				)
			)
			fullscreen!!.visibility = View.VISIBLE
			fullscreen!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
			fullscreen!!.setBackgroundColor(getColor(R.color.black))
			
			val windowCustom = window
			val controller = WindowInsetsControllerCompat(windowCustom, windowCustom.decorView)
			
			// Status bars, navigation bars and system gestures
			controller.hide(WindowInsetsCompat.Type.statusBars())
			controller.hide(WindowInsetsCompat.Type.navigationBars())
			controller.hide(WindowInsetsCompat.Type.systemGestures())
			binding.webView.keepScreenOn = true
			
			isVideoPlaying = true
		}
		
		/**
		 * Needs a prior onShowCustomView, because fullscreen is dereferenced with !!. The video
		 * view is only hidden, not detached, until the next onShowCustomView removes it;
		 * onBackPress does nothing after its first registration.
		 */
		override fun onHideCustomView() {
			fullscreen!!.visibility = View.GONE
			binding.webView.visibility = View.VISIBLE
			
			val windowCustom = window
			val controller = WindowInsetsControllerCompat(windowCustom, windowCustom.decorView)
			
			// Status bars, navigation bars and system gestures
			controller.show(WindowInsetsCompat.Type.statusBars())
			controller.show(WindowInsetsCompat.Type.navigationBars())
			controller.show(WindowInsetsCompat.Type.systemGestures())
			binding.webView.keepScreenOn = false
			
			isVideoPlaying = false
			onBackPress()
		}
	}
	
	/**
	 * Registered in a property initializer, so registration happens during construction, before
	 * the activity starts, as the result API requires. The results are not read here; initSetupUI
	 * passes the launcher to CheckPermissionLauncher.
	 */
	private val requestPermissionLauncher =
		registerForActivityResult(RequestMultiplePermissions()) { _: Map<String, Boolean> ->
		}
	
	/**
	 * On a start address the home grid is shown and reloaded. Because onProgressChanged calls
	 * this, the grid is rebuilt on every progress step of the start page.
	 */
	private fun neptuneHomeUrl() {
		if (validUrls.contains(binding.webView.url)) {
			binding.homeFragment.visibility = View.VISIBLE
			initHomeBookmarks()
		}
		else {
			binding.homeFragment.visibility = View.GONE
		}
	}
	
	/**
	 * Confirms each download in a dialog, then hands it to the system DownloadManager.
	 */
	inner class NeptuneDownloadListener : DownloadListener {
		override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
			// From API 29 no storage permission is checked. Below that it must be held; otherwise
			// the only action is requesting it, and this download attempt is dropped.
			if (Permissions.CHECK_STORAGE(this@MainActivity) || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				// The name is guessed from the URL, Content-Disposition and MIME type; the same
				// call in the OK handler yields the same name for the saved file.
				val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
				val builder = MaterialAlertDialogBuilder(this@MainActivity)
				builder.setTitle(resources.getString(R.string.download_dialog_title))
				builder.setMessage(fileName + KGdTMuxIhcg.qILa + resources.getString(R.string.download_dialog_msg))
				builder.setCancelable(true)
				builder.setNegativeButton(resources.getString(R.string.download_dialog_cancel)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
				builder.setPositiveButton(resources.getString(R.string.download_dialog_ok)) { dialog: DialogInterface, which: Int ->
					try {
						// The file goes to the public Downloads folder with a completion
						// notification. Any exception while building or enqueuing the request,
						// such as a URL scheme DownloadManager rejects, shows the download error
						// instead.
						val request = DownloadManager.Request(Uri.parse(url)).setMimeType(mimeType).setTitle(fileName).setDescription(getString(R.string.app_downloading_file)).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType)
						)
						(getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
						Snackbar.make(binding.root, getString(R.string.app_downloading_file), Snackbar.LENGTH_LONG).show()
					}
					catch (e: Exception) {
						Snackbar.make(binding.root, getString(R.string.error_download), Snackbar.LENGTH_LONG).show()
					}
				}
				builder.show()
			}
			else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				Permissions.REQUEST_STORAGE(this@MainActivity, Permissions.STORAGE_CODE)
			}
		}
	}
	
	/**
	 * Picks a context dialog from the WebView's hit test: images, phone numbers and plain links
	 * each get their own menu.
	 */
	inner class NeptuneLongMenu : View.OnLongClickListener {
		override fun onLongClick(v: View): Boolean {
			val result = binding.webView.hitTestResult
			when (result.type) {
				// Returning true consumes the long press; other hit types return false, so the
				// WebView's default long-press handling still runs.
				WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
					val builderImage = MaterialAlertDialogBuilder(this@MainActivity)
					val viewImage: View = layoutInflater.inflate(R.layout.context_image_menu, null)
					builderImage.setTitle(result.extra)
					builderImage.setView(viewImage)
					builderImage.setNegativeButton(R.string.exit_dialog_cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
					val dialogImage: AlertDialog = builderImage.create()
					val menuImage = viewImage.requireViewById<NavigationView>(R.id.context_menu)
					val downloadItem = menuImage.menu.findItem(R.id.download_image)
					// The download entry appears only for addresses starting with http, so images
					// with other schemes such as data: cannot be downloaded from this menu.
					downloadItem.isVisible = result.extra!!.startsWith("http")
					menuImage.setNavigationItemSelectedListener { menuItem: MenuItem -> onImageMenuItem(result, dialogImage, menuItem) }
					dialogImage.show()
					return true
				}
				
				WebView.HitTestResult.PHONE_TYPE -> {
					val builderPhone = MaterialAlertDialogBuilder(this@MainActivity)
					val viewPhone: View = layoutInflater.inflate(R.layout.context_phone_menu, null)
					builderPhone.setTitle(result.extra)
					builderPhone.setView(viewPhone)
					builderPhone.setNegativeButton(R.string.exit_dialog_cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
					val dialogPhone: AlertDialog = builderPhone.create()
					val menuPhone = viewPhone.findViewById<NavigationView>(R.id.context_menu)
					menuPhone?.setNavigationItemSelectedListener { menuItem: MenuItem -> onPhoneMenuItem(result, dialogPhone, menuItem) }
					dialogPhone.show()
					return true
				}
				
				WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
					val builderUrl = MaterialAlertDialogBuilder(this@MainActivity)
					val viewUrl: View = layoutInflater.inflate(R.layout.context_url_menu, null)
					builderUrl.setTitle(result.extra)
					builderUrl.setView(viewUrl)
					builderUrl.setNegativeButton(R.string.exit_dialog_cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
					val dialogUrl: AlertDialog = builderUrl.create()
					val menuUrl = viewUrl.findViewById<NavigationView>(R.id.context_menu)
					menuUrl?.setNavigationItemSelectedListener { menuItem: MenuItem -> onLinkMenuItem(result, dialogUrl, menuItem) }
					dialogUrl.show()
					return true
				}
				
				else -> {
				}
			}
			return false
		}
		
		/**
		 * Each choice ends by dismissing the dialog and reporting the item as handled.
		 */
		private fun onImageMenuItem(result: WebView.HitTestResult, dialog: AlertDialog, item: MenuItem): Boolean {
			val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
			val id = item.itemId
			when (id) {
				R.id.newtab_image -> {
					// Opens the image address in another MainActivity task; intentLoadUrl in that
					// instance reads the website_url extra.
					val intent = Intent(context, MainActivity::class.java)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					intent.putExtra("website_url", result.extra)
					startActivity(intent)
				}
				
				R.id.download_image -> {
					// Uses the same permission rule as NeptuneDownloadListener, but with no
					// confirmation dialog and a file name guessed from the URL alone.
					if (Permissions.CHECK_STORAGE(this@MainActivity) || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
						val fileName = URLUtil.guessFileName(result.extra, null, null)
						val uri = Uri.parse(result.extra)
						val request = DownloadManager.Request(uri)
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						val nFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
						request.setDestinationUri(nFile.toUri())
						(getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
						Snackbar.make(binding.root, getString(R.string.app_downloading_file), Snackbar.LENGTH_LONG).show()
					}
					else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
						Permissions.REQUEST_STORAGE(this@MainActivity, Permissions.STORAGE_CODE)
					}
				}
				
				R.id.share_image -> {
					shareQRCodeDialog(result.extra)
				}
				
				R.id.copy_image -> {
					// Glide fetches the image asynchronously. Once the bitmap arrives, getImageUri
					// writes it to MediaStore and the resulting content URI is placed on the
					// clipboard.
					Glide.with(this@MainActivity).asBitmap().load(result.extra).into(object : CustomTarget<Bitmap>() {
						override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
							val imageUri = getImageUri(this@MainActivity, resource)
							clipBoard.setPrimaryClip(ClipData.newUri(contentResolver, "image", imageUri))
							Snackbar.make(binding.root, getString(R.string.context_copy_clipboard_text), Snackbar.LENGTH_LONG).show()
						}
						
						override fun onLoadCleared(placeholder: Drawable?) {
						}
					})
				}
			}
			dialog.dismiss()
			return true
		}
		
		private fun onPhoneMenuItem(result: WebView.HitTestResult, dialog: AlertDialog, item: MenuItem): Boolean {
			val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
			val id = item.itemId
			when (id) {
				R.id.call_phone -> {
					// ACTION_DIAL only opens the dialer with the number filled in, so no call
					// permission is involved.
					val dialIntent = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + result.extra))
					startActivity(dialIntent)
				}
				
				R.id.send_sms -> {
					// Opens a messaging app addressed to the number, with an empty body.
					val smsIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("smsto:" + result.extra)).putExtra("sms_body", "")
					startActivity(smsIntent)
				}
				
				R.id.add_contact -> {
					val addContactIntent = Intent(Intent.ACTION_INSERT)
					addContactIntent.type = ContactsContract.Contacts.CONTENT_TYPE
					addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, result.extra)
					startActivity(addContactIntent)
				}
				
				R.id.copy_phone -> {
					val clip = ClipData.newPlainText("phone", result.extra)
					clipBoard.setPrimaryClip(clip)
					Snackbar.make(binding.root, getString(R.string.context_copy_clipboard_text), Snackbar.LENGTH_LONG).show()
				}
			}
			dialog.dismiss()
			return true
		}
		
		/**
		 * Handles new tab, copy text, copy URL and share for a plain link.
		 */
		private fun onLinkMenuItem(result: WebView.HitTestResult, dialog: AlertDialog, item: MenuItem): Boolean {
			val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
			val id = item.itemId
			when (id) {
				R.id.newtab_url -> {
					val intent = Intent(context, MainActivity::class.java)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					intent.putExtra("website_url", result.extra)
					startActivity(intent)
				}
				
				R.id.copy_text -> {
					// The page hands the link's text over as "title" of the focus node
					binding.webView.requestFocusNodeHref(Handler(Looper.getMainLooper()) { msg ->
						clipBoard.setPrimaryClip(ClipData.newPlainText("text", msg.data.getString("title")))
						true
					}.obtainMessage())
					// The snackbar appears before the handler runs, because the link text arrives
					// asynchronously.
					Snackbar.make(binding.root, getString(R.string.context_copy_clipboard_text), Snackbar.LENGTH_LONG).show()
				}
				
				R.id.copy_url -> {
					val clip = ClipData.newPlainText("url", result.extra)
					clipBoard.setPrimaryClip(clip)
					Snackbar.make(binding.root, getString(R.string.context_copy_clipboard_text), Snackbar.LENGTH_LONG).show()
				}
				
				R.id.share_url -> {
					shareQRCodeDialog(result.extra)
				}
			}
			dialog.dismiss()
			return true
		}
	}
	
	/**
	 * Filters ad requests and keeps the toolbar, history and navigation buttons in step with page
	 * loads.
	 */
	inner class NeptuneWebViewClient : WebViewClientCompat() {
		/**
		 * WebView calls this off the UI thread for every resource. With block_ads on and AdBlocker
		 * matching the address, an empty text/plain body replaces the real response; otherwise the
		 * default lookup proceeds. A null request yields the string "null" as its address.
		 */
		override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
			val url = request?.url.toString()
			return if (dataStorePreferenceManager.getBoolean("block_ads", false)) {
				if (AdBlocker.shouldBlockAds(url)) {
					WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0)))
				}
				else {
					super.shouldInterceptRequest(view, request)
				}
			}
			else {
				super.shouldInterceptRequest(view, request)
			}
		}
		
		override fun onPageFinished(view: WebView, url: String) {
			super.onPageFinished(view, url)
			if (validUrls.contains(binding.webView.url)) {
				binding.searchBar.setText("")
			}
			if (!DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
				if (!validUrls.contains(binding.webView.url)) {
					val title = binding.webView.title
					val currentUrl = binding.webView.url
					val faviconUrl = currentUrl?.toUri()?.let {
						"${it.scheme}://${it.host}/favicon.ico"
					}
					
					// Title, address and favicon must be non-null at this point; each entry is
					// stamped with the current time.
					val newPage = HistoryViewModel(
						title!!,
						currentUrl!!,
						faviconUrl!!,
						System.currentTimeMillis()
					)
					
					lifecycleScope.launch {
						HistoryDataStore.saveHistory(this@MainActivity, newPage)
					}
				}
			}
			initBlockAdsArea()
			if (url.startsWith("http://")) {
				binding.searchBar.setNavigationIcon(R.drawable.ic_notsecure)
				binding.searchBar.navigationIcon?.setTint(context.getColor(R.color.not_secured))
				binding.progressHorizontal.setIndicatorColor(context.getColor(R.color.not_secured))
			}
			else if (url.startsWith("https://")) {
				binding.searchBar.setNavigationIcon(R.drawable.ic_secure)
				binding.searchBar.navigationIcon?.setTint(context.getColor(R.color.secured))
				binding.progressHorizontal.setIndicatorColor(context.getColor(R.color.secured))
			}
			else {
				binding.searchBar.setNavigationIcon(R.drawable.ic_notsecure)
				binding.searchBar.navigationIcon?.setTint(context.getColor(R.color.md_theme_outline))
				binding.progressHorizontal.setIndicatorColor(context.getColor(R.color.md_theme_outline))
			}
			binding.swipeRefresh.setProgressBackgroundColorSchemeColor(context.getColor(R.color.md_theme_secondaryFixed))
			binding.swipeRefresh.setColorSchemeColors(context.getColor(R.color.md_theme_primary))
			// Ends any swipe-refresh spinner and turns the stop icon set in onPageStarted back
			// into refresh.
			binding.swipeRefresh.isRefreshing = false
			val bottomMenu = binding.bottomNavigation.menu
			val refreshItem = bottomMenu.findItem(R.id.action_refresh)
			refreshItem?.setIcon(R.drawable.ic_refresh)
		}
		
		@SuppressLint("WebViewClientOnReceivedSslError")
		override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
			binding.searchBar.setNavigationIcon(R.drawable.ic_notsecure)
			binding.searchBar.navigationIcon?.setTint(context.getColor(R.color.not_secured))
			binding.progressHorizontal.setIndicatorColor(context.getColor(R.color.not_secured))
			var message = getString(R.string.ssl_error)
			// The primary error selects the message; any code without a case keeps the generic
			// ssl_error text.
			when (error.primaryError) {
				SslError.SSL_UNTRUSTED -> message = getString(R.string.ssl_untrusted)
				SslError.SSL_EXPIRED -> message = getString(R.string.ssl_expired)
				SslError.SSL_IDMISMATCH -> message = getString(R.string.ssl_idmismatch)
				SslError.SSL_NOTYETVALID -> message = getString(R.string.ssl_notypevalid)
				SslError.SSL_DATE_INVALID -> message = getString(R.string.ssl_dateinvalid)
				SslError.SSL_INVALID -> message = getString(R.string.ssl_invalid)
			}
			val builder = MaterialAlertDialogBuilder(this@MainActivity)
			builder.setTitle(resources.getString(R.string.ssl_dialog_title))
			builder.setMessage(message)
			builder.setCancelable(false)
			builder.setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, which: Int ->
				dialog.dismiss()
				handler.cancel()
			}
			builder.setPositiveButton(android.R.string.ok) { dialog: DialogInterface, which: Int ->
				dialog.dismiss()
				handler.proceed()
			}
			builder.show()
		}
		
		/**
		 * At page start the back and forward buttons are re-enabled from history. Back uses
		 * canGoBack, so the start page never enables it. The refresh item shows a stop icon until
		 * onPageFinished.
		 */
		override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			if (validUrls.contains(binding.webView.url)) {
				binding.searchBar.setText("")
			}
			initBlockAdsArea()
			val bottomMenu = binding.bottomNavigation.menu
			val backButton = bottomMenu.findItem(R.id.action_back)
			backButton.setEnabled(canGoBack())
			val forwardButton = bottomMenu.findItem(R.id.action_forward)
			forwardButton.setEnabled(binding.webView.canGoForward())
			val refreshItem = bottomMenu.findItem(R.id.action_refresh)
			refreshItem?.setIcon(R.drawable.ic_stop)
		}
	}
	
	/**
	 * Builds the overflow menu each time it opens, so every item reflects the current page,
	 * incognito and Plus state.
	 */
	@SuppressLint("RestrictedApi")
	private fun showPopupMenu() {
		// Create a PopupMenu instance
		val popup = PopupMenu(
			context,
			requireViewById(R.id.action_menu),
			Gravity.NO_GRAVITY,
			0,
			R.style.Widget_App_PopupMenu
		)
		
		// Inflate the menu resource
		popup.inflate(R.menu.activity_popup_menu)
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			popup.setForceShowIcon(true)
		}
		
		val plusLogo = popup.menu.findItem(R.id.plus_logo)
		val plusNotActive = popup.menu.findItem(R.id.plus_not_active)
		val buyPlus = popup.menu.findItem(R.id.action_buy)
		// Either package counts, and `or` evaluates both checks. With a package installed and the
		// flag below false, the not-active entry shows and buying is hidden; with neither package
		// the buy entry shows.
		if (PackageCheck.isPackageInstalled(
				MainApplication.PlusPackage.plus_package,
				packageManager
			) or PackageCheck.isPackageInstalled(
				MainApplication.PlusPackage.quanoro_plus_package,
				packageManager
			)
		) {
			plusNotActive.isVisible = true
			buyPlus.isVisible = false
		}
		else {
			plusNotActive.isVisible = false
			buyPlus.isVisible = true
		}
		// When the flag stored under a key from another class is true, the Plus logo replaces the
		// not-active entry and incognito becomes selectable. Otherwise incognito is disabled and
		// gets a requires-Plus suffix.
		if (DataStoreManager.initGetBoolean(IWdRNaU.jbecOigwLI, false)) {
			plusLogo.isVisible = true
			plusNotActive.isVisible = false
		}
		else {
			plusLogo.isVisible = false
		}
		
		val incognitoItem = popup.menu.findItem(R.id.action_incognito)
		incognitoItem.setChecked(DataStoreManager.initGetBoolean("INCOGNITO_MODE", false))
		if (DataStoreManager.initGetBoolean(IWdRNaU.jbecOigwLI, false)) {
			incognitoItem.title = getString(R.string.action_incognito_mode)
			incognitoItem.isEnabled = true
		}
		else {
			incognitoItem.title =
				getString(R.string.action_incognito_mode) + " " + getString(R.string.settings_require_plus_short)
			incognitoItem.isEnabled = false
		}
		
		val desktopItem = popup.menu.findItem(R.id.action_desktop)
		desktopItem.setChecked(DataStoreManager.initGetBoolean("desktop_mode", false))
		
		val itemClearHistory = popup.menu.findItem(R.id.action_clear_history)
		itemClearHistory.isVisible = !DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)
		
		val bookmark = popup.menu.findItem(R.id.action_new_bookmark)
		val bookmarkHome = popup.menu.findItem(R.id.action_new_bookmark_home)
		val share = popup.menu.findItem(R.id.action_share)
		val translate = popup.menu.findItem(R.id.action_translate)
		// Bookmark, home bookmark, desktop mode and share need a real page, so they are hidden on
		// the start addresses.
		val isUrlValid = validUrls.contains(binding.webView.url)
		
		bookmark.isVisible = !isUrlValid
		bookmarkHome.isVisible = !isUrlValid
		desktopItem.isVisible = !isUrlValid
		share.isVisible = !isUrlValid
		
		// The page language is read asynchronously, so the translate entry can change after the
		// menu is already on screen.
		val langCode = Locale.getDefault().language
		// Read the page language and offer translation when it differs from the device language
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
                """
		) { value: String? ->
			val langPart = value?.trim('"')?.split('-')?.firstOrNull()
			// evaluateJavascript returns a JSON string, so the quoted result "de-DE" loses its
			// quotes and is cut to "de". On a device set to English that differs from "en", and
			// the translate entry shows.
			if (langPart != null && langPart != langCode) {
				translate.isVisible = !validUrls.contains(binding.webView.url)
			}
			else {
				translate.isVisible = false
			}
		}
		
		popup.setOnMenuItemClickListener { item: MenuItem ->
			when (item.itemId) {
				R.id.plus_logo -> {
					val builder = MaterialAlertDialogBuilder(context)
					builder.setIcon(R.drawable.ic_plus_logo)
					builder.setTitle(getString(R.string.app_name_plus))
					builder.setMessage(getString(R.string.plus_dialog_msg))
					builder.setCancelable(true)
					builder.setNegativeButton(getString(R.string.plus_dialog_dissmis)) { d: DialogInterface, s: Int -> d.dismiss() }
					builder.show()
				}
				
				R.id.plus_not_active -> {
					val builderPlus = MaterialAlertDialogBuilder(context)
					builderPlus.setIcon(R.drawable.ic_plus_not_active)
					builderPlus.setTitle(getString(R.string.plus_dialog_activate_title))
					builderPlus.setMessage(getString(R.string.plus_dialog_activate_msg))
					builderPlus.setCancelable(true)
					builderPlus.setNegativeButton(getString(R.string.plus_dialog_dissmis)) { d: DialogInterface, s: Int -> d.dismiss() }
					builderPlus.show()
				}
				
				R.id.action_newtab -> {
					val intent = Intent(context, MainActivity::class.java)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					intent.putExtra("website_url", dataStorePreferenceManager.getString("homepage_url", "neptune://start"))
					startActivity(intent)
				}
				
				// Both directions ask for confirmation first. Confirming stores the new
				// INCOGNITO_MODE value and calls RestartApp.init, since the onCreate overrides and
				// FLAG_SECURE are only applied when an activity is created.
				R.id.action_incognito -> {
					if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
						val builder = MaterialAlertDialogBuilder(context)
						builder.setTitle(getString(R.string.dialog_incognito_disable_title))
						builder.setMessage(getString(R.string.dialog_incognito_disable_msg))
						builder.setCancelable(false)
						builder.setNegativeButton(getString(R.string.dialog_incognito_disable_cancel)) { d: DialogInterface, _: Int ->
							d.dismiss()
							incognitoItem.setChecked(false)
							DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
						}
						builder.setPositiveButton(getString(R.string.dialog_incognito_disable_okay)) { d: DialogInterface, _: Int ->
							d.dismiss()
							DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
							RestartApp.init(this@MainActivity)
						}
						builder.show()
					}
					else {
						val builder = MaterialAlertDialogBuilder(context)
						builder.setTitle(getString(R.string.dialog_incognito_title))
						builder.setMessage(getString(R.string.dialog_incognito_msg))
						builder.setCancelable(false)
						builder.setNegativeButton(R.string.dialog_incognito_cancel) { d: DialogInterface, _: Int ->
							d.dismiss()
							incognitoItem.setChecked(false)
							DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
						}
						builder.setPositiveButton(getString(R.string.dialog_incognito_okay)) { d: DialogInterface, _: Int ->
							d.dismiss()
							DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
							RestartApp.init(this@MainActivity)
						}
						builder.show()
					}
				}
				
				R.id.action_history -> {
					val intent = Intent(context, HistoryActivity::class.java)
					startActivity(intent)
				}
				
				R.id.action_clear_history -> {
					clearWebViewHistoryDialog()
				}
				
				// Home bookmarks go through saveBookmarkWithLimit, and the confirmation appears
				// only when the list still had room.
				R.id.action_new_bookmark_home -> {
					val bookmarkTitle = binding.webView.title
					val currentUrl = binding.webView.url
					val faviconUrl = currentUrl?.toUri()?.let {
						"${it.scheme}://${it.host}/favicon.ico"
					}
					val newPage = BookmarkViewModel(
						bookmarkTitle!!,
						currentUrl!!,
						faviconUrl!!,
						System.currentTimeMillis()
					)
					
					lifecycleScope.launch {
						if (saveBookmarkWithLimit(context, newPage, maxBookmarkCount)) {
							Snackbar.make(binding.root, getString(R.string.bookmark_added_txt), Snackbar.LENGTH_SHORT).show()
						}
					}
				}
				
				// Regular bookmarks are written by BookmarkDataStore with no limit, and the
				// confirmation shows without waiting for the write.
				R.id.action_new_bookmark -> {
					val bookmarkTitle = binding.webView.title
					val currentUrl = binding.webView.url
					val faviconUrl = currentUrl?.toUri()?.let {
						"${it.scheme}://${it.host}/favicon.ico"
					}
					val newPage = BookmarkViewModel(
						bookmarkTitle!!,
						currentUrl!!,
						faviconUrl!!,
						System.currentTimeMillis()
					)
					
					lifecycleScope.launch {
						BookmarkDataStore.saveBookmark(this@MainActivity, newPage)
					}
					Snackbar.make(binding.root, getString(R.string.bookmark_added_txt), Snackbar.LENGTH_SHORT).show()
				}
				
				R.id.action_bookmarks -> {
					val intent = Intent(context, BookmarksActivity::class.java)
					startActivity(intent)
				}
				
				R.id.action_share -> {
					shareQRCodeDialog(binding.webView.url)
				}
				
				// Stores the new state, then switches the user agent within the active engine and
				// reloads so the page is served again under that identity. For example, blink with
				// desktop on uses UserAgentStrings.linux.
				R.id.action_desktop -> {
					item.setChecked(!item.isChecked)
					DataStoreManager.initSaveBoolean("desktop_mode", item.isChecked)
					
					when (dataStorePreferenceManager.getString("web_engine", "blink")) {
						"blink" -> {
							if (item.isChecked) {
								binding.webView.settings.userAgentString = UserAgentStrings.linux
								binding.webView.reload()
								DataStoreManager.initSaveBoolean("desktop_mode", true)
							}
							else {
								binding.webView.settings.userAgentString = UserAgentStrings.android
								binding.webView.reload()
								DataStoreManager.initSaveBoolean("desktop_mode", false)
							}
						}
						
						"safari" -> {
							if (item.isChecked) {
								binding.webView.settings.userAgentString =
									"Mozilla/5.0 (Macintosh; ARM Mac OS X 15_0_0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Safari/605.1.15"
								binding.webView.reload()
								DataStoreManager.initSaveBoolean("desktop_mode", true)
							}
							else {
								binding.webView.settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 18_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1"
								binding.webView.reload()
								DataStoreManager.initSaveBoolean("desktop_mode", false)
							}
						}
					}
				}
				
				R.id.action_translate -> {
					val suffix = Uri.encode(binding.webView.url)
					val url = "https://translate.google.com/translate?hl=$langCode&sl=auto&tl=$langCode&u=$suffix"
					binding.webView.loadUrl(url)
				}
				
				R.id.action_buy -> {
					val intent = Intent(context, PlusActivity::class.java)
					startActivity(intent)
				}
				
				R.id.action_settings -> {
					val intent = Intent(context, SettingsActivity::class.java)
					startActivity(intent)
				}
				
				R.id.action_exit -> {
					exitPopupDialog()
				}
			}
			item.setChecked(true)
			true
		}
		
		// Show the popup menu
		popup.show()
	}
	
	/**
	 * Each resume re-evaluates the AI entry. In incognito with biometrics enabled, it also hides
	 * the whole browser UI behind the biometric login panel and starts a new prompt;
	 * encryptAndStoreServerToken reveals the UI again on success.
	 */
	override fun onResume() {
		super.onResume()
		val coreModelItem = binding.bottomNavigation.menu.findItem(R.id.action_generative_ai)
		// The AI entry needs API 30 and the use_ai_app_model preference, which defaults to on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			coreModelItem.isVisible = dataStorePreferenceManager.getBoolean("use_ai_app_model", true)
		}
		else {
			coreModelItem.isVisible = false
		}
		
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			if (dataStorePreferenceManager.getBoolean("enable_biometric", false)) {
				showBiometricPromptForEncryption()
				binding.appbar.visibility = View.GONE
				binding.content.visibility = View.GONE
				binding.toolbarDivider.visibility = View.GONE
				binding.bottomNavigation.visibility = View.GONE
				binding.bottomNavDivider?.visibility = View.GONE
				binding.biometricLogin.visibility = View.VISIBLE
			}
			else {
				binding.appbar.visibility = View.VISIBLE
				binding.content.visibility = View.VISIBLE
				binding.toolbarDivider.visibility = View.VISIBLE
				binding.bottomNavigation.visibility = View.VISIBLE
				binding.bottomNavDivider?.visibility = View.VISIBLE
				binding.biometricLogin.visibility = View.GONE
			}
		}
		
		// While in picture-in-picture the WebView was not paused by onPause, so it is not resumed
		// here either.
		@Suppress("DEPRECATION")
		if (!isInPictureInPictureMode) {
			binding.webView.onResume()
		}
	}
	
	/**
	 * Handles a new intent delivered to this running instance. An address in website_url loads the
	 * same way as at creation, and the microphone trigger is honoured outside incognito.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		intentLoadUrl(intent)
		// Check if microphone should be triggered
		if (!DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			if (intent.getBooleanExtra("triggerMicrophone", false)) {
				if (Permissions.CHECK_RECORD_AUDIO(this@MainActivity)) {
					startListening() // Directly trigger the speech recognizer
				}
				else {
					Permissions.REQUEST_RECORD_AUDIO(this@MainActivity, Permissions.RECORD_AUDIO_CODE)
				}
			}
		}
	}
	
	/**
	 * Chooses the first page. A loadable website_url extra wins; in incognito the start alias is
	 * used. Otherwise last_url is restored, falling back to the configured homepage when the flag
	 * named by a value from another class is set, and to the start alias when it is not.
	 */
	private fun intentLoadUrl(intent: Intent) {
		val url = intent.getStringExtra("website_url")
		if (url != null && isLoadableIntentUrl(url)) {
			binding.webView.loadUrl(url)
		}
		else {
			if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
				binding.webView.loadUrl("neptune://start")
			}
			else {
				if (dataStorePreferenceManager.getBoolean(IWdRNaU.tmzIOYgMEIEovxv, false)) {
					binding.webView.loadUrl(
						DataStoreManager.initGetString(
							"last_url", dataStorePreferenceManager.getString("homepage_url", "neptune://start")!!
						)
					)
				}
				else {
					binding.webView.loadUrl(
						DataStoreManager.initGetString("last_url", "neptune://start")
					)
				}
			}
		}
	}
	
	/**
	 * The start addresses always pass. Anything else is rejected only for the javascript and file
	 * schemes, compared case-insensitively after trimming: "JAVASCRIPT:x" fails, while
	 * "example.com", which has no scheme, passes.
	 */
	private fun isLoadableIntentUrl(url: String): Boolean {
		if (validUrls.contains(url)) {
			return true
		}
		val scheme = url.trim().toUri().scheme?.lowercase(Locale.ROOT)
		return scheme != "javascript" && scheme != "file"
	}
	
	/**
	 * Any exception from the superclass is dropped, leaving outState with whatever was written
	 * before it.
	 */
	public override fun onSaveInstanceState(outState: Bundle) {
		try {
			super.onSaveInstanceState(outState)
		}
		catch (ignored: Exception) {
			// Handle exception quietly
		}
	}
	
	/**
	 * A failing restore is likewise dropped, and the activity continues with whatever state was
	 * restored before the failure.
	 */
	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		try {
			super.onRestoreInstanceState(savedInstanceState)
		}
		catch (ignored: Exception) {
			// Handle exception quietly
		}
	}
	
	/**
	 * Clears the secure flag and resets desktop_mode so the next instance starts with the mobile
	 * identity. It then releases the recognizer and the WebView before the superclass tears down.
	 */
	override fun onDestroy() {
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
		}
		DataStoreManager.initSaveBoolean("desktop_mode", false)
		speechRecognizer.destroy()
		binding.webView.onDestroy()
		super.onDestroy()
	}
	
	/**
	 * In picture-in-picture the WebView keeps running, so video plays on in the small window.
	 */
	override fun onPause() {
		if (!isInPictureInPictureMode) {
			binding.webView.onPause()
		}
		super.onPause()
	}
	
	/**
	 * Enters picture-in-picture only while fullscreen video is playing, and never when there is no
	 * URL or the URL contains a value taken from another class. On API 31 and above, auto-enter
	 * and seamless resize are switched on.
	 */
	override fun onUserLeaveHint() {
		super.onUserLeaveHint()
		val currentUrl = binding.webView.url
		if (currentUrl == null || currentUrl.contains(QmcZMGsLPeW.PMgd)) {
			return
		}
		if (isVideoPlaying) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				enterPictureInPictureMode(
					PictureInPictureParams.Builder()
						.setAutoEnterEnabled(true)
						.setSeamlessResizeEnabled(true)
						.build()
				)
			}
			else {
				enterPictureInPictureMode(PictureInPictureParams.Builder().build())
			}
		}
	}
	
	/**
	 * Rebuilds the home grid from scratch on each call: a one-column grid layout, the incognito
	 * heading and the bookmarks-screen link. Once DataStore answers, a fresh adapter is built over
	 * a mutable copy of the stored list.
	 */
	private fun initHomeBookmarks() {
		binding.homeContainer.homeBookmarksList.layoutManager = GridLayoutManager(this, 1)
		if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			binding.homeContainer.incognitoTitle.visibility = View.VISIBLE
		}
		else {
			binding.homeContainer.incognitoTitle.visibility = View.GONE
		}
		
		binding.homeContainer.actionBookmarkList.setOnClickListener {
			val intent = Intent(context, BookmarksActivity::class.java)
			startActivity(intent)
		}
		
		lifecycleScope.launch {
			bookmarks = getBookmarks(context).toMutableList()
			// Tapping a bookmark opens it in this WebView. The other callback edits the entry at
			// the index that indexOf finds, which for two equal entries is the first.
			adapter = HomeBookmarkAdapter(
				bookmarks,
				{ bookmark: BookmarkViewModel -> binding.webView.loadUrl(bookmark.url) },
				{ bookmark: BookmarkViewModel -> showEditBookmarkDialog(bookmark, bookmarks.indexOf(bookmark)) }
			)
			binding.homeContainer.homeBookmarksList.adapter = adapter
			showBookmark()
		}
	}
	
	/**
	 * Reads one snapshot of the DataStore with first(). A missing key gives an empty list;
	 * otherwise the stored JSON array is parsed through a TypeToken.
	 */
	private suspend fun getBookmarks(context: Context): List<BookmarkViewModel> {
		val gson = Gson()
		return BookmarkDataStore.getHomeBookmarkDataStore(context).data.map { preferences ->
			val json = preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY]
			val type = object : TypeToken<List<BookmarkViewModel>>() {}.type
			if (json != null) gson.fromJson<List<BookmarkViewModel>>(json, type) else emptyList()
		}.first()
	}
	
	/** Adds the bookmark if the home list has room, and says whether it did. */
	private suspend fun saveBookmarkWithLimit(context: Context, bookmark: BookmarkViewModel, limit: Int): Boolean {
		val gson = Gson()
		var saved = false
		// Read, limit check and write happen in one DataStore edit transaction, so the size check
		// sees the stored list rather than the in-memory copy.
		BookmarkDataStore.getHomeBookmarkDataStore(context).edit { preferences ->
			val json = preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY]
			val type = object : TypeToken<MutableList<BookmarkViewModel>>() {}.type
			val currentList: MutableList<BookmarkViewModel> =
				if (json != null) gson.fromJson(json, type) else mutableListOf()
			// With limit 8, a list of 7 grows to 8 and saved becomes true; a list of 8 is left
			// untouched and false is returned.
			if (currentList.size < limit) {
				currentList.add(bookmark)
				preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY] = gson.toJson(currentList)
				saved = true
			}
		}
		// Rebuilds the grid from storage so a new entry appears at once.
		initHomeBookmarks()
		return saved
	}
	
	/**
	 * Writes a copy of the in-memory list with one entry replaced, then mirrors the change in
	 * memory and rebuilds the grid. position must be a valid index into bookmarks.
	 */
	private suspend fun updateBookmark(bookmark: BookmarkViewModel, position: Int) {
		val gson = Gson()
		BookmarkDataStore.getHomeBookmarkDataStore(context).edit { preferences ->
			val updatedList = bookmarks.toMutableList()
			updatedList[position] = bookmark
			preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY] = gson.toJson(updatedList)
		}
		bookmarks[position] = bookmark
		initHomeBookmarks()
		showBookmark()
	}
	
	/**
	 * Removes one entry from the stored JSON and from memory, both based on the in-memory list.
	 * position must be a valid index, as supplied by indexOf in initHomeBookmarks.
	 */
	suspend fun deleteBookmark(position: Int) {
		val gson = Gson()
		BookmarkDataStore.getHomeBookmarkDataStore(context).edit { preferences ->
			val currentList = bookmarks.toMutableList()
			currentList.removeAt(position)
			preferences[BookmarkDataStore.HOME_BOOKMARKS_KEY] = gson.toJson(currentList)
		}
		bookmarks.removeAt(position)
		initHomeBookmarks()
		showBookmark()
	}
	
	/**
	 * Save replaces the entry at position with a copy carrying the edited title and URL, delete
	 * removes the entry at that position, and cancel changes nothing.
	 */
	fun showEditBookmarkDialog(bookmark: BookmarkViewModel, position: Int) {
		val dialogView = LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_edit_bookmark, null)
		val titleEditText = dialogView.requireViewById<TextInputEditText>(R.id.edit_text_title)
		val urlEditText = dialogView.requireViewById<TextInputEditText>(R.id.edit_text_url)
		titleEditText.setText(bookmark.title)
		urlEditText.setText(bookmark.url)
		
		val builder = MaterialAlertDialogBuilder(this@MainActivity)
		builder.setTitle(getString(R.string.dialog_bookmark_title))
		builder.setView(dialogView)
		builder.setPositiveButton(getString(R.string.dialog_bookmark_save)) { _: DialogInterface?, _: Int ->
			lifecycleScope.launch {
				updateBookmark(bookmark.copy(title = titleEditText.text.toString(), url = urlEditText.text.toString()), position)
			}
		}
		builder.setNegativeButton(getString(R.string.dialog_bookmark_cancel), null)
		builder.setNeutralButton(getString(R.string.dialog_bookmark_delete)) { _: DialogInterface?, _: Int ->
			lifecycleScope.launch {
				deleteBookmark(position)
			}
		}
		val dialog: AlertDialog = builder.create()
		dialog.show()
	}
	
	private fun showCertificateDialog(certificateInfo: String) {
		val builder = MaterialAlertDialogBuilder(this@MainActivity)
		builder.setTitle(getString(R.string.action_ssl_info))
		builder.setMessage(certificateInfo)
		builder.setPositiveButton(getString(R.string.close_btn)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
		builder.show()
	}
	
	/**
	 * Runs after a successful biometric prompt. If the result carries a cipher and
	 * MainApplication.BiometricUser holds a token, the token is encrypted with that authenticated
	 * cipher and persisted to the biometric_prefs shared preferences. The browser UI is shown
	 * again whether or not anything was stored.
	 */
	private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
		authResult.cryptoObject?.cipher?.let { cipher ->
			MainApplication.BiometricUser.fakeToken?.let { token ->
				val ciphertextWrapper = cryptographyManager!!.encryptData(token, cipher)
				cryptographyManager!!.persistCiphertextWrapperToSharedPrefs(
					ciphertextWrapper,
					applicationContext,
					"biometric_prefs",
					Context.MODE_PRIVATE,
					"ciphertext_wrapper"
				)
			}
		}
		binding.appbar.visibility = View.VISIBLE
		binding.content.visibility = View.VISIBLE
		binding.toolbarDivider.visibility = View.VISIBLE
		binding.bottomNavigation.visibility = View.VISIBLE
		binding.bottomNavDivider?.visibility = View.VISIBLE
		binding.biometricLogin.visibility = View.GONE
	}
	
	// Enable and check biometric security
	private fun showBiometricPromptForEncryption() {
		// Only strong biometrics qualify. On success, a new CryptographyManager builds an
		// encryption cipher for the key named by the secret_key_name string, and the prompt wraps
		// it. Missing hardware, no enrolment or no support turn biometrics off and return to
		// LauncherActivity; a required security update or an unknown status only shows a message.
		val canAuthenticate = BiometricManager.from(applicationContext).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
		when (canAuthenticate) {
			// Success
			BiometricManager.BIOMETRIC_SUCCESS -> {
				val secretKeyName = getString(R.string.secret_key_name)
				cryptographyManager = CryptographyManager()
				val cipher = cryptographyManager?.getInitializedCipherForEncryption(secretKeyName)
				val biometricPrompt = BiometricPromptUtils.createBiometricPrompt(this) { result ->
					encryptAndStoreServerToken(result)
				}
				val promptInfo = BiometricPromptUtils.createPromptInfo(this@MainActivity)
				biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher!!))
			}
			
			// No hardware
			BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
				Snackbar.make(binding.root, R.string.prompt_error_nohardware, Snackbar.LENGTH_SHORT).show()
				notBiometric()
			}
			
			// Hardware unavailable
			BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
				Snackbar.make(binding.root, R.string.prompt_error_nohardware, Snackbar.LENGTH_SHORT).show()
				notBiometric()
			}
			
			// None enrolled
			BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
				Snackbar.make(binding.root, R.string.prompt_error_unkown, Snackbar.LENGTH_SHORT).show()
				notBiometric()
			}
			
			// Security update required
			BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
				Snackbar.make(binding.root, R.string.prompt_error_securityupdate, Snackbar.LENGTH_SHORT).show()
			}
			
			// Unsupported
			BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
				Snackbar.make(binding.root, R.string.prompt_error_unsupported, Snackbar.LENGTH_SHORT).show()
				notBiometric()
			}
			
			// Status unknown
			BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
				Snackbar.make(binding.root, R.string.prompt_error_unkown, Snackbar.LENGTH_SHORT).show()
			}
		}
	}
	
	/**
	 * Stores enable_biometric as false, opens LauncherActivity and closes this screen.
	 */
	private fun notBiometric() {
		dataStorePreferenceManager.putBoolean("enable_biometric", false)
		val intent = Intent(this@MainActivity, LauncherActivity::class.java)
		startActivity(intent)
		finish()
	}
	
	private fun getCertificateInfo(urlString: String): String {
		val result = StringBuilder()
		var connection: HttpsURLConnection? = null
		try {
			val url = URL(urlString)
			// Firebase Performance wraps the connection, so the request is measured like other
			// network calls.
			connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
			connection.connect()
			val certificates = connection.serverCertificates
			for (cert in certificates) {
				val x509Certificate = cert as X509Certificate
				result.append("Subject: ").append(x509Certificate.subjectDN).append("\n")
				result.append("Issuer: ").append(x509Certificate.issuerDN).append("\n\n")
				
				val validFrom = x509Certificate.notBefore
				val validUntil = x509Certificate.notAfter
				result.append("Valid From: ").append(validFrom).append("\n")
				result.append("Valid Until: ").append(validUntil).append("\n\n")
				
				// The fingerprint is SHA-256 over the DER encoding, printed as two lowercase hex
				// digits per byte, so bytes 0x0a and 0xff give "0aff".
				val md = MessageDigest.getInstance("SHA-256")
				val encodedCert = x509Certificate.encoded
				val sha256 = md.digest(encodedCert)
				
				val fingerprint = sha256.joinToString("") { "%02x".format(it) }
				result.append("SHA-256 Fingerprint: ").append(fingerprint).append("\n")
				
				val publicKey = x509Certificate.publicKey
				// The public key is shown as Base64 of its encoded form.
				val encodedPublicKey = Base64.getEncoder().encodeToString(publicKey.encoded)
				result.append("Public Key: ").append(encodedPublicKey).append("\n\n")
			}
		}
		catch (e: Exception) {
			result.append("Error: ").append(e.message)
		}
		finally {
			// The connection is closed on success and on failure alike.
			connection?.disconnect()
		}
		
		return result.toString()
	}
	
	/**
	 * Shows a QR code for the address, plus a share button that sends the address as plain text
	 * through the system chooser.
	 */
	private fun shareQRCodeDialog(url: String?) {
		val builder = MaterialAlertDialogBuilder(context)
		val dialogView = layoutInflater.inflate(R.layout.dialog_share_qr_code, null)
		builder.setTitle(R.string.action_qr_share)
		builder.setView(dialogView)
		builder.setNegativeButton(R.string.exit_dialog_cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
		builder.setPositiveButton(getString(R.string.other_share_btn)) { dialog: DialogInterface, which: Int ->
			val shareIntent = Intent(Intent.ACTION_SEND)
			shareIntent.type = "text/plain"
			shareIntent.putExtra(Intent.EXTRA_TEXT, url)
			startActivity(Intent.createChooser(shareIntent, getString(R.string.chooser_share_url)))
		}
		try {
			// ZXing encodes the address into a 1024 by 1024 matrix, and all 1,048,576 pixels are
			// then set one by one on the UI thread.
			val bitMatrix: BitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 1024, 1024)
			val bitmap = createBitmap(1024, 1024, Bitmap.Config.RGB_565)
			for (x in 0..1023) {
				for (y in 0..1023) {
					// -0x1000000 is the opaque alpha mask 0xFF000000, so set modules become opaque
					// black and clear ones opaque white.
					bitmap[x, y] = if (bitMatrix.get(x, y)) (-0x1000000 or 0x000000) else (-0x1000000 or 0xffffff)
				}
			}
			val imageView = dialogView.findViewById<ShapeableImageView>(R.id.qr_value)
			imageView?.setImageBitmap(bitmap)
		}
		catch (e: WriterException) {
			e.printStackTrace()
		}
		builder.show()
	}
	
	/**
	 * Saves the bitmap as a new PNG row in the shared images collection, under a display name
	 * taken from another class, and returns its content URI; each call inserts another row. A
	 * failed insert, a missing stream or a failed compression throws IllegalStateException.
	 */
	fun getImageUri(context: Context, inImage: Bitmap): Uri {
		val contentResolver = context.contentResolver
		val contentValues = ContentValues()
		contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, VeIPEvMIHUaF.rgVPUpItKewq)
		contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
		
		val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) ?: throw IllegalStateException("Image insertion failed")
		
		val outputStream = contentResolver.openOutputStream(uri) ?: throw IllegalStateException("OutputStream is null")
		outputStream.use { stream ->
			if (!inImage.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
				throw IllegalStateException("Failed to compress bitmap")
			}
		}
		return uri
	}
	
	/**
	 * Every known bottom item returns true to mark it handled; unknown IDs return false.
	 */
	@SuppressLint("NonConstantResourceId")
	private fun onBottomNavItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_generative_ai -> {
				GenerativeAI.showBottomSheet(this@MainActivity)
				return true
			}
			
			R.id.action_back -> {
				if (canGoBack()) {
					goBack()
				}
				return true
			}
			
			// Incognito always goes to the start alias; otherwise use_custom_home selects
			// homepage_url instead.
			R.id.action_home -> {
				if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
					binding.webView.loadUrl("neptune://start")
				}
				else {
					if (dataStorePreferenceManager.getBoolean("use_custom_home", false)) {
						binding.webView.loadUrl(
							dataStorePreferenceManager.getString("homepage_url", "neptune://start")!!
						)
					}
					else {
						binding.webView.loadUrl("neptune://start")
					}
				}
				return true
			}
			
			R.id.action_forward -> {
				if (binding.webView.canGoForward()) {
					binding.webView.goForward()
				}
				return true
			}
			
			R.id.action_refresh -> {
				// Progress at 100 means the page is idle, so the item reloads; during a load it
				// stops loading instead, matching the stop icon set in onPageStarted.
				if (binding.progressHorizontal.getProgress() == 100) {
					binding.webView.reload()
				}
				else {
					binding.webView.stopLoading()
				}
				return true
			}
			
			R.id.action_menu -> {
				showPopupMenu()
				return true
			}
			
			else -> return false
		}
	}
	
	/**
	 * Starts free-form recognition. Results come back through the listener set in initSearchBox,
	 * which must have run first.
	 */
	private fun startListening() {
		val speechRecognizerIntent =
			Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
				putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
			}
		speechRecognizer.startListening(speechRecognizerIntent)
	}
	
	/**
	 * Marks isOfficial on every launch, then runs the launch-count check and the contest dialog
	 * setup.
	 */
	private fun initAppExtensions() {
		DataStoreManager.initSaveBoolean("isOfficial", true)
		checkAppLaunchCount()
		BrandNameContest.INSTANCE.initDialog(this)
	}
	
	private fun checkAppLaunchCount() {
	}
	
	/**
	 * When exit_popup is off, or in incognito, a simple exit dialog appears. With exit_popup on
	 * outside incognito, a third button clears WebView history, form data and stored history
	 * before finishing.
	 */
	private fun exitPopupDialog() {
		if (!dataStorePreferenceManager.getBoolean("exit_popup", false) or DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
			val builder = MaterialAlertDialogBuilder(context)
			builder.setTitle(resources.getString(R.string.exit_dialog_title))
			builder.setMessage(resources.getString(
				R.string.exit_dialog_msg_sub
			))
			builder.setCancelable(true)
			builder.setNegativeButton(resources.getString(R.string.exit_dialog_cancel)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
			builder.setPositiveButton(resources.getString(R.string.exit_dialog_exit)) { dialog: DialogInterface, which: Int ->
				finish()
				// Leaving incognito this way also removes its notification.
				if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
					NotificationHelper(context).cancelNotification()
				}
			}
			builder.show()
		}
		else {
			val builder = MaterialAlertDialogBuilder(context)
			builder.setTitle(resources.getString(R.string.exit_dialog_title))
			builder.setMessage(resources.getString(
				R.string.exit_dialog_msg
			))
			builder.setCancelable(true)
			builder.setNeutralButton(resources.getString(R.string.exit_dialog_cancel)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
			builder.setNegativeButton(
				resources.getString(R.string.exit_dialog_clear)
			) { dialog: DialogInterface?, which: Int ->
				binding.webView.clearHistory()
				binding.webView.clearFormData()
				lifecycleScope.launch {
					HistoryDataStore.clearHistory(this@MainActivity)
				}
				finish()
			}
			builder.setPositiveButton(resources.getString(R.string.exit_dialog_exit)) { dialog: DialogInterface, which: Int -> finish() }
			builder.show()
		}
	}
	
	/**
	 * Lets the user choose which browsing data to clear; the choices are remembered for the next
	 * time the dialog opens.
	 */
	private fun clearWebViewHistoryDialog() {
		val builder = MaterialAlertDialogBuilder(context)
		
		// Inflate the custom layout
		val dialogView = layoutInflater.inflate(R.layout.dialog_clear_web_history, null)
		
		// Add the title and the custom view to the dialog builder
		builder.setTitle(getString(R.string.action_clear_history))
		builder.setView(dialogView)
		builder.setNegativeButton(R.string.exit_dialog_cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
		
		val dialog: AlertDialog = builder.create()
		
		// Initialize MaterialCheckBoxes
		val historyCheckbox = dialogView.requireViewById<MaterialCheckBox>(R.id.history_data)
		val cookiesCheckbox = dialogView.requireViewById<MaterialCheckBox>(R.id.cookies_data)
		val cacheCheckbox = dialogView.requireViewById<MaterialCheckBox>(R.id.caches_data)
		val formsCheckbox = dialogView.requireViewById<MaterialCheckBox>(R.id.forms_data)
		val deleteBtn = dialogView.requireViewById<MaterialButton>(R.id.clear_data)
		
		// Set listeners to each checkbox
		val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
			deleteBtn.setEnabled(
				historyCheckbox.isChecked || cookiesCheckbox.isChecked || cacheCheckbox.isChecked || formsCheckbox.isChecked
			)
		}
		
		// The listener is attached before the stored states are restored, so restoring a checked
		// box already updates the delete button. The button stays enabled only while at least one
		// box is checked.
		historyCheckbox.setOnCheckedChangeListener(checkedChangeListener)
		cookiesCheckbox.setOnCheckedChangeListener(checkedChangeListener)
		cacheCheckbox.setOnCheckedChangeListener(checkedChangeListener)
		formsCheckbox.setOnCheckedChangeListener(checkedChangeListener)
		
		// Set the initial state based on stored preferences
		historyCheckbox.setChecked(DataStoreManager.initGetBoolean("history_clean", true))
		cookiesCheckbox.setChecked(DataStoreManager.initGetBoolean("cookie_clean", false))
		cacheCheckbox.setChecked(DataStoreManager.initGetBoolean("cache_clean", false))
		formsCheckbox.setChecked(DataStoreManager.initGetBoolean("form_clean", false))
		
		// Set up the clear button's OnClickListener
		deleteBtn.setOnClickListener { v: View ->
			// Start the clear operations only if the respective checkboxes are checked
			if (historyCheckbox.isChecked) {
				binding.webView.clearHistory()
				lifecycleScope.launch {
					HistoryDataStore.clearHistory(this@MainActivity)
				}
			}
			
			// Cookies: the WebView database files are deleted, then all cookies are removed and
			// flushed to storage.
			if (cookiesCheckbox.isChecked) {
				try {
					context.deleteDatabase("webview.db")
					context.deleteDatabase("webviewCache.db")
				}
				catch (e: Exception) {
					e.printStackTrace()
				}
				val cookieManager = CookieManager.getInstance()
				cookieManager.removeAllCookies(null)
				cookieManager.flush()
			}
			
			// Cache: the webviewCache subfolder and the whole app cache directory are deleted, and
			// WebStorage drops all web storage data.
			if (cacheCheckbox.isChecked) {
				val filesCacheDir = context.cacheDir
				val webViewCacheDir = File(context.cacheDir?.absolutePath + "/webviewCache")
				if (webViewCacheDir.exists()) {
					webViewCacheDir.deleteRecursively()
				}
				if (filesCacheDir.exists()) {
					filesCacheDir.deleteRecursively()
				}
				WebStorage.getInstance().deleteAllData()
			}
			
			if (formsCheckbox.isChecked) {
				binding.webView.clearFormData()
			}
			
			// Remember the selection for the next time
			DataStoreManager.initSaveBoolean("history_clean", historyCheckbox.isChecked)
			DataStoreManager.initSaveBoolean("cookie_clean", cookiesCheckbox.isChecked)
			DataStoreManager.initSaveBoolean("cache_clean", cacheCheckbox.isChecked)
			DataStoreManager.initSaveBoolean("form_clean", formsCheckbox.isChecked)
			
			Snackbar.make(binding.root, getString(R.string.cleared_data_txt), Snackbar.LENGTH_LONG).show()
			
			// Dismiss the dialog after the actions are completed
			dialog.dismiss()
		}
		
		// Show the dialog
		dialog.show()
	}
}
