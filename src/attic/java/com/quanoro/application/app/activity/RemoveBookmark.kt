/*
 * Deletes one bookmark from the stored JSON string set by serializing the activity's bookmark at
 * the given position.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.gson.Gson

suspend fun MutablePreferences.removeBookmark(
    gson: Gson,
    activity: MainActivityBottom,
    position: Int
) {
    val key = stringSetPreferencesKey("bookmarks_home")
    // A missing key starts from an empty set, which is then written back.
    val currentBookmarks = this[key]?.toMutableSet() ?: mutableSetOf()
    // The bookmark is removed only if Gson reproduces exactly the stored string.
    currentBookmarks.remove(gson.toJson(activity.bookmarks[position]))
    this[key] = currentBookmarks
}
