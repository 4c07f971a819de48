package com.quanoro.application.app.activity

import androidx.lifecycle.lifecycleScope
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.quanoro.application.app.bookmark.HomeBookmarkAdapter
import kotlinx.coroutines.launch

/**
 * Keeps the full sorted list in bookmarks and shows at most maxBookmarkCount entries on the home
 * screen.
 */
fun MainActivityBottom.initHomeBookmarks2 () {
    lifecycleScope.launch {
        bookmarks = getBookmarks(applicationContext).sortedWith(InitHomeBookmarksComparator()).toMutableList()
        // Takes the first maxBookmarkCount entries of the sorted bookmarks list, so a count of
        // zero leaves the home list empty.
        val limitedBookmarks = bookmarks.take(maxBookmarkCount)
        adapter = HomeBookmarkAdapter(
            limitedBookmarks.toMutableList(),
            { bookmark -> loadBookmarkUrl(bookmark)

            },
            { bookmark -> editBookmarkFromList(limitedBookmarks, bookmark) }
        )
        binding.homeContainer.homeBookmarksList.adapter = adapter
        showBookmark()
    }
}

private fun MainActivityBottom.loadBookmarkUrl(bookmark: BookmarkViewModel) {
    binding.webView.loadUrl(bookmark.url)
}

// The position is taken from the list shown on the home screen.
private fun MainActivityBottom.editBookmarkFromList(shownBookmarks: List<BookmarkViewModel>, bookmark: BookmarkViewModel) {
    val index = shownBookmarks.indexOf(bookmark)
    showEditBookmarkDialog(bookmark, index)
}
