/*
 * Wraps one Preferences DataStore file named "user" in blocking get and save calls for string,
 * int, long, float and boolean values. Each getter builds a typed key from the name, waits for the
 * store's first emitted snapshot, and returns the stored value or the caller's default. Each saver
 * writes one value in an edit transaction. Every call blocks the calling thread until the disk
 * read or write finishes.
 */
package com.quanoro.application.app.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.quanoro.application.app.MainApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object DataStoreManager {
  /**
   * The delegate must exist once per process for a given file name, which declaring it inside this
   * singleton ensures.
   */
  private val Context.dataStore by preferencesDataStore("user")
  /**
   * Resolved when the object is first touched, so MainApplication's context must already be
   * available.
   */
  private val dataStore = MainApplication.applicationContext().dataStore
  fun initGetString(
    key: String,
    defaultValue: String
  ): String {
    val dataStoreKey = stringPreferencesKey(key)
    // first() reads only the current snapshot, so later changes are not observed; an absent key
    // yields defaultValue.
    return runBlocking { dataStore.data.first()[dataStoreKey] ?: defaultValue }
  }

  fun initSaveString(
    key: String,
    value: String
  ) {
    val dataStoreKey = stringPreferencesKey(key)
    // edit returns only after the change is persisted, so a following get sees the new value.
    runBlocking { dataStore.edit { it[dataStoreKey] = value } }
  }

  fun initGetInt(
    key: String,
    defaultValue: Int
  ): Int {
    val dataStoreKey = intPreferencesKey(key)
    return runBlocking { dataStore.data.first()[dataStoreKey] ?: defaultValue }
  }

  fun initSaveInt(
    key: String,
    value: Int
  ) {
    val dataStoreKey = intPreferencesKey(key)
    runBlocking { dataStore.edit { it[dataStoreKey] = value } }
  }

  fun initGetLong(
    key: String,
    defaultValue: Long
  ): Long {
    val dataStoreKey = longPreferencesKey(key)
    return runBlocking { dataStore.data.first()[dataStoreKey] ?: defaultValue }
  }

  fun initSaveLong(
    key: String,
    value: Long
  ) {
    val dataStoreKey = longPreferencesKey(key)
    runBlocking { dataStore.edit { it[dataStoreKey] = value } }
  }

  fun initGetFloat(
    key: String,
    defaultValue: Float
  ): Float {
    val dataStoreKey = floatPreferencesKey(key)
    return runBlocking { dataStore.data.first()[dataStoreKey] ?: defaultValue }
  }

  fun initSaveFloat(
    key: String,
    value: Float
  ) {
    val dataStoreKey = floatPreferencesKey(key)
    runBlocking { dataStore.edit { it[dataStoreKey] = value } }
  }

  fun initGetBoolean(
    key: String,
    defaultValue: Boolean
  ): Boolean {
    val dataStoreKey = booleanPreferencesKey(key)
    return runBlocking { dataStore.data.first()[dataStoreKey] ?: defaultValue }
  }

  fun initSaveBoolean(
    key: String,
    value: Boolean
  ) {
    val dataStoreKey = booleanPreferencesKey(key)
    runBlocking { dataStore.edit { it[dataStoreKey] = value } }
  }

  /**
   * Compile-time constant; no method here reads or writes it.
   */
  const val EULA_VERSION = "setup_20230310"
}
