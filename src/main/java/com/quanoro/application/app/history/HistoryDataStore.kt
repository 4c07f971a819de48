/*
 * Persists browsing history in a Preferences DataStore file named history. The entries are kept as
 * a string set under the key history, and each string is one Gson-encoded HistoryViewModel. Adding
 * reads the whole set, decodes the entries to find a match, and writes the set back inside one
 * edit transaction. Reading decodes the first snapshot of the set, and clearing empties the whole
 * file.
 */
package com.quanoro.application.app.history

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object HistoryDataStore {
    /**
     * The delegate keeps one DataStore per process for this file; DataStore allows only one active
     * instance per file, so every access here goes through this property.
     */
    val Context.historyDataStore: DataStore<Preferences> by preferencesDataStore(name = "history")

    /**
     * The extension getter of historyDataStore already has this JVM signature, so the function is
     * exposed to Java as historyDataStoreOf to avoid the clash.
     */
    @JvmName("historyDataStoreOf")
    fun getHistoryDataStore(context: Context) = context.historyDataStore

    suspend fun saveHistory(context: Context, item: HistoryViewModel) = addOrUpdateHistoryItem(context, item)

    suspend fun clearHistory(context: Context) = context.historyDataStore.edit { it.clear() }

    suspend fun addOrUpdateHistoryItem(context: Context, newItem: HistoryViewModel) {
        context.historyDataStore.edit { preferences ->
            val key = stringSetPreferencesKey("history")
            val set = preferences[key]?.toMutableSet() ?: mutableSetOf()
            val gson = Gson()

            // An entry matches only when both url and title are equal, so the same address saved
            // under a new title becomes a separate entry; every stored string is decoded, which
            // makes each add linear in the size of the history.
            val existingItemJson = set.find { jsonString ->
                val existingItem = gson.fromJson(jsonString, HistoryViewModel::class.java)
                existingItem.url == newItem.url && existingItem.title == newItem.title
            }
            // An already visited page only gets a fresh timestamp instead of a second entry
            if (existingItemJson != null) {
                set.remove(existingItemJson)
                val existingItem = gson.fromJson(existingItemJson, HistoryViewModel::class.java)
                // The stored entry keeps its own title, url and favicon, and only its timestamp is
                // set to the current time; newItem's timestamp is ignored in this case.
                existingItem.timestamp = System.currentTimeMillis()
                set.add(gson.toJson(existingItem))
            } else {
                set.add(gson.toJson(newItem))
            }

            preferences[key] = set
        }
    }

    suspend fun getHistory(context: Context): List<HistoryViewModel> {
        val gson = Gson()
        return context.historyDataStore.data
          .map { preferences ->
              val set = preferences[stringSetPreferencesKey("history")] ?: emptySet()
              // Entries come back in the set's iteration order rather than by timestamp, so any
              // sorting is up to the caller; a missing key yields an empty list.
              set.map { jsonString ->
                  gson.fromJson(jsonString, HistoryViewModel::class.java)
              }
          }.first()
    }
}
