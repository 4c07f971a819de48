/*
 * Swaps a bookmark in the JSON string set under bookmarks_home during a preferences edit. It finds
 * the old entry by serializing the activity's in-memory bookmark at position.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson

fun MutablePreferences.updateBookmark2(gson: Gson, bottom: MainActivityBottom, position: Int, updatedBookmark: BookmarkViewModel) {
    val key = stringSetPreferencesKey("bookmarks_home")
    // With no stored set, the result holds only the updated bookmark.
    val bookmarksSet = (get(key)?.toMutableSet() ?: mutableSetOf())
    bookmarksSet.remove(gson.toJson(bottom.bookmarks[position]))
    bookmarksSet.add(gson.toJson(updatedBookmark))
    set(key, bookmarksSet)
}
