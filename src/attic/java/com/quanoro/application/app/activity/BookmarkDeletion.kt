package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import com.google.gson.Gson

/**
 * Removes the JSON entry of the bookmark at [position] from the stored home bookmarks.
 */
internal fun MutablePreferences.removeBookmark(
    gson: Gson,
    activity: MainActivity,
    position: Int
) {
    val bookmarksKey = stringSetPreferencesKey("bookmarks_home")
    val bookmarkList = this[bookmarksKey]?.toMutableSet() ?: mutableSetOf()
    // Removal matches the exact JSON string; if re-serializing the bookmark differs from the
    // stored text, nothing is removed.
    bookmarkList.remove(gson.toJson(activity.bookmarks[position]))
    this[bookmarksKey] = bookmarkList
}
