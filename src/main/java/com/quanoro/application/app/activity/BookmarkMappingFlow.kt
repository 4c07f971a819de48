/*
 * Wraps a preferences flow so that each snapshot it emits is decoded into a bookmark list by a
 * BookmarkMapCollector.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.Preferences

import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkMappingFlow(
    private val upstream: Flow<Preferences>,
    private val mapper: Gson
) : Flow<List<BookmarkViewModel>> {
    override suspend fun collect(collector: FlowCollector<List<BookmarkViewModel>>) {
        // Nothing runs until collect is called, and each call starts its own upstream collection.
        upstream.collect(BookmarkMapCollector(collector, mapper))
    }
}
