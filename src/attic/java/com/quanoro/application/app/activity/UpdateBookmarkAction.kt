/*
 * Replaces one bookmark inside the set of home bookmarks held in a preferences store. run takes
 * the bookmark at position in activity.bookmarks, removes its Gson JSON from the set, adds the
 * JSON of the updated bookmark and writes the set back under the same key.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.firebase.remoteconfig.zWQp.eVwZCqvj
import com.google.gson.Gson

class UpdateBookmarkAction(
    private val gson: Gson,
    private val activity: MainActivity,
    private val position: Int,
    private val updatedBookmark: BookmarkViewModel
) {

    private val bookmarksHomeKey = stringSetPreferencesKey("bookmarks_home")

    suspend fun run(store: MutablePreferences) {
        val savedBookmarksHome =
            store.get(
                bookmarksHomeKey
        )?.toMutableSet() ?: mutableSetOf()

        val activityBookmarks = activity.bookmarks
            ?: throw UninitializedPropertyAccessException(
                eVwZCqvj.ETVLe
        )

        val oldBookmarkJson = gson.toJson(
            activityBookmarks[position]
        )
        // Removal needs an exact JSON string match, so an entry serialized differently stays in
        // the set beside the new one.
        savedBookmarksHome.remove(
            oldBookmarkJson
        )

        val newBookmarkJson = gson.toJson(
            updatedBookmark
        )
        savedBookmarksHome.add(
            newBookmarkJson
        )

        store[bookmarksHomeKey] = savedBookmarksHome
    }
}
