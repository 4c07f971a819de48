/*
 * Decides where the app goes on launch. onCreate asks FetchApplicationJson for an EULA version
 * check and opens SetupActivity when that check returns true or the stored agreement flag is
 * false. Otherwise it fetches version info and opens either UpdateActivity or a main activity, and
 * that activity is chosen by the stored toolbar location. onStart holds the splash screen and
 * starts a background save of remote JSON. Each route finishes the launcher after starting its
 * target.
 */
package com.quanoro.application.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen

import com.quanoro.application.activity.main.MainActivity
import com.quanoro.application.activity.main.MainActivityBottom
import com.quanoro.application.activity.main.SetupActivity
import com.quanoro.application.activity.main.UpdateActivity
import com.quanoro.application.config.updater.VersionInfo
import com.quanoro.application.config.updater.VersionInfoRequest
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.data.remote.FetchApplicationJson
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity

class LauncherActivity : BaseActivity() {

    /**
     * Holds this activity as the Context passed to intents, requests and fetch helpers.
     */
    private val context: Context = this

    private lateinit var splashScreen: SplashScreen

    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    @Suppress("ConstPropertyName")
    companion object {
        private const val versionInfoKey = "version_info"
        private const val eulaAgreement = "isEulaAgree"
        private const val websiteUrl = "website_url"
    }

    private fun initAppHomeActivity(isUpdateAvailable: Boolean, versionInfo: VersionInfo?) {

        // An available update takes priority, so the main screen and any launch URL are skipped on
        // that path.
        val intent = if (isUpdateAvailable) {
            Intent(context, UpdateActivity::class.java).apply {
                putExtra(versionInfoKey, versionInfo)
            }
        } else {

            val baseIntent = getIntent()
            // dataString is the launch intent's data URI as text, such as the link of a VIEW
            // intent. It is null for a plain launch, and then no URL extra is added.
            val url = baseIntent?.dataString

            // Only the exact value "bottom" selects MainActivityBottom. A missing key reads as
            // "top", so it and any other value open MainActivity.
            val activityClass = if (dataStorePreferenceManager.getString(
                    "toolbar_location", "top"
                ) == "bottom"
            ) MainActivityBottom::class.java else MainActivity::class.java

            Intent(context, activityClass).apply {
                if (url != null) putExtra(websiteUrl, url)
            }
        }

        startActivity(intent)
        // Removes the launcher from the back stack, so Back does not return to the splash.
        finish()
    }

    private fun initCheckAppUpdate(projectName: String) {
        VersionInfoRequest().fetchVersionInfo(context, projectName) {
            // A null result from the version request falls through to the main screen, so a failed
            // check never blocks startup.
            if (it != null) {

                // Persists the isPlayStore flag before routing, whichever screen follows.
                DataStoreManager.initSaveBoolean("isPlayStore", it.isPlayStore)

                if (VersionInfoRequest.UpdateCheck.isUpdateAvailable(it.versionCode))
                    initAppHomeActivity(true, it)
                else
                    initAppHomeActivity(false, null)
            } else
                initAppHomeActivity(false, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        DisplayOrientationManager.isTabletOrientation(this)

        super.onCreate(savedInstanceState)

        dataStorePreferenceManager = DataStorePreferenceManager(this)

        // Read once before the asynchronous check; the callback uses this captured value.
        val isEulaAccepted = DataStoreManager.initGetBoolean(eulaAgreement, false)

        FetchApplicationJson().fetchAndCheckEulaVersion(context) {
            // True forces setup even when the user accepted the EULA before.
            if (it) {
                startActivity(Intent(context, SetupActivity::class.java)).also { finish() }
            } else {
                if (!isEulaAccepted) {
                    startActivity(Intent(context, SetupActivity::class.java)).also { finish() }
                } else {
                    initCheckAppUpdate("quick_search")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        splashScreen = SplashScreen.installSplashScreen(this).apply {
            // The condition is always true, so the splash stays visible until this activity is
            // replaced by the next one.
            setKeepOnScreenCondition {
                true
            }
        }

        // The callback is empty, so routing never waits on this save.
        FetchApplicationJson().fetchAndSaveJsonToDataStore(context) {}
    }
}
