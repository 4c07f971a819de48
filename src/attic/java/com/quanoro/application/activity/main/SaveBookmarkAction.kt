/*
 * Saves one bookmark through BookmarkDataStore with the receiver's applicationContext; being
 * suspend, it must run inside a coroutine.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.bookmark.BookmarkDataStore
import com.quanoro.application.bookmark.BookmarkViewModel

private suspend fun MainActivityBottom.saveBookmarkAction(bookmark: BookmarkViewModel) {
    BookmarkDataStore.saveBookmark(applicationContext, bookmark)
}
