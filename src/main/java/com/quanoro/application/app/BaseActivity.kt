/*
 * On every start, this shared activity base rebuilds its preference reader, then applies window
 * insets, night mode, the Firebase collection switches and a stored search URL, in that order.
 * Night mode and the search URL read from the per-activity preference manager, while the
 * incognito, plus and setup flags come from DataStoreManager. Because of that split,
 * initDataStorePreferences has to run first in onStart. The custom_browser flag is set back to
 * false on resume, pause and destroy.
 */
package com.quanoro.application.app

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.google.android.material.internal.JaV.QOQKLhM
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import yb.uS.yTFu

open class BaseActivity : AppCompatActivity() {

    /**
     * Private to this class, so subclasses that need preferences must hold their own instance; it
     * is assigned again on every onStart.
     */
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    private fun initDataStorePreferences() {
        dataStorePreferenceManager = DataStorePreferenceManager(this)
    }

    /**
     * In TV mode both calls are skipped and the window keeps its default inset handling.
     */
    private fun initDecorView() {
        /* early exit on tv mode. */
        if (DeviceTypeChecker.isTelevisionMode(this)) return

        /* draw behind the system bars. */
        enableEdgeToEdge()

        // Runs after enableEdgeToEdge and turns fitting content inside the system bars back on,
        // which enableEdgeToEdge had turned off.
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }

    /**
     * Incognito wins over everything and forces night mode. Only plus users get their stored
     * app_theme, and everyone else is forced to light. Example: INCOGNITO_MODE false, PLUS_VERSION
     * true and app_theme dark give MODE_NIGHT_YES.
     */
    private fun initDarkMode() {
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            if (DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
                val theme = dataStorePreferenceManager.getString("app_theme", "light") ?: "light"
                setAppTheme(theme)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    /**
     * Analytics, Performance and Crashlytics share one condition. Each is enabled only when the
     * user opted in through send_data and the setup flag is also set, so a user who opted in but
     * never finished setup still has all three off.
     */
    private fun initFirebaseService() {
        val userOptInStats = dataStorePreferenceManager.getBoolean("send_data", false)
        val tcDate = "setup_20230310"
        val showTc = DataStoreManager.initGetBoolean(tcDate, false)
        val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        analytics.setAnalyticsCollectionEnabled(
            userOptInStats && showTc
        )
        val enableFirebasePerformance = userOptInStats && showTc
        val firebasePerformance = FirebasePerformance.getInstance()
        firebasePerformance.isPerformanceCollectionEnabled = enableFirebasePerformance
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        val enableCrashlyticsSDK = userOptInStats && showTc
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(enableCrashlyticsSDK)
    }

    private fun initDeviceCareScanTime() {

    }

    private fun initNeptuneSearchEngineSelect() {
        val plusList = listOf(
            "com.quanoro.quicksearch",
            "com.quanoro.tvsearch",
            "com.quanoro.downloader"
        )
        val isPlus = plusList.contains("com.quanoro.quicksearch")

        if (isPlus) {
            val defaultEngine = yTFu.DtiMsFIJBWmNXXs
            val engineMap = mapOf(
                defaultEngine to "https://www.google.com/search?q=",
                "yandex" to "https://yandex.com/search?text=",
                "bing" to "https://www.bing.com/search?q=",
                "duckduckgo" to "https://start.duckduckgo.com/?q=",
                "yahoo" to "https://search.yahoo.com/search?p=",
                "ecosia" to "https://www.ecosia.org/search?q=",
                "baidu" to "https://www.baidu.com/s?wd=",
                "wikipedia" to "https://en.wikipedia.org/wiki/Special:Search?search="
            )
            // A missing or null stored choice falls back to the default engine key. A stored key
            // that is not in engineMap gives a null URL and leaves sengine_search unchanged.
            val currentEngine: String = dataStorePreferenceManager.getString(QOQKLhM.bIHriqrsa, defaultEngine) ?: defaultEngine
            val searchUrl = engineMap[currentEngine]
            if (searchUrl != null) {
                DataStoreManager.initSaveString("sengine_search", searchUrl)
            }
        }
    }

    /**
     * Any option string other than light, dark or system falls back to light, the same as the
     * explicit light case.
     */
    private fun setAppTheme(option: String) {
        when (option) {
            "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "system" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * The preference manager must exist before initDarkMode, initFirebaseService and the
     * search-engine step read it.
     */
    override fun onStart() {
        super.onStart()
        initDataStorePreferences()
        initDecorView()
        initDarkMode()
        initFirebaseService()
        initDeviceCareScanTime()
        initNeptuneSearchEngineSelect()
    }

    override fun onPause() {
        super.onPause()
        DataStoreManager.initSaveBoolean("custom_browser", false)
    }

    override fun onDestroy() {
        DataStoreManager.initSaveBoolean("custom_browser", false)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        DataStoreManager.initSaveBoolean("custom_browser", false)
    }
}
