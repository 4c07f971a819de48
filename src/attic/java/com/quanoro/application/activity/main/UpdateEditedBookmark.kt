/*
 * Builds an edited copy of a bookmark from the title and URL fields and passes it to
 * updateBookmark with its position.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.bookmark.BookmarkViewModel
import com.google.android.material.textfield.TextInputEditText

private suspend fun MainActivityBottom.updateEditedBookmark(titleEditText: TextInputEditText, urlEditText: TextInputEditText, bookmark: BookmarkViewModel, position: Int) {
    val newTitle = titleEditText.text.toString()
    val newUrl = urlEditText.text.toString()
    // copy keeps every other property of the original bookmark unchanged.
    val updatedBookmark = bookmark.copy(title = newTitle, url = newUrl)
    updateBookmark(updatedBookmark, position)
}
