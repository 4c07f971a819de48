package com.quanoro.application.app.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.quanoro.application.R
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSpeechRecognizer

/** The bottom-bar browser, reached as the app starts it: LauncherActivity with setup done and toolbar_location=bottom. */
@RunWith(RobolectricTestRunner::class)
class MainActivityBottomTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = DataStorePreferenceManager(app)

    @Before
    fun setUp() {
        // The DataStores and the night mode outlive a test in Robolectric's sandbox: put back what these tests change.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        DataStoreManager.initSaveBoolean("setup_20230310", true)
        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
        DataStoreManager.initSaveString("last_url", "neptune://start")
        prefs.putString("toolbar_location", "bottom")
        prefs.putString("search_engine", "google")
        prefs.putBoolean("use_custom_home", false)
        prefs.putString("homepage_url", "neptune://start")
        runBlocking {
            HistoryDataStore.getHistoryDataStore(app).edit { it.clear() }
            BookmarkDataStore.getBookmarkDataStore(app).edit { it.clear() }
            BookmarkDataStore.getHomeBookmarkDataStore(app).edit { it.clear() }
        }
    }

    /** Runs the main looper until the app's background work (DataStore, version check) has come back. */
    private fun settle() = repeat(6) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Destroyed screens no longer take part in the next test's night-mode changes
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun launch(launchIntent: Intent = Intent(Intent.ACTION_MAIN)): MainActivityBottom {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launchIntent)
        controllers += launcher.setup()
        val started = mutableListOf<Intent>()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(launcher.get()).nextStartedActivity?.let { started += it } ?: Thread.sleep(50)
            if (started.any { it.component != null }) break
        }
        val next = started.first { it.component != null }
        assertEquals("$started", MainActivityBottom::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(MainActivityBottom::class.java, next)
        controllers += activity.setup()
        settle()
        return activity.get()
    }

    private fun MainActivityBottom.web(): WebView = requireViewById(R.id.webView)

    private fun MainActivityBottom.lastUrl() = shadowOf(web()).lastLoadedUrl

    /** A page load as the WebView reports it to the screen's clients. */
    private fun MainActivityBottom.visit(url: String) {
        web().loadUrl(url)
        shadowOf(web()).webChromeClient.onProgressChanged(web(), 100)
        shadowOf(web()).webViewClient.onPageFinished(web(), url)
        settle()
    }

    private fun MainActivityBottom.tap(navItem: Int) {
        requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = navItem
        settle()
    }

    private fun MainActivityBottom.menu(): android.view.Menu {
        tap(R.id.action_menu)
        return ShadowPopupMenu.getLatestPopupMenu().menu
    }

    private fun MainActivityBottom.menuAction(item: Int) {
        menu().performIdentifierAction(item, 0)
        settle()
    }

    private fun MainActivityBottom.submit(text: String) {
        val edit = requireViewById<SearchView>(R.id.search_view).editText
        edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun addressBar_opensUrls_searchesWithEngine_voiceAndQr() {
        prefs.putString("search_engine", "bing")
        val a = launch()
        a.submit("https://example.com/a")
        assertEquals("https://example.com/a", a.lastUrl())
        a.submit("hello world & co")
        assertEquals("https://www.bing.com/search?q=hello%20world%20%26%20co", a.lastUrl())

        // Voice search fills the bar and submits it
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val searchBar = a.requireViewById<SearchBar>(R.id.search_bar)
        searchBar.menu.performIdentifierAction(R.id.microphone, 0)
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        shadowOf(recognizer).triggerOnResults(
            Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("weather today")) },
        )
        assertEquals("weather today", searchBar.text.toString())
        assertEquals("https://www.bing.com/search?q=weather%20today", a.lastUrl())

        // The QR button opens the scanner
        searchBar.menu.performIdentifierAction(R.id.qr_camera, 0)
        assertEquals(QrScannerActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // A link from another app (VIEW intent) opens in the bottom layout
        val b = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/x")))
        assertEquals("https://example.org/x", b.lastUrl())
    }

    @Test
    fun home_keepsTheLastEightHomeBookmarks_eachOpensItsSite() {
        val a = launch()
        assertEquals("file:///android_asset/start.html", a.lastUrl())
        for (i in 1..9) {
            a.visit("https://site$i.example/")
            a.menuAction(R.id.action_new_bookmark_home)
        }
        a.tap(R.id.action_home)
        assertEquals("file:///android_asset/start.html", a.lastUrl())
        shadowOf(a.web()).webChromeClient.onProgressChanged(a.web(), 100)
        settle()
        assertEquals(View.VISIBLE, a.requireViewById<View>(R.id.home_fragment).visibility)
        val list = a.requireViewById<RecyclerView>(R.id.home_bookmarks_list)
        // The bottom layout makes room for a new home bookmark by dropping the oldest one
        assertEquals(8, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://site2.example/", a.lastUrl())

        a.requireViewById<View>(R.id.action_bookmark_list).performClick()
        assertEquals(BookmarksActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // The custom home page
        prefs.putBoolean("use_custom_home", true)
        prefs.putString("homepage_url", "https://home.example/")
        a.tap(R.id.action_home)
        assertEquals("https://home.example/", a.lastUrl())
    }

    @Test
    fun menu_bookmarksHistoryNewTab_andIncognitoRefusedWithoutPlus() {
        val a = launch()
        a.visit("https://example.com/page")

        val menu = a.menu()
        val incognito = menu.findItem(R.id.action_incognito)
        assertFalse(incognito.isEnabled)
        assertTrue(incognito.title.toString().endsWith(a.getString(R.string.settings_require_plus_short)))
        assertFalse(menu.findItem(R.id.plus_logo).isVisible)
        assertTrue(menu.findItem(R.id.action_buy).isVisible)
        menu.performIdentifierAction(R.id.action_incognito, 0)
        settle()
        assertFalse(DataStoreManager.initGetBoolean("INCOGNITO_MODE", false))
        assertFalse(DataStoreManager.initGetBoolean("PLUS_VERSION", false))

        // "Add bookmark" goes to the bookmark list, not to the home bookmarks
        a.menuAction(R.id.action_new_bookmark)
        runBlocking {
            assertEquals(listOf("https://example.com/page"), BookmarkDataStore.getBookmarks(app).map { it.url })
            assertEquals(null, BookmarkDataStore.getHomeBookmarkDataStore(app).data.first()[BookmarkDataStore.HOME_BOOKMARKS_KEY])
        }

        a.menuAction(R.id.action_history)
        assertEquals(HistoryActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.menuAction(R.id.action_newtab)
        val tab = shadowOf(a).nextStartedActivity
        assertEquals(MainActivityBottom::class.java.name, tab.component!!.className)
        assertEquals("neptune://start", tab.getStringExtra("website_url"))

        // With a Plus app installed but not activated, the menu says so instead of offering to buy
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.quanoro.plus" })
        val plusMenu = a.menu()
        assertTrue(plusMenu.findItem(R.id.plus_not_active).isVisible)
        assertFalse(plusMenu.findItem(R.id.action_buy).isVisible)
    }

    @Test
    fun pagesAreRecordedInHistory_butNotInIncognito() {
        val a = launch()
        a.visit("https://example.com/seen")
        runBlocking { assertEquals(listOf("https://example.com/seen"), HistoryDataStore.getHistory(app).map { it.url }) }
        shadowOf(a.web()).webChromeClient.onProgressChanged(a.web(), 50)
        assertEquals("https://example.com/seen", DataStoreManager.initGetString("last_url", ""))

        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
        val b = launch()
        assertEquals("file:///android_asset/start.html", b.lastUrl())
        b.visit("https://example.com/private")
        shadowOf(b.web()).webChromeClient.onProgressChanged(b.web(), 50)
        runBlocking { assertEquals(listOf("https://example.com/seen"), HistoryDataStore.getHistory(app).map { it.url }) }
        assertEquals("https://example.com/seen", DataStoreManager.initGetString("last_url", ""))
    }
}
