/*
 * Adds a Gson-serialized bookmark to the bookmarks_home string set inside a preferences edit,
 * evicting one entry first when a new bookmark meets the maxBookmarks limit.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson

fun MutablePreferences.saveBookmarkWithLimit2(maxBookmarks: Int, gson: Gson, bookmark: BookmarkViewModel) {
    val key = stringSetPreferencesKey("bookmarks_home")
    val bookmarksSet = (get(key)?.toMutableSet() ?: mutableSetOf())
    // Drop the oldest stored entry once the limit is reached.
    if (gson.toJson(bookmark) !in bookmarksSet && bookmarksSet.size >= maxBookmarks) bookmarksSet.remove(bookmarksSet.first())
    // A bookmark that is already stored adds nothing, since its identical JSON string is a set
    // duplicate.
    bookmarksSet.add(gson.toJson(bookmark))
    set(key, bookmarksSet)
}
