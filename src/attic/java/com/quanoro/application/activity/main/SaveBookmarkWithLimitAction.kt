/*
 * Saves a bookmark through saveBookmarkWithLimit, passing applicationContext and the receiver's
 * maxBookmarkCount as the cap.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.bookmark.BookmarkViewModel

private suspend fun MainActivityBottom.saveBookmarkWithLimitAction(bookmarkLimited: BookmarkViewModel) {
    saveBookmarkWithLimit(applicationContext, bookmarkLimited, maxBookmarkCount)
}
