/*
 * Hands the history view model to HistoryDataStore for adding or updating, passing the application
 * context instead of the activity itself.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.history.HistoryDataStore
import com.quanoro.application.history.HistoryViewModel

internal suspend fun onPageFinishedHistory(activity: MainActivity, historyViewModel: HistoryViewModel) {
    HistoryDataStore.addOrUpdateHistoryItem(activity.applicationContext, historyViewModel)
}
