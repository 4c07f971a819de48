/*
 * Suspends until all entries in the history DataStore are removed and the change is saved.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.edit

import com.quanoro.application.app.history.HistoryDataStore

suspend fun MainActivity.clearWebViewHistory() {
    HistoryDataStore.getHistoryDataStore(this).edit { it.clear() }
}
