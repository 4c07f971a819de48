/*
 * Wipes every saved history entry by clearing the DataStore that HistoryDataStore returns for the
 * bottom's context, in one suspending edit.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.edit
import com.quanoro.application.history.HistoryDataStore

class ClearWebViewHistoryDialog(
    private val bottom: MainActivityBottom,
) {
    suspend operator fun invoke() {
        val dataStore = HistoryDataStore.getHistoryDataStore(bottom.context)
        dataStore.edit {
            it.clear()
        }
    }
}
