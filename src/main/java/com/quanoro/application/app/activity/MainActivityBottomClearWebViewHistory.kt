/*
 * Clears every key in the history DataStore through one suspending edit, and touches no WebView
 * object.
 */
package com.quanoro.application.app.activity

import androidx.datastore.preferences.core.edit
import com.quanoro.application.app.history.HistoryDataStore

suspend fun MainActivityBottom.clearWebViewHistory() {
    val historyDataStore = HistoryDataStore.getHistoryDataStore(this)
    historyDataStore.edit {
        it.clear()
    }
}
