package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetKey

import com.quanoro.application.bookmark.BookmarkViewModel
import com.google.gson.Gson

class UpdateBookmarkEdit(
    private val gson: Gson,
    private val activity: MainActivity,
    private val position: Int,
    private val updatedBookmark: BookmarkViewModel
) {
        /**
         * The position must be a valid index into the activity's bookmarks when this edit runs.
         */
        operator fun invoke(preferences: MutablePreferences) {
            val key = stringSetKey("bookmarks_home")
            // Retrieve the existing bookmark set.
            val existingSet =
                preferences[key]?.toMutableSet() ?: mutableSetOf()
            // Remove the old bookmark (using the current bookmark's serialized form).
            val oldBookmark = activity.bookmarks[position]
            // Removal matches the exact JSON string, so if the serialized form differs from the
            // stored one, the old entry stays.
            existingSet.remove(gson.toJson(oldBookmark))
            // Add the updated bookmark.
            val newBookmarkJson = gson.toJson(updatedBookmark)
            existingSet.add(newBookmarkJson)
            // Update the preferences.
            preferences[key] = existingSet
        }
}
