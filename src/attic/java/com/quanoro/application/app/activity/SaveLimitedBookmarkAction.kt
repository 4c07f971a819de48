/*
 * Saves one bookmark through the activity's capped save, using the application context and the
 * activity's maxBookmarkCount as the limit.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkViewModel

class SaveLimitedBookmarkAction(
    private val activity: MainActivity,
    private val bookmarkLimited: BookmarkViewModel
) {
    suspend fun run() {
        activity.saveBookmarkWithLimit(
            context = activity.applicationContext, bookmark = bookmarkLimited,
            maxBookmarks = activity.maxBookmarkCount
        )
    }
}
