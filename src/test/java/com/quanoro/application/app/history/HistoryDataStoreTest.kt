/*
 * Checks how HistoryDataStore stores revisits under Robolectric: saving the same page twice keeps
 * one entry and gives it a fresh time, while the same address under another title is kept as a
 * separate entry. The store is emptied before each test, and each suspend call runs inside
 * runBlocking.
 */
package com.quanoro.application.app.history

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryDataStoreTest {

    /**
     * The getter fetches the application on every access instead of holding one instance.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun clearStore() = runBlocking {
        // The DataStore is one per process and outlives a test: empty it first.
        HistoryDataStore.clearHistory(context)
        // Unit makes runBlocking return Unit, so this setup method returns void as JUnit requires.
        Unit
    }

    @Test
    fun aRevisitedPageGetsANewTimestampInsteadOfASecondEntry() = runBlocking {
        // The page starts with a timestamp of 1000.
        val page = HistoryViewModel("Example", "https://example.com/", "https://example.com/favicon.ico", 1000L)
        val before = System.currentTimeMillis()
        HistoryDataStore.saveHistory(context, page)
        // The second save has a timestamp of 2000, yet the store still keeps a single entry for
        // the address.
        HistoryDataStore.saveHistory(context, page.copy(timestamp = 2000L))

        val entry = HistoryDataStore.getHistory(context).single()
        assertEquals("https://example.com/", entry.url)
        // The timestamp is at least the time taken before the saves, so the store sets its own
        // current time and ignores both 1000 and 2000.
        assertTrue("timestamp refreshed", entry.timestamp >= before)

        // The same address under another title is kept as its own entry.
        HistoryDataStore.addOrUpdateHistoryItem(context, page.copy(title = "Example Domain"))
        // Two titles for one address give two entries.
        assertEquals(setOf("Example", "Example Domain"), HistoryDataStore.getHistory(context).map { it.title }.toSet())
    }
}
