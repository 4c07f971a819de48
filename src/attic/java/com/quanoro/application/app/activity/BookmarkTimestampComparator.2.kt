/*
 * Orders bookmark entries by ascending timestamp, casting both arguments to BookmarkViewModel, so
 * other element types throw.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkViewModel

class BookmarkTimestampComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as BookmarkViewModel).timestamp, (b as BookmarkViewModel).timestamp)
    }
}
