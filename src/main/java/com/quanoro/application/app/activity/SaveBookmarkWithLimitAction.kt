/*
 * Adds a bookmark's Gson JSON to the stored set of home bookmarks, and first evicts one entry when
 * the set has already reached maxBookmarks.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson

class SaveBookmarkWithLimitAction(
    private val maxBookmarks: Int,
    private val gson: Gson,
    private val bookmark: BookmarkViewModel
) {

    private val bookmarksHomeKey = stringSetPreferencesKey("bookmarks_home")

    suspend fun run(store: MutablePreferences) {
        val savedBookmarksHome = store.get(bookmarksHomeKey)?.toMutableSet()
            ?: LinkedHashSet()

        // Drop the oldest entry once the limit is reached
        if (savedBookmarksHome.size >= maxBookmarks) {
            // Evicts the first entry in the set's iteration order; with maxBookmarks 5 and 5
            // entries, one is dropped and adding the new one brings the count back to 5.
            savedBookmarksHome.remove(savedBookmarksHome.first())
        }

        val bookmarkJson = gson.toJson(bookmark)
        savedBookmarksHome.add(bookmarkJson)

        store[bookmarksHomeKey] = savedBookmarksHome
    }
}
