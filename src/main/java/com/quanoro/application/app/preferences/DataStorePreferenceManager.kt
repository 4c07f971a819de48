/*
 * Adapts the androidx PreferenceDataStore callbacks to a single DataStore file named settings.
 * Each getter reads one snapshot of the stored preferences and returns the supplied default when
 * the key is absent. Each setter runs one edit transaction. Keys are built on each call from the
 * given name and the method's value type.
 */
package com.quanoro.application.app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.preference.PreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Declared at top level so every manager instance shares one DataStore for this file, because
 * DataStore allows only one active instance per file in a process.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

// Backs preference screens with Jetpack DataStore; every read and write blocks until it completes.
internal class DataStorePreferenceManager(context: Context) : PreferenceDataStore() {

    // Keeps the application context, so a manager built from an activity holds no reference to
    // that activity.
    private val appContext = context.applicationContext

    // first() takes only the current snapshot instead of collecting the flow; for example, a
    // missing key with defValue true returns true.
    override fun getBoolean(key: String, defValue: Boolean): Boolean = runBlocking {
        appContext.dataStore.data.first()[booleanPreferencesKey(key)] ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float = runBlocking {
        appContext.dataStore.data.first()[floatPreferencesKey(key)] ?: defValue
    }

    override fun getInt(key: String, defValue: Int): Int = runBlocking {
        appContext.dataStore.data.first()[intPreferencesKey(key)] ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long = runBlocking {
        appContext.dataStore.data.first()[longPreferencesKey(key)] ?: defValue
    }

    // Never returns null: a missing key with a null default yields an empty string.
    override fun getString(key: String, defValue: String?): String? = runBlocking {
        appContext.dataStore.data.first()[stringPreferencesKey(key)] ?: defValue ?: ""
    }

    override fun putBoolean(key: String, value: Boolean) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[booleanPreferencesKey(key)] = value
            }
        }
    }

    override fun putFloat(key: String, value: Float) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[floatPreferencesKey(key)] = value
            }
        }
    }

    override fun putInt(key: String, value: Int) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[intPreferencesKey(key)] = value
            }
        }
    }

    override fun putLong(key: String, value: Long) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[longPreferencesKey(key)] = value
            }
        }
    }

    // A null value is stored as an empty string rather than removing the key, so later reads
    // return that empty string and not the caller's default.
    override fun putString(key: String, value: String?) {
        runBlocking {
            appContext.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value ?: ""
            }
        }
    }
}
