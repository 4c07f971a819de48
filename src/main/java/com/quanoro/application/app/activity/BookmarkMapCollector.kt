/*
 * Turns each preferences snapshot into a list of bookmarks by decoding every JSON string stored
 * under the home bookmarks key, then passes that list downstream.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector adapter for the mapping flow logic.
 */
internal class BookmarkMapCollector(
    private val downstream: FlowCollector<List<BookmarkViewModel>>,
    private val mapper: Gson
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = stringSetPreferencesKey("bookmarks_home")
        // A missing key gives an empty set, so an empty list is still emitted.
        val bookmarkStrings = value[key] ?: emptySet()
        val bookmarks = bookmarkStrings.map { mapper.fromJson(it, BookmarkViewModel::class.java) }
        downstream.emit(bookmarks)
    }
}
