/*
 * Empties the history preferences store, the same store the exit-time clearing targets, in one
 * suspending edit.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.edit
import com.quanoro.application.history.HistoryDataStore

internal suspend fun clearWebViewHistory(activity: MainActivity) {
    val dataStore = HistoryDataStore.getHistoryDataStore(activity.context)
    dataStore.edit { preferences -> preferences.clear() }
}
