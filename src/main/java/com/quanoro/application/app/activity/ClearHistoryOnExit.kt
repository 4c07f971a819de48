/*
 * Removes every entry from the history DataStore, suspending until the edit is written.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.edit

import com.quanoro.application.app.history.HistoryDataStore

suspend fun MainActivity.clearHistoryOnExit() {
    HistoryDataStore.getHistoryDataStore(this).edit { it.clear() }
}
