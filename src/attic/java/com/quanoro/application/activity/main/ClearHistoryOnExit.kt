/*
 * Wipes every key from the history preferences store in a single edit, using the activity's
 * context to reach it.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.edit
import com.quanoro.application.history.HistoryDataStore

internal suspend fun clearHistoryOnExit(activity: MainActivity) {
    val dataStore = HistoryDataStore.getHistoryDataStore(activity.context)
    dataStore.edit { preferences -> preferences.clear() }
}
