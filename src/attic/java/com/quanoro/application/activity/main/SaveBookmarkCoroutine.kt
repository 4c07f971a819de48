/*
 * Packages one bookmark as a suspend callable that saves it through BookmarkDataStore with the
 * activity's application context.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.bookmark.BookmarkDataStore
import com.quanoro.application.bookmark.BookmarkViewModel

class SaveBookmarkCoroutine(
    private val activity: MainActivity,
    private val bookmark: BookmarkViewModel
) {
        /**
         * Suspends until the data store save finishes and returns no result.
         */
        suspend operator fun invoke() {
            BookmarkDataStore.saveBookmark(
                activity.applicationContext,
                bookmark
            )
        }
}
