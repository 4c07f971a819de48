/*
 * Keeps simple typed key-value settings in one Preferences DataStore file named "user" and exposes
 * it as blocking calls for code that cannot suspend. The store is resolved once from the
 * application context when the object is first used and is shared by every getter and setter. Each
 * getter wraps its key in the matching typed key, takes one snapshot of the data, and falls back
 * to the caller's default. Each setter blocks until its edit has been committed.
 */
package com.quanoro.application.data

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
import com.quanoro.application.core.BaseApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object DataStoreManager {

    /**
     * The preferencesDataStore delegate builds the DataStore on first access and hands back that
     * same instance on later reads.
     */
    private val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "user")

    /**
     * Evaluated once, when the object is first touched, so BaseApplication must already supply a
     * context by then.
     */
    private val dataStore: DataStore<Preferences> = getDataStore(BaseApplication.applicationContext())

    private fun getDataStore(context: Context): DataStore<Preferences> {
        return context.userDataStore
    }

    fun initGetBoolean(key: String, defaultValue: Boolean): Boolean {
        val dataStoreKey = booleanPreferencesKey(key)

        return runBlocking {
            // first() takes the current stored snapshot and then stops collecting, so later
            // changes to the store do not reach this read.
            val preferences = dataStore.data.first()
            // A key that has never been saved gives the default; for example, initGetBoolean("x",
            // false) returns false until initSaveBoolean("x", true) has run.
            preferences[dataStoreKey] ?: defaultValue
        }
    }

    fun initGetFloat(key: String, defaultValue: Float): Float {
        val dataStoreKey = floatPreferencesKey(key)

        return runBlocking {
            val preferences = dataStore.data.first()
            preferences[dataStoreKey] ?: defaultValue
        }
    }

    fun initGetInt(key: String, defaultValue: Int): Int {
        val dataStoreKey = intPreferencesKey(key)

        return runBlocking {
            val preferences = dataStore.data.first()
            preferences[dataStoreKey] ?: defaultValue
        }
    }

    fun initGetLong(key: String, defaultValue: Long): Long {
        val dataStoreKey = longPreferencesKey(key)

        return runBlocking {
            val preferences = dataStore.data.first()
            preferences[dataStoreKey] ?: defaultValue
        }
    }

    fun initGetString(key: String, defaultValue: String): String {
        val dataStoreKey = stringPreferencesKey(key)

        return runBlocking {
            val preferences = dataStore.data.first()
            preferences[dataStoreKey] ?: defaultValue
        }
    }

    fun initSaveBoolean(key: String, value: Boolean) {
        val dataStoreKey = booleanPreferencesKey(key)

        // runBlocking holds the calling thread until edit returns, which happens only after the
        // change is written. A getter called next therefore sees the new value.
        runBlocking {
            dataStore.edit { preferences ->
                preferences[dataStoreKey] = value
            }
        }
    }

    fun initSaveFloat(key: String, value: Float) {
        val dataStoreKey = floatPreferencesKey(key)

        runBlocking {
            dataStore.edit { preferences ->
                preferences[dataStoreKey] = value
            }
        }
    }

    fun initSaveInt(key: String, value: Int) {
        val dataStoreKey = intPreferencesKey(key)

        runBlocking {
            dataStore.edit { preferences ->
                preferences[dataStoreKey] = value
            }
        }
    }

    fun initSaveLong(key: String, value: Long) {
        val dataStoreKey = longPreferencesKey(key)

        runBlocking {
            dataStore.edit { preferences ->
                preferences[dataStoreKey] = value
            }
        }
    }

    /**
     * Overwrites any existing string stored under the same key.
     */
    fun initSaveString(key: String, value: String) {
        val dataStoreKey = stringPreferencesKey(key)

        runBlocking {
            dataStore.edit { preferences ->
                preferences[dataStoreKey] = value
            }
        }
    }
}
