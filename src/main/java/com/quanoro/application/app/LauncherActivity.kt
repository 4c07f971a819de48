/*
 * This entry activity holds the splash screen and sends users without the setup flag to
 * SetupActivity. Otherwise it fetches version info and opens either UpdateActivity or one of the
 * two main screens. Every path ends in startActivity followed by finish.
 */
package com.quanoro.application.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.quanoro.application.app.activity.MainActivity
import com.quanoro.application.app.activity.MainActivityBottom
import com.quanoro.application.app.activity.SetupActivity
import com.quanoro.application.app.activity.UpdateActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.updater.VersionInfo
import com.quanoro.application.updater.VersionInfoRequest

class LauncherActivity : BaseActivity() {

    private val context: Context = this
    private var splashScreen: SplashScreen? = null
    /**
     * Separate from BaseActivity's private manager; it is created in onCreate before anything here
     * reads it.
     */
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    private fun initCheckAppUpdate(appName: String) {
        val versionInfoRequest = VersionInfoRequest()
        // The callback treats null as no update. A failed fetch and an up-to-date version both
        // lead to the main screen without version info, and isPlayStore is stored only when info
        // arrives.
        versionInfoRequest.fetchVersionInfo(context, appName) { versionInfo ->
            if (versionInfo != null) {
                DataStoreManager.initSaveBoolean("isPlayStore", versionInfo.isPlayStore)
                if (VersionInfoRequest.UpdateCheck.isUpdateAvailable(versionInfo.versionCode)) {
                    initAppHomeActivity(true, versionInfo)
                } else {
                    initAppHomeActivity(false, null)
                }
            } else {
                initAppHomeActivity(false, null)
            }
        }
    }

    private fun initAppHomeActivity(showUpdateActivity: Boolean, versionInfo: VersionInfo?) {
        val intent: Intent = if (showUpdateActivity) {
            val updateActivityIntent = Intent(context, UpdateActivity::class.java)
            updateActivityIntent.putExtra("version_info", versionInfo)
            updateActivityIntent
        } else {
            // A data URI from the launching intent is forwarded as website_url, and nothing is
            // added when it is null.
            val dataURI = this.intent?.dataString
            val toolLoc: String = dataStorePreferenceManager.getString(
                "toolbar_location", "top"
            ) ?: "top"
            // Any stored value other than bottom, including the top default, opens MainActivity.
            val activityClass = if (toolLoc == "bottom") {
                MainActivityBottom::class.java
            } else {
                MainActivity::class.java
            }
            val browserIntent = Intent(context, activityClass)
            if (dataURI != null) {
                browserIntent.putExtra("website_url", dataURI)
            }
            browserIntent
        }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isTabletOrientation(this)
        super.onCreate(savedInstanceState)
        dataStorePreferenceManager = DataStorePreferenceManager(context)
        /* init splash screen api. */
        splashScreen = installSplashScreen()
        // The condition is always true, so the splash never dismisses on a condition and stays
        // until this activity finishes after launching the next screen.
        splashScreen?.setKeepOnScreenCondition { true }
        val termsConditions = "setup_20230310"
        val showTc = DataStoreManager.initGetBoolean(termsConditions, false)
        if (!showTc) {
            val tsActivity = Intent(context, SetupActivity::class.java)
            startActivity(tsActivity)
            finish()
        } else {
            initCheckAppUpdate(
                appName = "quick_search"
            )
        }
    }
}
