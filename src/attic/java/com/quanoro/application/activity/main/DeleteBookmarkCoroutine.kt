/*
 * Wraps deleting the bookmark at a fixed position as a suspend callable that forwards to the
 * activity.
 */
package com.quanoro.application.activity.main

class DeleteBookmarkCoroutine(
    private val activity: MainActivity,
    private val position: Int
) {
    suspend operator fun invoke() {
        activity.deleteBookmark(position)
    }
}
