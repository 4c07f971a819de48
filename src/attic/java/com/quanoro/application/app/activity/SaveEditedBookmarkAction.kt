/*
 * Builds an edited copy of a bookmark from the title and URL fields, keeping its other properties,
 * and hands it with its list position to the activity's update routine.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.android.material.textfield.TextInputEditText

class SaveEditedBookmarkAction(
    private val titleEditText: TextInputEditText,
    private val urlEditText: TextInputEditText,
    private val bookmark: BookmarkViewModel,
    private val activity: MainActivity,
    private val position: Int
) {
    suspend fun run() {
        val updatedBookmark = bookmark.copy(
            title = titleEditText.text.toString(),
            url = urlEditText.text.toString()
        )
        activity.updateBookmark(updatedBookmark, position)
    }
}
