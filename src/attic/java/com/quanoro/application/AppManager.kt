/*
 * Application class that runs once per process start. It publishes itself for static context
 * lookups, loads preferences and registers a license receiver. It then reconciles the stored
 * PLUS_VERSION flag with the installed companion packages. Each checker reads flags written by the
 * one before it, so their order decides which settings a user ends up with.
 */
package com.quanoro.application

import O1.a_2
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.quanoro.application.license.GetPlusLicenseReceiver
import com.quanoro.application.packagemanager.InstallerCheck
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.ui.DeviceType
import s0.c_2

class AppManager : c_2() {

    object Constants {
        const val SHARED_PREFS_FILENAME = "biometric_prefs"
        const val CIPHERTEXT_WRAPPER = "ciphertext_wrapper"
    }

    /**
     * instance must be set before anything calls applicationContext(), and AppConfig must be
     * initialised before any checker reads it. Example: when plusChecker clears PLUS_VERSION,
     * notPlusChecker resets the paid-only preferences and sets INCOGNITO_MODE to false, so
     * incognitoModeChecker then changes nothing.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initAppConfig()
        plusReceiver()
        plusChecker()
        notPlusChecker()
        incognitoModeChecker()
        initStrictMode()
    }

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException, so
         * applicationContext() only works once the application object exists.
         */
        private lateinit var instance: AppManager

        fun applicationContext() : Context {
            return instance.applicationContext
        }
    }

    private fun initAppConfig() {
        AppConfig.init()
    }

    private fun plusChecker() {
        val plusMode: Boolean = AppConfig.initGetBoolean("PLUS_VERSION", false)
        // On an emulator all three checks are skipped, so a stored true flag is kept.
        if (plusMode && !DeviceType.isEmulator()) {
            // The three checks are independent: any one that fails clears the flag, and the later
            // ones still run. Kotlin's or evaluates both sides, so both package names are always
            // queried.
            if (!(PackageCheck.isPackageInstalled(PlusPackage.plus_package, getApplicationContext().packageManager) or PackageCheck.isPackageInstalled(PlusPackage.quanoro_plus_package, getApplicationContext().packageManager))) {
                AppConfig.initSaveBoolean("PLUS_VERSION", false)
            }
            if (!(InstallerCheck.getInstallerNameOtherApp(PlusPackage.plus_package, getApplicationContext().packageManager) or InstallerCheck.getInstallerNameOtherApp(PlusPackage.quanoro_plus_package, getApplicationContext().packageManager))) {
                AppConfig.initSaveBoolean("PLUS_VERSION", false)
            }
            // The version check runs only on API 28 and above, and each package is compared with
            // its own version number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!(PackageCheck.isPackageVersion(PlusPackage.plus_package, 330000125, getApplicationContext().packageManager) or
                    PackageCheck.isPackageVersion(PlusPackage.quanoro_plus_package, 330000135, getApplicationContext().packageManager))) {
                    AppConfig.initSaveBoolean("PLUS_VERSION", false)
                }
            }
        }
    }

    private fun notPlusChecker() {
        val plusMode: Boolean = AppConfig.initGetBoolean("PLUS_VERSION", false)
        if (!plusMode) {
            AppConfig.initSaveBoolean("INCOGNITO_MODE", false)
            AppConfig.prefs.edit().putString("app_theme", "light").apply()
            AppConfig.prefs.edit().putString("toolbar_location", "top").apply()
            AppConfig.prefs.edit().putBoolean("block_ads", false).apply()
            AppConfig.prefs.edit().putBoolean("third_cookies", false).apply()
            AppConfig.prefs.edit().putBoolean("do_not_track", false).apply()
            AppConfig.prefs.edit().putBoolean("enable_biometric", false).apply()
        }

    }

    private fun incognitoModeChecker() {
        val incognitoMode: Boolean = AppConfig.initGetBoolean("INCOGNITO_MODE", false)
        if (incognitoMode) {
            AppConfig.prefs.edit().putBoolean("send_data", false).apply()
            AppConfig.prefs.edit().putBoolean("block_ads", true).apply()
            AppConfig.prefs.edit().putBoolean("third_cookies", true).apply()
            AppConfig.prefs.edit().putBoolean("do_not_track", true).apply()
        }
    }

    private fun initStrictMode() {
    }

    private fun plusReceiver() {
        a_2.O(
            this, GetPlusLicenseReceiver(), IntentFilter("com.quanoro.ACTION_SEND_ENCRYPTED_DATA")
        )
    }

    /**
     * These fields are var, so the checks use whatever package names are set when onCreate runs.
     */
    object PlusPackage {
        const val enableKey =
            "C8:E5:7F:C6:7B:1C:B4:93:9C:4C:DE:B7:1B:D1:D1:4C:82:1B:27:8A:5A:86:2F:33:A9:72:C2:CA:F1:85:F7:CE"
        var plus_package = "com.quanoro.quicksearch.plus"
        var quanoro_plus_package = "com.quanoro.plus"
    }

    object BiometricUser {
        var fakeToken: String? = null
    }

}
