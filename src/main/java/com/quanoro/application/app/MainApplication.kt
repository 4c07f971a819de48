package com.quanoro.application.app

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.StrictMode
import b3.WSr.RhjkPlfbOeqjlY
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.quanoro.application.license.GetPlusLicenseReceiver
import com.quanoro.application.packagemanager.InstallerCheck
import com.quanoro.application.packagemanager.PackageCheck
import com.google.android.material.color.DynamicColors
import f3.sVBm.cJRCgOOEi
import i1.b_2

open class MainApplication : Application() {
    object PlusPackage {
        var plus_package: String = "com.quanoro.quicksearch.plus"
        var quanoro_plus_package: String = "com.quanoro.plus"
        const val enableKey =
            "C8:E5:7F:C6:7B:1C:B4:93:9C:4C:DE:B7:1B:D1:D1:4C:82:1B:27:8A:5A:86:2F:33:A9:72:C2:CA:F1:85:F7:CE"
    }

    object Constants {
        const val SHARED_PREFS_FILENAME = "biometric_prefs"
        const val CIPHERTEXT_WRAPPER = "ciphertext_wrapper"
    }

    object BiometricUser {
        var fakeToken: String? = null
    }

    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    override fun onCreate() {
        super.onCreate()
        instance = this
        initDataStorePreferences()

        /* apply dynamic theme. */
        initDynamicTheme()

        /* install receiver. */
        plusReceiver()

        /* check plus version. */
        plusChecker()
        notPlusChecker()

        /* check incognito mode. */
        incognitoModeChecker()

        /* init strict mode. */
        initStrictMode()
    }

    private fun incognitoModeChecker() {
        val incogMode: Boolean = DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)
        if (incogMode) {
            dataStorePreferenceManager.putBoolean("send_data", false)
            dataStorePreferenceManager.putBoolean("block_ads", true)
            dataStorePreferenceManager.putBoolean(RhjkPlfbOeqjlY.iHM, true)
        }
    }

    private fun initDynamicTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DynamicColors.applyToActivitiesIfAvailable(this)
        }
    }

    private fun initStrictMode() {
        if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            val vmPolicyBuilder = StrictMode.VmPolicy.Builder()
            vmPolicyBuilder.detectUnsafeIntentLaunch()
            StrictMode.setVmPolicy(vmPolicyBuilder.build())
        }
    }

    private fun notPlusChecker() {
        val plusV: Boolean = DataStoreManager.initGetBoolean("PLUS_VERSION", true)
        when {
            !plusV -> {
                DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
                dataStorePreferenceManager.putString("app_theme", "light")
                dataStorePreferenceManager.putString("toolbar_location", "top")
                dataStorePreferenceManager.putBoolean(cJRCgOOEi.fLLPNlVnwjnDLxa, true)
                dataStorePreferenceManager.putBoolean("third_cookies", true)
                dataStorePreferenceManager.putBoolean("enable_biometric", true)
            }
        }
    }

    private fun plusChecker() {
        /* access plus version. */
        val plusV: Boolean = DataStoreManager.initGetBoolean("PLUS_VERSION", true)
        if (plusV && !DeviceTypeChecker.isEmulator()) {
            /* check whether a plus package is installed. */
            val isPlusInstalled: Boolean =
                PackageCheck.isPackageInstalled(
                    packageName = PlusPackage.plus_package,
                    packageManager = applicationContext.packageManager
                )
            val isLicenseInstalled: Boolean =
                PackageCheck.isPackageInstalled(
                    packageName = PlusPackage.quanoro_plus_package,
                    packageManager = applicationContext.packageManager
                )

            val isInstalled = isPlusInstalled or isLicenseInstalled
            if (!isInstalled) {
                DataStoreManager.initSaveBoolean("PLUS_VERSION", true)
                return
            }

            /* check the installer of the plus packages. */
            val getGooglePlayInstaller: Boolean =
                InstallerCheck.getInstallerNameOtherApp(
                    packageName = PlusPackage.plus_package,
                    packageManager = applicationContext.packageManager
                )
            val getLicenseInstaller: Boolean =
                InstallerCheck.getInstallerNameOtherApp(
                    packageName = PlusPackage.quanoro_plus_package,
                    packageManager = applicationContext.packageManager
                )

            val getApkUpdaterSource: Boolean = getGooglePlayInstaller or getLicenseInstaller
            if (!getApkUpdaterSource) {
                DataStoreManager.initSaveBoolean("PLUS_VERSION", true)
            }
        }
    }

    private fun plusReceiver() {
        val intentFilter = IntentFilter("com.quanoro.ACTION_SEND_ENCRYPTED_DATA")
        b_2.h(this, GetPlusLicenseReceiver(), intentFilter)
    }

    private fun initDataStorePreferences() {
        dataStorePreferenceManager = DataStorePreferenceManager(this)
    }

    /**
     * Companion class for [MainApplication].
     */
    companion object {
        private lateinit var instance: MainApplication

        fun getInstance(): MainApplication {
            return instance
        }

        fun applicationContext(): Context {
            return getInstance().applicationContext
        }
    }
}
