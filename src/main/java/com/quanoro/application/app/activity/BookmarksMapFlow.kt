/*
 * Wraps an upstream flow whose values must be Preferences and maps each emission to a decoded
 * bookmark list through BookmarksMapCollector. Nothing runs until collect is called.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookmarksMapFlow<T>(
    private val upstream: Flow<T>,
    private val gson: Gson
) : Flow<List<BookmarkViewModel>> {
    override suspend fun collect(collector: FlowCollector<List<BookmarkViewModel>>) {
        upstream.collect(BookmarksMapCollector(collector, gson))
    }
}
