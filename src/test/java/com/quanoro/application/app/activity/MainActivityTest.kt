/*
 * Runs every browser test twice, once per toolbar_location value, on MainActivity for "top" and
 * MainActivityBottom for "bottom". setUp resets every preference and store the tests read, since
 * DataStores persist between tests. controller() builds a screen, records it for tearDown and
 * settles the looper. The helper extensions feed page events to the screen's own WebViewClient and
 * WebChromeClient as held by ShadowWebView, so the screen reacts as to a real load. Long presses
 * go through the shadow's hit test result. The LinkTextWebView shadow answers link-text requests
 * with a fixed title.
 */
package com.quanoro.application.app.activity

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.SpeechRecognizer
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.activity.settings.SettingsActivity
import com.quanoro.application.app.adblocker.AdBlocker
import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.webview.settings.UserAgentStrings
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowWebView

/**
 * The browser in both layouts (search bar on top: MainActivity, at the bottom: MainActivityBottom, two separate
 * copies of the code), started as the app starts it once setup is done.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(shadows = [LinkTextWebView::class])
class MainActivityTest(private val toolbar: String) {

    /**
     * Each array becomes one run's constructor arguments, so toolbar is "top" and then "bottom".
     * The name puts the value in the test's display name.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "toolbar_location={0}")
        fun layouts() = listOf(arrayOf("top"), arrayOf("bottom"))
    }

    /**
     * Any value other than "bottom" selects the top layout.
     */
    private val layout: Class<out BaseActivity> =
        if (toolbar == "bottom") MainActivityBottom::class.java else MainActivity::class.java

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = DataStorePreferenceManager(app)
    private val start = "file:///android_asset/start.html"

    @Before
    fun setUp() {
        // The theme BaseActivity picks (dark in incognito) is the one the earlier screens already set
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The DataStores outlive a test in the sandbox: put every value these tests read back to its start
        DataStoreManager.initSaveBoolean("setup_20230310", true)
        // Incognito, desktop mode and the last address go back to their starting values, since
        // earlier tests change them.
        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
        DataStoreManager.initSaveBoolean("desktop_mode", false)
        DataStoreManager.initSaveString("last_url", "neptune://start")
        // With these four off, the home is the built-in one, no ads are blocked, there is no lock
        // and the exit dialog is plain. Tests turn on only what they need.
        for (key in listOf("use_custom_home", "block_ads", "enable_biometric", "exit_popup")) prefs.putBoolean(key, false)
        // The launcher picks the layout from this key, so it must match the layout under test.
        prefs.putString("toolbar_location", toolbar)
        prefs.putString("homepage_url", "neptune://start")
        prefs.putString("search_engine", "google")
        // These engine and model values are the baseline that single tests override with bing or
        // claude.
        prefs.putString("ai_model", "chatgpt")
        // History and both bookmark stores start empty, so counts such as one history entry or
        // eight home bookmarks hold.
        runBlocking {
            HistoryDataStore.clearHistory(app)
            BookmarkDataStore.getBookmarkDataStore(app).edit { it.clear() }
            BookmarkDataStore.getHomeBookmarkDataStore(app).edit { it.clear() }
        }
    }

    /** Runs the main looper until the screen's background work (DataStore) has come back. */
    private fun settle() = repeat(10) {
        // Ten rounds of idling plus a 30 ms sleep give background threads about 300 ms to post
        // their results back.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private val controllers = mutableListOf<ActivityController<out BaseActivity>>()

    /**
     * setup() runs create, start, postCreate, resume and visible. The controller is kept so
     * tearDown can close the screen.
     */
    private fun controller(intent: Intent = Intent(app, layout)): ActivityController<out BaseActivity> =
        Robolectric.buildActivity(layout, intent).setup().also { controllers += it; settle() }

    /** Closes this test's screens, so a later theme change has no screen of this test left to recreate. */
    @After
    fun tearDown() {
        // runCatching keeps a screen that its test already finished or destroyed from stopping the
        // others from closing.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun launch(intent: Intent = Intent(app, layout)) = controller(intent).get()

    private fun incognito() {
        // The flag and night mode change together. The screen reads the flag, and night mode
        // stands for the dark theme earlier screens would already have set.
        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun BaseActivity.web(): WebView = requireViewById(R.id.webView)
    /**
     * The shadow records only loadUrl calls, so this is the last address the screen asked for, not
     * one a callback reported.
     */
    private fun BaseActivity.lastUrl() = shadowOf(web()).lastLoadedUrl
    private fun BaseActivity.chrome() = shadowOf(web()).webChromeClient
    private fun BaseActivity.client() = shadowOf(web()).webViewClient
    private fun BaseActivity.searchBar() = requireViewById<SearchBar>(R.id.search_bar)

    /** A page load as the WebView reports it to the screen's clients. */
    private fun BaseActivity.visit(url: String) {
        // The history entry is pushed so back navigation has something to return to.
        web().loadUrl(url)
        shadowOf(web()).pushEntryToHistory(url)
        // Callbacks fire in WebView's order: start, full progress, finish. The settle lets
        // DataStore writes such as history and last_url complete.
        client().onPageStarted(web(), url, null)
        chrome().onProgressChanged(web(), 100)
        client().onPageFinished(web(), url)
        settle()
    }

    private fun BaseActivity.tap(navItem: Int) {
        // Setting the selected item fires the screen's item listener, as a tap would.
        requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = navItem
        settle()
    }

    private fun BaseActivity.menu(): Menu {
        tap(R.id.action_menu)
        // The overflow menu is a popup whose menu is read back from the shadow's latest popup.
        return ShadowPopupMenu.getLatestPopupMenu().menu
    }

    private fun BaseActivity.menuAction(item: Int) {
        menu().performIdentifierAction(item, 0)
        settle()
    }

    private fun BaseActivity.submit(text: String) {
        val edit = requireViewById<SearchView>(R.id.search_view).editText
        edit.setText(text)
        // The keyboard's search action submits the typed text as the user would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Long press on the page where the WebView reports [type]; returns the context menu shown. */
    private fun BaseActivity.longPress(type: Int, extra: String): Menu {
        // The hit test type chooses which context menu appears. onLongClick must return true,
        // meaning the press was consumed.
        shadowOf(web()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
        assertTrue(shadowOf(web()).onLongClickListener.onLongClick(web()))
        settle()
        // The context menu is a NavigationView inside the latest dialog.
        return dialog().findViewById<NavigationView>(R.id.context_menu)!!.menu
    }

    /**
     * Reading the next started intent consumes it, so each call returns the following one, or
     * null.
     */
    private fun BaseActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        settle()
    }

    /**
     * The first clipboard item; the double bangs fail the test when nothing was copied.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0)

    @Test
    fun launcher_opensTheLayoutInUse_onTheAddressOfAViewLink() {
        // A VIEW intent sent to the launcher reaches the layout in use, which loads the link's
        // address instead of the home page.
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/x"))).setup()
        val opened = awaitStarted()
        assertEquals(layout.name, opened.component!!.className)
        assertEquals("https://example.org/x", launch(opened).lastUrl())
    }

    @Test
    fun addressBar_opensUrls_searchesWithEngine_badge_certificate_voice_qr() {
        prefs.putString("search_engine", "bing")
        val a = launch()
        a.submit("https://example.com/a")
        assertEquals("https://example.com/a", a.lastUrl())
        a.submit("hello world & co")
        // Spaces become %20 and & becomes %26, so "hello world & co" turns into
        // hello%20world%20%26%20co.
        assertEquals("https://www.bing.com/search?q=hello%20world%20%26%20co", a.lastUrl())

        // The badge: not secure on http, secure on https
        val progress = a.requireViewById<LinearProgressIndicator>(R.id.progress_horizontal)
        a.visit("http://plain.example/")
        // The first indicator color is the one checked.
        assertEquals(a.getColor(R.color.not_secured), progress.indicatorColor[0])
        // Port 1 on localhost gets no answer, which is why the certificate dialog reports an
        // error.
        a.visit("https://localhost:1/")
        assertEquals(a.getColor(R.color.secured), progress.indicatorColor[0])
        // Tapping the badge shows the certificate dialog (no server answers here, so it says why)
        (0 until a.searchBar().childCount).map { a.searchBar().getChildAt(it) }.first { it is ImageButton }.performClick()
        settle()
        assertEquals(a.getString(R.string.action_ssl_info), dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(dialog().message().startsWith("Error: "))

        // Voice search: the top layout loads the spoken text's address, the bottom one fills the bar and submits it
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        a.searchBar().menu.performIdentifierAction(R.id.microphone, 0)
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        assertNotNull(shadowOf(recognizer).lastRecognizerIntent)
        shadowOf(recognizer).triggerOnResults(
            Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("weather today")) },
        )
        if (toolbar == "top") {
            // The top layout is expected to load a google address even though search_engine is
            // bing.
            assertEquals("https://www.google.com/search?q=weather%20today", a.lastUrl())
        } else {
            assertEquals("weather today", a.requireViewById<SearchView>(R.id.search_view).editText.text.toString())
            assertEquals("https://www.bing.com/search?q=weather%20today", a.lastUrl())
        }

        // The QR button opens the scanner, which asks for the camera
        a.searchBar().menu.performIdentifierAction(R.id.qr_camera, 0)
        // The scanner is built from the intent the QR item started, and it requests CAMERA as its
        // only permission.
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, a.started()).setup().get()
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun home_showsUpToEightHomeBookmarks_eachOpensItsSite_andTheCustomHome() {
        val a = launch()
        assertEquals(start, a.lastUrl())
        // Nine pages each saved as a home bookmark, one more than the eight the home list holds.
        for (i in 1..9) {
            a.visit("https://site$i.example/")
            a.menuAction(R.id.action_new_bookmark_home)
        }
        a.tap(R.id.action_home)
        assertEquals(start, a.lastUrl())
        // Every item of the navigation shows its word, so the placeholder icons can be told apart
        assertEquals(NavigationBarView.LABEL_VISIBILITY_LABELED, a.requireViewById<BottomNavigationView>(R.id.bottom_navigation).labelVisibilityMode)
        // A progress report partway through a load leaves the home view showing.
        a.chrome().onProgressChanged(a.web(), 50)
        settle()
        assertEquals(View.VISIBLE, a.requireViewById<View>(R.id.home_fragment).visibility)
        val list = a.requireViewById<RecyclerView>(R.id.home_bookmarks_list)
        // The top layout keeps the first eight and takes no ninth; the bottom one drops the oldest for it
        assertEquals(8, list.adapter!!.itemCount)
        // The list is laid out at 720 px wide and up to 4000 px tall, so its row views exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The top layout kept site1 to site8, so row 0 is site1. The bottom one dropped site1 for
        // site9, so row 0 is site2.
        assertEquals(if (toolbar == "top") "https://site1.example/" else "https://site2.example/", a.lastUrl())

        a.requireViewById<View>(R.id.action_bookmark_list).performClick()
        assertEquals(BookmarksActivity::class.java.name, a.started().component!!.className)

        // With the custom home on, the home item loads homepage_url instead of the start asset.
        prefs.putBoolean("use_custom_home", true)
        prefs.putString("homepage_url", "https://home.example/")
        a.tap(R.id.action_home)
        assertEquals("https://home.example/", a.lastUrl())
    }

    @Test
    fun bottomNavigation_backForwardRefreshStop_aiSheet_menu() {
        // The claude model makes the AI sheet load its address.
        prefs.putString("ai_model", "claude")
        val a = launch()
        a.visit("https://one.example/")
        a.visit("https://two.example/")
        a.tap(R.id.action_back)
        // Two visits give a page to go back to; goBack is invoked exactly once.
        assertEquals(1, shadowOf(a.web()).goBackInvocations)
        // A page start is reported for the previous page, as after a real back step, before
        // forward is tapped.
        a.client().onPageStarted(a.web(), "https://one.example/", null)
        a.tap(R.id.action_forward)
        assertEquals(1, shadowOf(a.web()).goForwardInvocations)

        // Refresh when the page is loaded, stop while it loads
        a.tap(R.id.action_refresh)
        // After a full load, refresh reloads.
        assertEquals(1, shadowOf(a.web()).reloadInvocations)
        a.chrome().onProgressChanged(a.web(), 40)
        // At 40 percent the same item stops the load, so the reload count stays at 1.
        a.tap(R.id.action_refresh)
        assertEquals(1, shadowOf(a.web()).reloadInvocations)

        // The AI sheet opens the chosen model
        a.tap(R.id.action_generative_ai)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertEquals("https://claude.ai", shadowOf(sheet.findViewById<WebView>(R.id.sheet_webView)!!).lastLoadedUrl)

        assertNotNull(a.menu())
    }

    @Test
    fun menu_opensScreens_newTab_andRefusesIncognitoWithoutPlus() {
        val a = launch()
        a.visit("https://example.com/page")
        val incognito = a.menu().findItem(R.id.action_incognito)
        // Without Plus the incognito item is disabled and its title ends with the requires-Plus
        // text. Triggering it anyway leaves incognito off.
        assertFalse(incognito.isEnabled)
        assertTrue(incognito.title.toString().endsWith(a.getString(R.string.settings_require_plus_short)))
        a.menuAction(R.id.action_incognito)
        assertFalse(DataStoreManager.initGetBoolean("INCOGNITO_MODE", false))

        a.menuAction(R.id.action_newtab)
        val tab = a.started()
        assertEquals(layout.name, tab.component!!.className)
        assertEquals("neptune://start", tab.getStringExtra("website_url"))
        // Each screen opens from its item and shows its content
        for ((item, screen, content) in listOf(
            Triple(R.id.action_history, HistoryActivity::class.java, R.id.web_history_list),
            Triple(R.id.action_bookmarks, BookmarksActivity::class.java, R.id.empty_view),
            Triple(R.id.action_buy, PlusActivity::class.java, R.id.upgrade),
            Triple(R.id.action_settings, SettingsActivity::class.java, R.id.fragment_settings),
        )) {
            a.menuAction(item)
            val opened = a.started()
            assertEquals(screen.name, opened.component!!.className)
            val shown = Robolectric.buildActivity(screen, opened).setup().get()
            // Each screen is built from the intent its item started. waitFor is used because the
            // contents fill asynchronously.
            waitFor("${screen.simpleName}'s content") { shown.requireViewById<View>(content).isShown }
        }

        // With a Plus app installed but not activated, the menu says so instead of offering to buy
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.quanoro.plus" })
        val plusMenu = a.menu()
        assertTrue(plusMenu.findItem(R.id.plus_not_active).isVisible)
        assertFalse(plusMenu.findItem(R.id.action_buy).isVisible)
    }

    @Test
    fun menu_clearBrowsingData_bookmarks_share() {
        val a = launch()
        a.visit("https://example.com/page")
        // One visit leaves exactly one history entry.
        runBlocking { assertEquals(1, HistoryDataStore.getHistory(app).size) }

        a.menuAction(R.id.action_clear_history)
        val clear = dialog()
        // History opens ticked. Forms and caches are ticked by hand, so all three kinds are
        // cleared.
        assertTrue(clear.findViewById<MaterialCheckBox>(R.id.history_data)!!.isChecked)
        clear.findViewById<MaterialCheckBox>(R.id.forms_data)!!.isChecked = true
        clear.findViewById<MaterialCheckBox>(R.id.caches_data)!!.isChecked = true
        // A file in the cache directory must be deleted when caches are cleared.
        val cached = File(app.cacheDir, "page.bin").apply { writeText("cached") }
        clear.findViewById<View>(R.id.clear_data)!!.performClick()
        settle()
        assertFalse(clear.isShowing)
        assertTrue(shadowOf(a.web()).wasClearHistoryCalled())
        assertTrue(shadowOf(a.web()).wasClearFormDataCalled())
        runBlocking { assertTrue(HistoryDataStore.getHistory(app).isEmpty()) }
        // The forms tick is saved as form_clean.
        assertTrue(DataStoreManager.initGetBoolean("form_clean", false))
        assertFalse(cached.exists())

        // "Add bookmark" goes to the bookmark list, "add home bookmark" to the home list
        a.menuAction(R.id.action_new_bookmark)
        runBlocking {
            assertEquals(listOf("https://example.com/page"), BookmarkDataStore.getBookmarks(app).map { it.url })
            // A plain bookmark leaves the home store's key unset.
            assertNull(BookmarkDataStore.getHomeBookmarkDataStore(app).data.first()[BookmarkDataStore.HOME_BOOKMARKS_KEY])
        }
        a.menuAction(R.id.action_new_bookmark_home)
        runBlocking {
            // The home bookmark value stored under the key contains the page address.
            assertTrue(BookmarkDataStore.getHomeBookmarkDataStore(app).data.first()[BookmarkDataStore.HOME_BOOKMARKS_KEY]!!.contains("https://example.com/page"))
        }

        // Share: a QR code of the page, and the share sheet
        a.menuAction(R.id.action_share)
        val share = dialog()
        assertNotNull(share.findViewById<ImageView>(R.id.qr_value)!!.drawable)
        // The positive button starts a chooser whose wrapped intent carries the page address as
        // EXTRA_TEXT.
        share.press(DialogInterface.BUTTON_POSITIVE)
        val chooser = a.started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals("https://example.com/page", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun menu_desktopMode_translate_exit() {
        val a = launch()
        a.visit("https://example.fr/")
        // Desktop mode is saved and switches the WebView to the desktop agent.
        a.menuAction(R.id.action_desktop)
        assertTrue(DataStoreManager.initGetBoolean("desktop_mode", false))
        assertEquals(UserAgentStrings.linux, a.web().settings.userAgentString)
        // A desktop agent must not ask for mobile pages
        assertFalse(UserAgentStrings.linux.contains("Mobile") || UserAgentStrings.linux.contains("Android"))

        // Translation is offered when the page's language is not the device's
        val menu = a.menu()
        // The language script's result arrives JSON-quoted, as evaluateJavascript returns strings.
        // fr differs from the device language, so the translate item shows.
        shadowOf(a.web()).lastEvaluatedJavascriptCallback.onReceiveValue("\"fr\"")
        assertTrue(menu.findItem(R.id.action_translate).isVisible)
        menu.performIdentifierAction(R.id.action_translate, 0)
        // The page address is encoded, with : as %3A and / as %2F. hl and tl come from the
        // device's en language.
        assertEquals("https://translate.google.com/translate?hl=en&sl=auto&tl=en&u=https%3A%2F%2Fexample.fr%2F", a.lastUrl())

        a.menuAction(R.id.action_exit)
        assertEquals(a.getString(R.string.exit_dialog_msg_sub), dialog().message())
        // Without exit_popup the plain message shows, and the positive button finishes the screen.
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(a.isFinishing)

        // With exit_popup set, the exit dialog offers to clear the browsing data
        prefs.putBoolean("exit_popup", true)
        val b = launch()
        b.visit("https://example.com/")
        b.menuAction(R.id.action_exit)
        assertEquals(b.getString(R.string.exit_dialog_msg), dialog().message())
        // The negative button here clears WebView and stored history before finishing.
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(shadowOf(b.web()).wasClearHistoryCalled())
        runBlocking { assertTrue(HistoryDataStore.getHistory(app).isEmpty()) }
        assertTrue(b.isFinishing)
    }

    @Test
    fun longPress_image_newTabDownloadShareCopy() {
        val a = launch()
        val image = "https://example.com/cat.png"
        // Opening an image in a new tab starts the same layout on the image address.
        a.longPress(WebView.HitTestResult.IMAGE_TYPE, image).performIdentifierAction(R.id.newtab_image, 0)
        val tab = a.started()
        assertEquals(layout.name, tab.component!!.className)
        assertEquals(image, tab.getStringExtra("website_url"))

        a.longPress(WebView.HitTestResult.IMAGE_TYPE, image).performIdentifierAction(R.id.download_image, 0)
        // Downloading the image queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)

        a.longPress(WebView.HitTestResult.IMAGE_TYPE, image).performIdentifierAction(R.id.share_image, 0)
        settle()
        assertNotNull(dialog().findViewById<ImageView>(R.id.qr_value)!!.drawable)

        // Copy puts the picture (a local one: no site answers here) on the clipboard as an image, saved through
        // MediaStore (whose file stream this JVM can't close, so the new entry's stream is a plain one)
        val saved = Uri.parse("content://media/external/images/media/1")
        // The stream is registered ahead at the address of the first MediaStore image entry, so
        // the copy writes to it.
        shadowOf(app.contentResolver).registerOutputStream(saved, ByteArrayOutputStream())
        // A 4 by 4 RGB PNG in the cache directory, addressed by a file: URI so nothing goes over
        // the network.
        val picture = File(app.cacheDir, "cat.png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }
        a.longPress(WebView.HitTestResult.IMAGE_TYPE, Uri.fromFile(picture).toString()).performIdentifierAction(R.id.copy_image, 0)
        // The copy completes asynchronously, so the clipboard is polled until it holds a URI.
        waitFor("the copied image") { app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.uri != null }
        assertEquals(saved, clip().uri)
    }

    @Test
    fun longPress_phone_callSmsContactCopy() {
        val a = launch()
        val number = "+15550100"
        a.longPress(WebView.HitTestResult.PHONE_TYPE, number).performIdentifierAction(R.id.call_phone, 0)
        // The dial action gets a tel: address and SMS gets an smsto: address.
        a.started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:$number", it.dataString) }
        a.longPress(WebView.HitTestResult.PHONE_TYPE, number).performIdentifierAction(R.id.send_sms, 0)
        a.started().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("smsto:$number", it.dataString) }
        a.longPress(WebView.HitTestResult.PHONE_TYPE, number).performIdentifierAction(R.id.add_contact, 0)
        // Adding a contact passes the number in a "phone" extra; copying puts it on the clipboard
        // as text.
        a.started().let { assertEquals(Intent.ACTION_INSERT, it.action); assertEquals(number, it.getStringExtra("phone")) }
        a.longPress(WebView.HitTestResult.PHONE_TYPE, number).performIdentifierAction(R.id.copy_phone, 0)
        assertEquals(number, clip().text.toString())
    }

    @Test
    fun longPress_link_newTabCopyShare() {
        val a = launch()
        val link = "https://example.com/next"
        a.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).performIdentifierAction(R.id.newtab_url, 0)
        // A link opens in a new tab through the same website_url extra.
        assertEquals(link, a.started().getStringExtra("website_url"))
        a.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).performIdentifierAction(R.id.copy_url, 0)
        assertEquals(link, clip().text.toString())
        a.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).performIdentifierAction(R.id.copy_text, 0)
        settle()
        // Copying the link text goes through requestFocusNodeHref, which the shadow answers with
        // TITLE.
        assertEquals(LinkTextWebView.TITLE, clip().text.toString())
        a.longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).performIdentifierAction(R.id.share_url, 0)
        settle()
        assertNotNull(dialog().findViewById<ImageView>(R.id.qr_value)!!.drawable)
    }

    @Test
    fun downloads_fileUpload_popups_sslDialog() {
        val a = launch()
        // The filename in the Content-Disposition header, f.pdf, starts the dialog's message. The
        // positive button queues one download.
        shadowOf(a.web()).downloadListener.onDownloadStart("https://example.com/f.pdf", "UA", "attachment; filename=f.pdf", "application/pdf", 10)
        settle()
        assertTrue(dialog().message().startsWith("f.pdf"))
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)

        // File upload: the page's chooser opens the picker and gets back what was picked
        var picked: Array<Uri>? = null
        // FileChooserParams is abstract. This stub asks for one file of any type.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        // A true result means the screen took the callback. It then starts the picker for a
        // result.
        assertTrue(a.chrome().onShowFileChooser(a.web(), { picked = it }, params))
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = Uri.parse("content://files/1")
        // RESULT_OK with the picked URI as data reaches the page's callback as a one-element
        // array.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(listOf(file), picked!!.toList())

        // A pop-up window gets its own WebView
        val transport = a.web().WebViewTransport()
        // The message carries the transport. Not a dialog, user gesture set; the new WebView is
        // added under the main WebView.
        assertTrue(a.chrome().onCreateWindow(a.web(), false, true, Handler(Looper.getMainLooper()).obtainMessage(0, transport)))
        assertSame(a.web(), transport.webView!!.parent)

        // The SSL error dialog goes on only when the user says so
        var proceeded = false
        // The handler stub records whether proceed was called.
        val handler = object : SslErrorHandler() {
            override fun proceed() { proceeded = true }
            override fun cancel() {}
        }
        @Suppress("DEPRECATION")
        val error = SslError(SslError.SSL_EXPIRED, SslCertificate("a", "b", "c", "d"), "https://expired.example/")
        a.client().onReceivedSslError(a.web(), handler, error)
        settle()
        // An expired certificate shows the ssl_expired text, and the positive button proceeds.
        assertEquals(a.getString(R.string.ssl_expired), dialog().message())
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(proceeded)
    }

    @Test
    fun siteRequests_cameraMicrophoneLocation() {
        val a = launch()
        val granted = mutableListOf<String>()
        // Each request records the resources granted to it in the shared list.
        fun request(vararg resources: String) = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://example.com")
            override fun getResources() = arrayOf(*resources)
            override fun grant(resources: Array<out String>) { granted += resources }
            override fun deny() {}
        }
        // Without the app's permission, the app asks for it first
        a.chrome().onPermissionRequest(request(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        // Without the app's CAMERA permission, the screen requests it and grants the page nothing.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).lastRequestedPermission.requestedPermissions[0])
        assertTrue(granted.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)
        // With it, a call asking for both is granted both, once the user agrees
        a.chrome().onPermissionRequest(request(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        // With permissions held, nothing is granted until the dialog is accepted. Then both
        // resources are granted in request order.
        assertTrue(granted.isEmpty())
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted)
        var allowed: Boolean? = null
        a.chrome().onGeolocationPermissionsShowPrompt("https://example.com", GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        // The geolocation answer also waits for the dialog: null before, true after the positive
        // button.
        assertNull(allowed)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(true, allowed)
    }

    @Test
    fun fullScreenVideo_andPictureInPictureOnLeaving() {
        val c = controller()
        val a = c.get()
        a.visit("https://video.example/")
        val video = View(a)
        a.chrome().onShowCustomView(video, WebChromeClient.CustomViewCallback { })
        // A custom view hides the WebView and is attached to the window's decor view.
        assertEquals(View.GONE, a.web().visibility)
        assertSame(a.window.decorView, video.parent)
        assertTrue(a.packageManager.getActivityInfo(a.componentName, 0).supportsPictureInPicture())
        // The manifest allows picture-in-picture, so leaving during the video enters that mode.
        c.userLeaving()
        assertTrue(a.isInPictureInPictureMode)

        a.chrome().onHideCustomView()
        // Hiding restores the WebView and hides the custom view.
        assertEquals(View.VISIBLE, a.web().visibility)
        assertEquals(View.GONE, video.visibility)
    }

    @Test
    fun adBlocking_andHistoryAndLastUrl_butNotInIncognito() {
        // A subresource GET request with no headers, as the interception callback receives it.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        prefs.putBoolean("block_ads", true)
        val a = launch()
        // Ad list loading is asynchronous. Each settle takes about 300 ms, so the wait is bounded
        // by 50 rounds, about 15 s.
        repeat(50) { if (!AdBlocker.isInitialized) settle() }
        val blocked = a.client().shouldInterceptRequest(a.web(), request("https://securepubads.g.doubleclick.net/tag/js/gpt.js"))!!
        // A blocked request gets a response with no data. Any other request gets null, so it loads
        // as usual.
        assertEquals(0, blocked.data.available())
        assertNull(a.client().shouldInterceptRequest(a.web(), request("https://example.com/app.js")))
        prefs.putBoolean("block_ads", false)
        // Turning blocking off takes effect on the running screen without a relaunch.
        assertNull(a.client().shouldInterceptRequest(a.web(), request("https://securepubads.g.doubleclick.net/tag/js/gpt.js")))

        a.visit("https://example.com/seen")
        runBlocking { assertEquals(listOf("https://example.com/seen"), HistoryDataStore.getHistory(app).map { it.url }) }
        // A normal visit is stored both in history and as last_url.
        assertEquals("https://example.com/seen", DataStoreManager.initGetString("last_url", ""))

        incognito()
        val b = launch()
        // In incognito the screen opens on the start asset, and the later visit leaves history and
        // last_url unchanged.
        assertEquals(start, b.lastUrl())
        b.visit("https://example.com/private")
        runBlocking { assertEquals(listOf("https://example.com/seen"), HistoryDataStore.getHistory(app).map { it.url }) }
        assertEquals("https://example.com/seen", DataStoreManager.initGetString("last_url", ""))
    }

    @Test
    fun incognito_notificationWithExit_noScreenshots_biometricLock() {
        incognito()
        val a = launch()
        // FLAG_SECURE keeps the window out of screenshots.
        assertTrue(a.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = notifications.allNotifications.single()
        // The single notification's first action holds a pending intent aimed at the same layout.
        val exit = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals(layout.name, exit.component!!.className)

        // The exit action closes the browser and its notification
        val closed = launch(exit)
        // Launching with that intent finishes the screen and removes the notification.
        assertTrue(closed.isFinishing)
        assertTrue(notifications.allNotifications.isEmpty())

        // Coming back with the biometric lock on shows the lock instead of the browser
        prefs.putBoolean("enable_biometric", true)
        // Biometrics reported unavailable make the lock turn itself off.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val locked = launch()
        assertEquals(View.VISIBLE, locked.requireViewById<View>(R.id.biometric_login).visibility)
        // The lock view shows and the content is hidden.
        assertEquals(View.GONE, locked.requireViewById<View>(R.id.content).visibility)
        // With no biometrics set up, the lock is turned off and the app starts again
        assertFalse(prefs.getBoolean("enable_biometric", true))
        assertEquals(LauncherActivity::class.java.name, locked.started().component!!.className)
    }

    @Test
    fun newIntent_websiteUrlAndMicrophone_andNetworkDialogs() {
        val c = controller()
        // A new intent with website_url loads that address in the running screen.
        c.newIntent(Intent().putExtra("website_url", "https://new.example/"))
        assertEquals("https://new.example/", c.get().lastUrl())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // triggerMicrophone starts speech recognition, which RECORD_AUDIO allows.
        c.newIntent(Intent().putExtra("triggerMicrophone", true))
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent)

        // On slow mobile data the screen warns about both
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Cellular transport at 200 kbps downstream counts as slow. The LTE type, readable with
        // READ_PHONE_STATE, gives the second warning.
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(200)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        // Dialogs are reset so only this launch's dialogs are checked.
        ShadowDialog.reset()
        launch()
        val messages = ShadowDialog.getShownDialogs().mapNotNull { (it as? AlertDialog)?.message() }
        assertTrue(messages.contains(app.getString(R.string.dialog_slow_internet_msg)))
        assertTrue(messages.contains(app.getString(R.string.data_lte_msg)))
    }
}

/** The host's answer to requestFocusNodeHref: the page hands over the pressed link's text as "title". */
@Implements(WebView::class)
class LinkTextWebView : ShadowWebView() {
    @Implementation
    fun requestFocusNodeHref(hrefMsg: Message?) {
        // Stands in for WebView.requestFocusNodeHref. It puts TITLE under "title" and sends the
        // message, and ignores a null message.
        hrefMsg?.apply { data.putString("title", TITLE) }?.sendToTarget()
    }

    companion object {
        /**
         * Shared by the shadow and by the copy-text assertion.
         */
        const val TITLE = "Next page"
    }
}
