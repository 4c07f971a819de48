/*
 * Saves one bookmark through BookmarkDataStore, passing the activity's application context rather
 * than the activity itself.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.bookmark.BookmarkViewModel

class SaveBookmarkAction(
    private val activity: MainActivity, private val bookmark: BookmarkViewModel
) {
    suspend fun run() {
        BookmarkDataStore.saveBookmark(
            context = activity.applicationContext, bookmark = bookmark
        )
    }
}
