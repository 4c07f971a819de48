/*
 * Deletes the bookmark at position from a coroutine tied to the activity's lifecycle.
 */
package com.quanoro.application.app.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun MainActivityBottom.showEditBookmarkDialogAlertDialog22(position: Int) {
    lifecycleScope.launch { deleteBookmark(position) }
}
