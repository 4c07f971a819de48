/*
 * Swaps one bookmark's JSON string in the "bookmarks_home" string set during an open preferences
 * edit.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetKey

import com.quanoro.application.bookmark.BookmarkViewModel
import com.google.gson.Gson

private fun MainActivityBottom.updateBookmarkPreferences(preferences: MutablePreferences, gson: Gson, position: Int, updatedBookmark: BookmarkViewModel) {
    val bookmarksKey = stringSetKey("bookmarks_home")
    // A missing key yields an empty set, so the new entry is simply added.
    val bookmarksSet = preferences[bookmarksKey]?.toMutableSet() ?: mutableSetOf()
    // The old entry must serialize to exactly the stored string; otherwise remove finds nothing
    // and both entries remain.
    val updatedBookmarkJson = gson.toJson(bookmarks[position])

    bookmarksSet.remove(updatedBookmarkJson)
    bookmarksSet.add(gson.toJson(updatedBookmark))
    preferences[bookmarksKey] = bookmarksSet
}
