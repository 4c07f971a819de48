/*
 * Packages one bookmark as a suspend callable that asks the activity to save it under the
 * activity's bookmark count cap.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.bookmark.BookmarkViewModel

class SaveBookmarkWithLimitCoroutine(
    private val activity: MainActivity,
    private val bookmarkLimited: BookmarkViewModel
) {
        suspend operator fun invoke() {
            // The cap is read from activity.maxBookmarkCount when invoke runs, not when this
            // object is built.
            activity.saveBookmarkWithLimit(
                activity.applicationContext,
                bookmarkLimited,
                activity.maxBookmarkCount
            )
        }
}
