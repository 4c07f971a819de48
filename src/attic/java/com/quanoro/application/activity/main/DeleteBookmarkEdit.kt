/*
 * Removes one bookmark from the string set stored under bookmarks_home, inside a DataStore edit
 * that the caller opens and passes in; a missing set is treated as empty.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetKey
import com.google.gson.Gson

class DeleteBookmarkEdit(
    private val gson: Gson,
    private val bottom: MainActivityBottom,
    private val position: Int,
) {

    suspend fun update(preferences: MutablePreferences) {
        val bookmarkSet = preferences[stringSetKey(
            name = "bookmarks_home",
        )]?.toMutableSet() ?: mutableSetOf()
        // Removal works by exact JSON text, so Gson must serialize the entry the same way it was
        // stored, or the set is written back unchanged.
        val serializedBookmark = gson.toJson(bottom.bookmarks[position])
        bookmarkSet.remove(serializedBookmark)
        preferences[stringSetKey(
            name = "bookmarks_home",
        )] = bookmarkSet
    }
}
