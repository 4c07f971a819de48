/*
 * Base activity that reapplies window, theme, data-collection and search-engine settings on every
 * start. These settings are read from DataStorePreferenceManager and DataStoreManager. It also
 * writes the custom_browser flag false whenever it resumes, pauses or is destroyed.
 * initDataStorePreferences must stay first in onStart, because the later steps read the lateinit
 * dataStorePreferenceManager and would throw UninitializedPropertyAccessException if it were not
 * yet set.
 */
package com.quanoro.application.utils

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.network.manager.strings.DataStoreStrings
import com.quanoro.application.ui.utils.DeviceTypeChecker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance

@Suppress("DEPRECATION")
open class BaseActivity : AppCompatActivity() {
    /**
     * A new instance is assigned on each onStart, and nothing reads it before then.
     */
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    override fun onStart() {
        super.onStart()
        initDataStorePreferences()
        initDecorView()
        initDarkMode()
        initFirebaseService()
        initDeviceCareScanTime()
        initNeptuneSearchEngineSelect()
    }

    override fun onResume() {
        super.onResume()
        // The flag is written false on resume, pause and destroy, so it can only read true between
        // a write made elsewhere and the next of these callbacks.
        DataStoreManager.initSaveBoolean("custom_browser", false)
    }

    override fun onPause() {
        super.onPause()
        DataStoreManager.initSaveBoolean("custom_browser", false)
    }

    override fun onDestroy() {
        DataStoreManager.initSaveBoolean("custom_browser", false)
        super.onDestroy()
    }

    private fun initDataStorePreferences() {
        dataStorePreferenceManager = DataStorePreferenceManager(this)
    }

    private fun initNeptuneSearchEngineSelect() {
        if ("com.quanoro.quicksearch" in listOf(
                "com.quanoro.quicksearch",
                "com.quanoro.tvsearch",
                "com.quanoro.downloader"
            )
        ) {
            val searchEngines =
                mapOf(
                    "google" to "https://www.google.com/search?q=",
                    "yandex" to "https://yandex.com/search?text=",
                    DataStoreStrings.BING_KEY to "https://www.bing.com/search?q=",
                    "duckduckgo" to "https://start.duckduckgo.com/?q=",
                    "yahoo" to "https://search.yahoo.com/search?p=",
                    "ecosia" to "https://www.ecosia.org/search?q=",
                    "baidu" to "https://www.baidu.com/s?wd=",
                    "wikipedia" to "https://en.wikipedia.org/wiki/Special:Search?search=",
                )

            // A null stored value falls back to the google key. An unknown stored key gives a null
            // searchUrl, and sengine_search then keeps whatever it held before. For example, a
            // stored "yahoo" writes that engine's query prefix.
            val searchEngineKey = dataStorePreferenceManager.getString("search_engine", "google")
            val searchUrl = searchEngines[searchEngineKey ?: "google"]

            if (searchUrl != null) {
                DataStoreManager.initSaveString("sengine_search", searchUrl)
            }
        }
    }

    private fun initDecorView() {
        // On television the window keeps its default insets handling, and edge-to-edge is not
        // enabled.
        if (!DeviceTypeChecker.isTelevisionMode(this)) {
            enableEdgeToEdge()
            WindowCompat.setDecorFitsSystemWindows(window, true)
        }
    }

    private fun initDarkMode() {
        if ("com.quanoro.quicksearch" == "com.quanoro.plus" || "com.quanoro.quicksearch" == "com.quanoro.burnfix") {
            val themeMode = dataStorePreferenceManager.getString("app_theme", "light")
            setAppTheme(themeMode)
            return
        }

        // Incognito is checked before PLUS_VERSION, so incognito always forces night mode even for
        // a plus user with a light theme stored.
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            return
        }

        // Only with PLUS_VERSION set is the stored app_theme applied; otherwise the method falls
        // through to light mode.
        if (DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            val themeMode = dataStorePreferenceManager.getString("app_theme", "light")
            setAppTheme(themeMode)
            return
        }

        // Default to light mode if no conditions are met
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

    private fun setAppTheme(theme: String?) {
        // A null or unrecognised theme string maps to light, matching the final fallback in
        // initDarkMode.
        when (theme) {
            "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "system" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    private fun initDeviceCareScanTime() {}

    /**
     * Analytics, performance and crash collection are switched together. All three are enabled
     * only when both the send_data preference and the EULA flag are true. Either one false, and
     * both default to false, turns all three off. The choice is applied again on every onStart.
     */
    private fun initFirebaseService() {
        val sendData = dataStorePreferenceManager.getBoolean("send_data", false)
        val eulaAgree = DataStoreManager.initGetBoolean("isEulaAgree", false)

        val isEnabled = sendData && eulaAgree
        FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(isEnabled)
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = isEnabled
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
    }
}
