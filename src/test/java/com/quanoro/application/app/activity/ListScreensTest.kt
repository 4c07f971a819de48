/*
 * Tests the bookmark and history list screens against their DataStores. Before each test both
 * stores are emptied. Items are written through BookmarkDataStore or HistoryDataStore, and then a
 * screen is opened with a full lifecycle. The lists fill asynchronously, so every check on rows
 * goes through rows(). rows() polls until the adapter has no pending updates and the laid-out rows
 * show exactly the expected titles. Clicks are made on the rows rows() returns, and store contents
 * are read back with runBlocking.
 */
package com.quanoro.application.app.activity

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.quanoro.application.R
import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.bookmark.BookmarkDataStore.bookmarkDataStore
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.history.HistoryDataStore.historyDataStore
import com.quanoro.application.app.history.HistoryViewModel
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.webview.NeptuneEngine
import com.quanoro.application.app.webview.WebViewSingleton
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The bookmarks and history screens, opened as the browser's menu opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ListScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The DataStores keep contents between tests in the sandbox, so both are cleared first. The
     * top toolbar setting makes an opened entry start MainActivity, the class the tests expect.
     */
    @Before
    fun emptyStores() = runBlocking {
        app.bookmarkDataStore.edit { it.clear() }
        app.historyDataStore.edit { it.clear() }
        DataStorePreferenceManager(app).putString("toolbar_location", "top")
    }

    /**
     * An explicit intent plus setup() runs create, start, resume and makes the screen visible.
     */
    private fun <A : android.app.Activity> open(type: Class<A>): A =
        Robolectric.buildActivity(type, Intent(app, type)).setup().get()

    /** Waits until the list shows exactly these titles, in this order, and returns the rows. */
    private fun rows(list: RecyclerView, titleId: Int, vararg titles: String): List<View> {
        // Declared outside the polled block, so the rows from the last matching poll are the ones
        // returned.
        var shown = emptyList<View>()
        waitFor("rows ${titles.toList()}") {
            // Positions that have not been laid out give no holder and are dropped. A list longer
            // than the screen would therefore never match all titles.
            shown = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            // Checking pending adapter updates keeps a match on rows bound before a diff was
            // applied from counting.
            !list.hasPendingAdapterUpdates() && shown.map { text(it, titleId) } == titles.toList()
        }
        return shown
    }

    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()

    /**
     * The cast assumes the latest shown dialog is an AppCompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun bookmarksAreListedEditedDeletedAndOpened() {
        val empty = open(BookmarksActivity::class.java)
        // With both stores empty the screen shows its empty view instead of rows.
        waitFor("the empty view") { empty.requireViewById<View>(R.id.empty_view).visibility == View.VISIBLE }

        runBlocking {
            // Timestamps 2_000 and 1_000 decide the order: News has the larger value, so it is row
            // 0.
            BookmarkDataStore.saveBookmark(app, BookmarkViewModel("News", "https://news.example/", "", 2_000))
            BookmarkDataStore.saveBookmark(app, BookmarkViewModel("Mail", "https://mail.example/", "", 1_000))
        }
        // A second screen is opened after saving, so it reads a store that holds both entries.
        val screen = open(BookmarksActivity::class.java)
        val list = screen.requireViewById<RecyclerView>(R.id.bookmarks_list)
        // Newest first.
        var shown = rows(list, R.id.bookmarkTitle, "News", "Mail")

        // The edit button on row 0 opens a dialog with title and address fields for News.
        shown[0].requireViewById<View>(R.id.bookmarkEdit).performClick()
        val dialog = latestDialog()
        dialog.requireViewById<EditText>(R.id.edit_text_title).setText("World news")
        dialog.requireViewById<EditText>(R.id.edit_text_url).setText("https://world.example/")
        press(dialog, AlertDialog.BUTTON_POSITIVE)
        // The save is asynchronous, so the store is polled until it holds the edited pair.
        waitFor("the edit to be saved") {
            runBlocking { BookmarkDataStore.getBookmarks(app) }.any { it.title == "World news" && it.url == "https://world.example/" }
        }
        // The edited bookmark keeps its place ahead of Mail.
        shown = rows(list, R.id.bookmarkTitle, "World news", "Mail")

        // Row 1 is Mail, which deleting removes from the list and the store.
        shown[1].requireViewById<View>(R.id.bookmarkDelete).performClick()
        shown = rows(list, R.id.bookmarkTitle, "World news")
        assertEquals(listOf("World news"), runBlocking { BookmarkDataStore.getBookmarks(app) }.map { it.title })

        // Tapping a row opens the browser on its address and finishes the bookmarks screen.
        shown[0].performClick()
        val browser = nextStarted()!!
        assertEquals(MainActivity::class.java.name, browser.component?.className)
        assertEquals("https://world.example/", browser.getStringExtra("website_url"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun historyIsListedWithTimeOpenedDeletedAndCleared() {
        // The clean flags preset the clear dialog's boxes. Only history starts ticked, so
        // unticking it later leaves nothing ticked.
        DataStoreManager.initSaveBoolean("history_clean", true)
        for (key in listOf("cookie_clean", "cache_clean", "form_clean")) DataStoreManager.initSaveBoolean(key, false)
        val empty = open(HistoryActivity::class.java)
        waitFor("the empty view") { empty.requireViewById<View>(R.id.empty_view).visibility == View.VISIBLE }

        runBlocking {
            HistoryDataStore.addOrUpdateHistoryItem(app, HistoryViewModel("Old page", "https://old.example/", "", 1_000))
            // 90_000_000_000 ms is far above 1_000, so New page is the newest row.
            HistoryDataStore.addOrUpdateHistoryItem(app, HistoryViewModel("New page", "https://new.example/", "", 90_000_000_000))
        }
        val first = open(HistoryActivity::class.java)
        // Newest first.
        val top = rows(first.requireViewById(R.id.web_history_list), R.id.historyTitle, "New page", "Old page")[0]
        // The expected date is made from the same instant, pattern and default locale, so the
        // check holds in any time zone.
        assertEquals(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(90_000_000_000)), text(top, R.id.historyTime))
        top.performClick()
        val browser = nextStarted()!!
        assertEquals(MainActivity::class.java.name, browser.component?.className)
        assertEquals("https://new.example/", browser.getStringExtra("website_url"))

        // A fresh screen is used, because the first one handed control to the browser.
        val screen = open(HistoryActivity::class.java)
        // The browser screen that opens History has set the shared engine.
        WebViewSingleton.init(NeptuneEngine(screen))
        val list = screen.requireViewById<RecyclerView>(R.id.web_history_list)
        // Deleting the top row removes New page and leaves Old page.
        rows(list, R.id.historyTitle, "New page", "Old page")[0].requireViewById<View>(R.id.historyDelete).performClick()
        rows(list, R.id.historyTitle, "Old page")
        assertEquals(listOf("Old page"), runBlocking { HistoryDataStore.getHistory(app) }.map { it.title })

        screen.requireViewById<View>(R.id.action_clear_history).performClick()
        // This dialog is not cast to AlertDialog; only its views are looked up.
        val dialog = ShadowDialog.getLatestDialog()
        val history = dialog.requireViewById<android.widget.CheckBox>(R.id.history_data)
        val clear = dialog.requireViewById<View>(R.id.clear_data)
        // With nothing ticked there is nothing to clear: the button is off.
        history.isChecked = false
        assertFalse(clear.isEnabled)
        history.isChecked = true
        clear.performClick()
        waitFor("the empty view") { screen.requireViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        assertTrue(runBlocking { HistoryDataStore.getHistory(app) }.isEmpty())
        // The clear also reaches the shared engine, which is why WebViewSingleton was set above.
        assertTrue(shadowOf(WebViewSingleton.instance).wasClearHistoryCalled())
    }
}
