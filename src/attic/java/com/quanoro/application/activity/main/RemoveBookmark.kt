/*
 * Removes one Gson-serialized bookmark from the string set stored under bookmarks_home.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetKey
import com.google.gson.Gson

internal fun removeBookmark(
    preferences: MutablePreferences,
    gson: Gson,
    activity: MainActivity,
    item: Int,
) {
    val key = stringSetKey("bookmarks_home")
    // A missing key gives an empty set.
    val currentBookmarks = preferences[key]?.toMutableSet() ?: mutableSetOf()
    // Removal happens only on an exact JSON string match.
    currentBookmarks.remove(gson.toJson(activity.bookmarks[item]))
    preferences[key] = currentBookmarks
}
