package com.quanoro.application.app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStorePreferenceManagerTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun clearSettings() {
        // The "settings" DataStore is one per process and outlives a test: empty it first.
        @Suppress("UNCHECKED_CAST")
        val store = Class.forName("com.quanoro.application.app.preferences.DataStorePreferenceManagerKt")
            .getDeclaredMethod("getDataStore", Context::class.java)
            .apply { isAccessible = true }
            .invoke(null, context) as DataStore<Preferences>
        runBlocking { store.edit { it.clear() } }
    }

    @Test
    fun valuesWrittenByOneManagerAreReadByAnother() {
        DataStorePreferenceManager(context).apply {
            putBoolean("block_ads", true)
            putString("search_engine", "bing")
            putInt("launch_count", 5)
            putLong("last_check", 1234567890123L)
            putFloat("text_zoom", 1.25f)
        }
        val other = DataStorePreferenceManager(context)
        assertTrue(other.getBoolean("block_ads", false))
        assertEquals("bing", other.getString("search_engine", "google"))
        assertEquals(5, other.getInt("launch_count", 0))
        assertEquals(1234567890123L, other.getLong("last_check", 0L))
        assertEquals(1.25f, other.getFloat("text_zoom", 1f), 0f)

        other.putString("search_engine", "duckduckgo")
        assertEquals("duckduckgo", DataStorePreferenceManager(context).getString("search_engine", null))
    }

    @Test
    fun missingKeysGiveTheDefaultAndNullStringsBecomeEmpty() {
        val settings = DataStorePreferenceManager(context)
        assertEquals("top", settings.getString("toolbar_location", "top"))
        assertEquals("", settings.getString("toolbar_location", null))
        assertEquals(7, settings.getInt("launch_count", 7))

        settings.putString("homepage_url", null)
        assertEquals("", settings.getString("homepage_url", "neptune://start"))
    }
}
