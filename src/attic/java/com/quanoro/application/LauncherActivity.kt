/*
 * Entry activity that picks the first real screen at launch. If the dated setup flag is unset it
 * opens setup; otherwise, after an optional version lookup, it opens either the update screen or
 * one of two main screens chosen by toolbar_location. It finishes itself after starting the next
 * activity. Any exception during startup opens the crash dialog instead.
 */
package com.quanoro.application

import N.g_2

import androidx.activity.OnBackPressedCallback

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher

import com.quanoro.application.activity.MainActivity
import com.quanoro.application.activity.MainActivityBottom
import com.quanoro.application.activity.SetupActivity
import com.quanoro.application.activity.UpdateActivity
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.RotationMode
import com.quanoro.application.updater.VersionInfo
import com.quanoro.application.updater.VersionInfoRequest

class LauncherActivity : BaseActivity() {

    private val context = this
    private var splashScreen: g_2? = null
    private val updaterFileName = "quick_search"

    override fun onCreate(savedInstanceState: Bundle?) {
        RotationMode.setTabletMode(this)
        super.onCreate(savedInstanceState)
        splashScreen = g_2(context).apply {
            a.a()
        }
        // Keep the splash screen on screen until this activity is replaced
        splashScreen?.a?.b { true }

        try {
            // Only this one dated key counts: a user with no value for it goes to setup, and this
            // activity starts nothing else in that case.
            val setupSetup: Boolean = AppConfig.prefs.getBoolean("setup_20230310", false)
            if (!setupSetup) {
                startActivity(Intent(context, SetupActivity::class.java))
                finish()
            } else {
                initCheckAppUpdate(updaterFileName)
            }

            if (Build.VERSION.SDK_INT >= 33) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) { finish() }
            } else {
                onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        finish()
                    }
                })
            }
        } catch (e: Exception) {
            CrashDialog.initDialog(this)
        }
    }

    private fun initAppHomeActivity(update: Boolean, versionInfo: VersionInfo?) {
        // Inside this initializer, intent still refers to the activity's launching intent. Any
        // data string it carried is forwarded as website_url; a null data string adds no extra.
        val intent = if (update) {
            Intent(context, UpdateActivity::class.java).apply {
                putExtra("version_info", versionInfo)
            }
        } else {
            val intentData = intent?.dataString
            val toolbarLocation: String? = AppConfig.prefs.getString("toolbar_location", "top")
            // Any value other than bottom opens MainActivity, including the top default and a
            // missing key.
            val activity: Class<*> = when (toolbarLocation) {
                "bottom" -> MainActivityBottom::class.java
                else -> MainActivity::class.java
            }
            Intent(context, activity).apply {
                if (intentData != null) {
                    putExtra("website_url", intentData)
                }
            }
        }
        startActivity(intent)
        finish()
    }

    /**
     * Every path calls initAppHomeActivity exactly once. Below API 28, or when the lookup returns
     * null, the main screen opens with no update prompt. isPlayStore is stored only when version
     * info arrives.
     */
    private fun initCheckAppUpdate(updaterFileName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            VersionInfoRequest().fetchVersionInfo(context, updaterFileName) { versionInfo ->
                if (versionInfo != null) {
                    AppConfig.initSaveBoolean("isPlayStore", versionInfo.isPlayStore)
                    // The update decision rests only on the fetched versionCode; the whole
                    // VersionInfo is passed on only when an update is reported.
                    val updateAvailable = VersionInfoRequest.UpdateCheck.isUpdateAvailable(versionInfo.versionCode)
                    if (updateAvailable) {
                        initAppHomeActivity(true, versionInfo)
                    } else {
                        initAppHomeActivity(false, null)
                    }
                } else {
                    initAppHomeActivity(false, null)
                }
            }
        } else {
            initAppHomeActivity(false, null)
        }
    }

}
