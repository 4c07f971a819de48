/*
 * Deletes the bookmark at a given position through the activity.
 */
package com.quanoro.application.app.activity

class DeleteBookmarkAction(
    private val activity: MainActivity, private val position: Int
) {
    suspend fun run() {
        activity.deleteBookmark(position)
    }
}
