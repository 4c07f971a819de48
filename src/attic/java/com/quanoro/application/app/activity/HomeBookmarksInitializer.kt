/*
 * Loads saved bookmarks into the activity and wires them to the home list. initialize keeps a
 * timestamp-sorted copy of every bookmark in activity.bookmarks, builds a separate capped list for
 * the home adapter, attaches that adapter to the home list view and then calls showBookmark. A
 * click on an item opens its URL in the web view, and a long press opens the edit dialog with the
 * item's index in the capped list.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.quanoro.application.app.bookmark.HomeBookmarkAdapter
import f3.sVBm.cJRCgOOEi

class HomeBookmarksInitializer(private val activity: MainActivity) {

    suspend fun initialize() {
        // 1. Membaca dan mengurutkan bookmark
        val bookmarkData = activity.getBookmarks(
            context = activity.applicationContext
        )
        activity.bookmarks = ArrayList(
            bookmarkData.sortedBy { it.timestamp }
        )
        // The bookmarks are read a second time and kept in stored order, not sorted; with
        // maxBookmarkCount 5 and 8 stored entries, only the first 5 reach the home list.
        val bookmarksHome = activity.getBookmarks(
            context = activity.applicationContext
        ).let { rawBookmarks ->
            if (rawBookmarks.size > activity.maxBookmarkCount) {
                rawBookmarks.take(
                    n = activity.maxBookmarkCount
                )
            } else {
                rawBookmarks
            }
        }

        // 2. Mengonfigurasi adapter untuk ditampilkan
        activity.adapter = HomeBookmarkAdapter(
            bookmarkList = ArrayList(
                bookmarksHome
            ),
            onItemClick = { bookmark -> loadBookmarkInWebView(activity, bookmark)},
            onItemLongPress = { bookmark -> openEditDialogForBookmark(activity, bookmarksHome, bookmark)
            }
        )

        val activityBinding = activity.binding
            ?: throw UninitializedPropertyAccessException(
                cJRCgOOEi.EXrtZOLKjEXI
        )


        activityBinding.homeContainer.homeBookmarksList.adapter =
            activity.adapter ?: throw UninitializedPropertyAccessException(
            "adapter"
        )

        activity.showBookmark()
    }

    companion object {
        private fun openEditDialogForBookmark(
            activity: MainActivity, bookmarksHome: List<BookmarkViewModel>, bookmark: BookmarkViewModel
        ) {
            // indexOf uses equality, so duplicates map to the first match and an absent bookmark
            // gives -1.
            activity.showEditBookmarkDialog(bookmark, bookmarksHome.indexOf(bookmark))
        }

        private fun loadBookmarkInWebView(
            activity: MainActivity,
            bookmark: BookmarkViewModel
        ) {
            val mainActivityBinding = activity.binding
                ?: throw UninitializedPropertyAccessException(
                    "binding"
            )
            mainActivityBinding.webView.loadUrl(bookmark.url)
        }
    }
}
