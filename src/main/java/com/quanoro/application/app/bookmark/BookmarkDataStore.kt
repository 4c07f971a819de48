/*
 * Stores bookmarks in the Preferences DataStore named bookmarks as one string set, with each
 * element a bookmark serialized to JSON with Gson, and exposes a second store for home bookmarks.
 * saveBookmark adds inside an edit transaction, and getBookmarks takes one snapshot and decodes
 * every element.
 */
package com.quanoro.application.app.bookmark

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object BookmarkDataStore {

    val Context.bookmarkDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "bookmarks"
    )
    val Context.homeBookmarkDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "bookmarks_home"
    )
    // The home bookmarks are kept as one JSON list, in the order they were added.
    val HOME_BOOKMARKS_KEY = stringPreferencesKey("home_bookmarks")

    /**
     * JvmName is needed because the extension properties above already compile to getters with
     * this same JVM signature.
     */
    @JvmName("bookmarkDataStoreOf")
    fun getBookmarkDataStore(context: Context) = context.bookmarkDataStore

    @JvmName("homeBookmarkDataStoreOf")
    fun getHomeBookmarkDataStore(context: Context) = context.homeBookmarkDataStore

    // Function to get all bookmarks
    suspend fun getBookmarks(context: Context): List<BookmarkViewModel> {
        val gson = Gson()
        return context.bookmarkDataStore.data
            .map { preferences ->
                val bookmarksJsonSet = preferences[stringSetPreferencesKey("bookmarks")] ?: emptySet()
                // Set order is not save order, so the list has no guaranteed order, and an element
                // Gson cannot parse throws here.
                bookmarksJsonSet.map { gson.fromJson(it, BookmarkViewModel::class.java) }
            }.first()
    }


    suspend fun saveBookmark(context: Context, bookmark: BookmarkViewModel) {
        val gson = Gson()
        val bookmarkJson = gson.toJson(bookmark)
        context.bookmarkDataStore.edit { preferences ->
            val currentBookmarks = preferences[stringSetPreferencesKey("bookmarks")]?.toMutableSet()
                ?: mutableSetOf()
            // Whole JSON strings are compared, so saving an identical bookmark twice keeps one
            // entry, while changing any field adds a second.
            currentBookmarks.add(bookmarkJson)
            preferences[stringSetPreferencesKey("bookmarks")] = currentBookmarks
        }
    }
}
