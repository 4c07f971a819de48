/*
 * Empties every key in the preferences handed in by the caller's DataStore edit block.
 */
package com.quanoro.application.activity.main

import androidx.datastore.preferences.core.MutablePreferences

class ExitPopupClearPreferences {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
