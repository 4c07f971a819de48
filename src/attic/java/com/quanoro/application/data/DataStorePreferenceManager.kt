/*
 * Adapts Jetpack DataStore preferences to the androidx PreferenceDataStore interface, so
 * preference screens read and write through it. Every put runs one edit transaction and every get
 * reads the first snapshot of the data flow, each blocking the calling thread with runBlocking
 * until it finishes. Values are stored under typed keys built from the given key name.
 */
package com.quanoro.application.data

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class DataStorePreferenceManager(context: Context) : PreferenceDataStore() {

    /**
     * Holding the application context rather than the given one keeps this long-lived store from
     * retaining an Activity.
     */
    private val appContext = context.applicationContext

    override fun putString(key: String, value: String?) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[PreferencesKeys.stringKey(key)] = value ?: ""
            }
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[PreferencesKeys.booleanKey(key)] = value
            }
        }
    }

    override fun putFloat(key: String, value: Float) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[PreferencesKeys.floatKey(key)] = value
            }
        }
    }

    override fun putInt(key: String, value: Int) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[PreferencesKeys.intKey(key)] = value
            }
        }
    }

    override fun putLong(key: String, value: Long) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[PreferencesKeys.longKey(key)] = value
            }
        }
    }

    override fun getString(key: String, defValue: String?): String? = runBlocking {
        // With no stored value the default is returned, and a null default becomes "", so
        // getString("k", null) on an empty store yields "".
        appContext.dataStore.data.first()[PreferencesKeys.stringKey(key)] ?: defValue ?: ""
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = runBlocking {
        appContext.dataStore.data.first()[PreferencesKeys.booleanKey(key)] ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float = runBlocking {
        appContext.dataStore.data.first()[PreferencesKeys.floatKey(key)] ?: defValue
    }

    override fun getInt(key: String, defValue: Int): Int = runBlocking {
        appContext.dataStore.data.first()[PreferencesKeys.intKey(key)] ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long = runBlocking {
        appContext.dataStore.data.first()[PreferencesKeys.longKey(key)] ?: defValue
    }
}
