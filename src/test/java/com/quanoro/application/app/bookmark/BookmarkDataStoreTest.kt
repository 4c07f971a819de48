package com.quanoro.application.app.bookmark

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookmarkDataStoreTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun clearStore() = runBlocking {
        // The DataStore is one per process and outlives a test: empty it first.
        BookmarkDataStore.getBookmarkDataStore(context).edit { it.clear() }
        Unit
    }

    @Test
    fun savedBookmarksAreListedOnceEach() = runBlocking {
        val news = BookmarkViewModel("News", "https://news.example.com/", "https://news.example.com/favicon.ico", 1L)
        val wiki = BookmarkViewModel("Wiki", "https://wiki.example.org/", "", 2L)
        BookmarkDataStore.saveBookmark(context, news)
        BookmarkDataStore.saveBookmark(context, wiki)
        BookmarkDataStore.saveBookmark(context, news.copy())

        assertEquals(setOf(news, wiki), BookmarkDataStore.getBookmarks(context).toSet())
        assertEquals(2, BookmarkDataStore.getBookmarks(context).size)

        // A bookmark saved again with a changed title is a second entry; the old one stays.
        BookmarkDataStore.saveBookmark(context, news.copy(title = "Headlines"))
        assertEquals(setOf("News", "Wiki", "Headlines"), BookmarkDataStore.getBookmarks(context).map { it.title }.toSet())
    }
}
