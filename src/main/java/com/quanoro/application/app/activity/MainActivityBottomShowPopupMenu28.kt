/*
 * Saves a bookmark through BookmarkDataStore with the application context, from a coroutine bound
 * to the activity's lifecycle, passing no count limit.
 */
package com.quanoro.application.app.activity

import androidx.lifecycle.lifecycleScope
import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.bookmark.BookmarkViewModel
import kotlinx.coroutines.launch

fun MainActivityBottom.showPopupMenu28(bookmark: BookmarkViewModel) {
    lifecycleScope.launch {
        BookmarkDataStore.saveBookmark(applicationContext, bookmark)
    }
}
