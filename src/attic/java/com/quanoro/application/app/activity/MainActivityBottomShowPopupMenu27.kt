/*
 * Saves a bookmark through saveBookmarkWithLimit with maxBookmarkCount as the limit, in a
 * coroutine bound to the activity's lifecycle.
 */
package com.quanoro.application.app.activity

import androidx.lifecycle.lifecycleScope
import com.quanoro.application.app.bookmark.BookmarkViewModel
import kotlinx.coroutines.launch

fun MainActivityBottom.showPopupMenu27(bookmarkLimited: BookmarkViewModel) {
    lifecycleScope.launch {
        saveBookmarkWithLimit(applicationContext, bookmarkLimited, maxBookmarkCount)
    }

}
