/*
 * Saves or updates one page-history entry through HistoryDataStore, passing the application
 * context instead of the activity.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.history.HistoryViewModel

suspend fun MainActivityBottom.recordPageHistory(history: HistoryViewModel) {
    HistoryDataStore.addOrUpdateHistoryItem(applicationContext, history)
}
