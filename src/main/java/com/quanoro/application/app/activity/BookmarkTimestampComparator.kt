/*
 * Orders bookmarks by ascending timestamp; compareValues places null before any value.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkViewModel

internal class BookmarkTimestampComparator : Comparator<BookmarkViewModel> {
    override fun compare(o1: BookmarkViewModel, o2: BookmarkViewModel): Int =
        compareValues(o1.timestamp, o2.timestamp)
}
