/*
 * Records a finished page in history by passing the given HistoryViewModel, with the bottom's
 * application context, to HistoryDataStore.addOrUpdateHistoryItem, and suspends until that call
 * returns.
 */
package com.quanoro.application.activity.main

import com.quanoro.application.history.HistoryDataStore
import com.quanoro.application.history.HistoryViewModel

class NeptuneWebViewClientPageFinished(
    private val bottom: MainActivityBottom,
    private val history: HistoryViewModel,
) {
    suspend operator fun invoke() {
        HistoryDataStore.addOrUpdateHistoryItem(
            context = bottom.applicationContext,
            history = history,
        )
    }
}
