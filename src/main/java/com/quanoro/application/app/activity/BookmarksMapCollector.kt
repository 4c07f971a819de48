/*
 * Turns each DataStore Preferences snapshot into a list of BookmarkViewModel objects. It decodes
 * every JSON string in the bookmark set with Gson, then passes the finished list to the downstream
 * collector.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class BookmarksMapCollector<T>(
    private val downstream: FlowCollector<List<BookmarkViewModel>>,
    private val gson: Gson
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value must be Preferences, or this cast throws.
        val dataStorePrefs = value as Preferences
        // An absent key yields an empty list downstream, not a skipped emission.
        val bookmarkSet = dataStorePrefs[stringSetPreferencesKey("bookmarks_home")] ?: emptySet<String>()
        val models = bookmarkSet.map { gson.fromJson(it, BookmarkViewModel::class.java) }
        downstream.emit(models)
    }
}
