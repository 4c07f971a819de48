package com.quanoro.application.app.activity

import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.history.HistoryViewModel

/**
 * Adds or updates a [HistoryViewModel] to the DataStore.
 */
suspend fun MainActivity.addPageToHistory(history: HistoryViewModel) {
    // Whether an existing entry is updated or a new one added is left to HistoryDataStore.
    HistoryDataStore.addOrUpdateHistoryItem(applicationContext, history)
}
