/*
 * Applies the edit dialog's text fields to a bookmark and stores it from a coroutine tied to the
 * activity's lifecycle.
 */
package com.quanoro.application.app.activity

import androidx.lifecycle.lifecycleScope
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

fun MainActivityBottom.showEditBookmarkDialogAlertDialog11(titleEditText: TextInputEditText, urlEditText: TextInputEditText, bookmark: BookmarkViewModel, position: Int) {
    lifecycleScope.launch {
        // The copy keeps the bookmark's other values and replaces only the title and URL with the
        // text as typed.
        val updatedBookmark = bookmark.copy(
            title = titleEditText.text.toString(),
            url = urlEditText.text.toString()
        )
        updateBookmark(updatedBookmark, position)
    }
}
