/*
 * Erases every key in the history DataStore in one edit and suspends until the write completes.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.edit
import com.quanoro.application.app.history.HistoryDataStore

suspend fun MainActivityBottom.clearHistoryOnExit() {
    val historyDataStore = HistoryDataStore.getHistoryDataStore(this)
    historyDataStore.edit {
        it.clear()
    }
}
