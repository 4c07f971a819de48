/*
 * Deletes the bookmark at the given position through deleteBookmark.
 */
package com.quanoro.application.activity.main

private suspend fun MainActivityBottom.deleteEditedBookmark(position: Int) {
    deleteBookmark(position)
}
