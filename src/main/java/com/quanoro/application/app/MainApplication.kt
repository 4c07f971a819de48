/*
 * Once per process, this application setup records a static instance, applies dynamic colors and
 * registers an exported receiver for the license broadcast. It then reconciles the PLUS_VERSION
 * flag. plusChecker may clear that flag after checking the installed companion packages, their
 * installer and their minimum versions. notPlusChecker then resets plus-only options when the flag
 * is off, and incognitoModeChecker forces privacy options only if incognito is still on. The reset
 * writes INCOGNITO_MODE false, so a non-plus user leaves incognito only while these three calls
 * keep this order.
 */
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
import androidx.core.content.ContextCompat
import com.google.android.material.color.DynamicColors
import f3.sVBm.cJRCgOOEi

open class MainApplication : Application() {
    object PlusPackage {
        var plus_package: String = "com.quanoro.quicksearch.plus"
        var quanoro_plus_package: String = "com.quanoro.plus"
        /**
         * Passed to PackageCheck.isPackageVersion as the minimum for plus_package;
         * quanoro_plus_min_version plays the same part for quanoro_plus_package.
         */
        const val plus_min_version = 330000125
        const val quanoro_plus_min_version = 330000135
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
        // Set first so the companion accessors work for any code that runs later in this onCreate.
        instance = this
        initDataStorePreferences()

        /* apply dynamic theme. */
        initDynamicTheme()

        /* install receiver. */
        plusReceiver()

        /* check plus version. */
        plusChecker()
        // Must follow plusChecker so it sees a flag that plusChecker may have just cleared.
        notPlusChecker()

        /* check incognito mode. */
        incognitoModeChecker()

        /* init strict mode. */
        initStrictMode()
    }

    /**
     * Runs after notPlusChecker, so for a non-plus user INCOGNITO_MODE has already been reset to
     * false and nothing here is written.
     */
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
        // Applied only on Android 12 and above, where detectUnsafeIntentLaunch exists.
        if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            val vmPolicyBuilder = StrictMode.VmPolicy.Builder()
            vmPolicyBuilder.detectUnsafeIntentLaunch()
            StrictMode.setVmPolicy(vmPolicyBuilder.build())
        }
    }

    /**
     * When PLUS_VERSION is false, this turns incognito off and writes defaults for theme (light),
     * toolbar (top), third-party cookies, biometrics and one more boolean. When it is true,
     * nothing changes.
     */
    private fun notPlusChecker() {
        val plusV: Boolean = DataStoreManager.initGetBoolean("PLUS_VERSION", false)
        when {
            !plusV -> {
                DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
                dataStorePreferenceManager.putString("app_theme", "light")
                dataStorePreferenceManager.putString("toolbar_location", "top")
                dataStorePreferenceManager.putBoolean(cJRCgOOEi.fLLPNlVnwjnDLxa, false)
                dataStorePreferenceManager.putBoolean("third_cookies", false)
                dataStorePreferenceManager.putBoolean("enable_biometric", false)
            }
        }
    }

    private fun plusChecker() {
        /* access plus version. */
        val plusV: Boolean = DataStoreManager.initGetBoolean("PLUS_VERSION", false)
        // Emulators and non-plus users skip every check, so the stored flag is left as it is.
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

            // Either companion package is enough. With neither installed, the flag is cleared and
            // the installer and version checks are skipped.
            val isInstalled = isPlusInstalled or isLicenseInstalled
            if (!isInstalled) {
                DataStoreManager.initSaveBoolean("PLUS_VERSION", false)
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

            // Unlike the install check, a failing installer check clears the flag without
            // returning, so the version check still runs and may clear it again.
            val getApkUpdaterSource: Boolean = getGooglePlayInstaller or getLicenseInstaller
            if (!getApkUpdaterSource) {
                DataStoreManager.initSaveBoolean("PLUS_VERSION", false)
            }

            /* check the minimum version of the plus packages. */
            val isVersionOk: Boolean =
                PackageCheck.isPackageVersion(PlusPackage.plus_package, PlusPackage.plus_min_version, applicationContext.packageManager) or
                    // The two results are or-ed, so either package meeting its own minimum keeps
                    // the flag.
                    PackageCheck.isPackageVersion(PlusPackage.quanoro_plus_package, PlusPackage.quanoro_plus_min_version, applicationContext.packageManager)
            if (!isVersionOk) {
                DataStoreManager.initSaveBoolean("PLUS_VERSION", false)
            }
        }
    }

    private fun plusReceiver() {
        val intentFilter = IntentFilter("com.quanoro.ACTION_SEND_ENCRYPTED_DATA")
        // Registered on the application with RECEIVER_EXPORTED, so broadcasts with this action
        // from other apps reach GetPlusLicenseReceiver.
        ContextCompat.registerReceiver(this, GetPlusLicenseReceiver(), intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    private fun initDataStorePreferences() {
        dataStorePreferenceManager = DataStorePreferenceManager(this)
    }

    /**
     * Companion class for [MainApplication].
     */
    companion object {
        /**
         * Because this is lateinit, calling getInstance or applicationContext before onCreate
         * assigns it throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: MainApplication

        fun getInstance(): MainApplication {
            return instance
        }

        fun applicationContext(): Context {
            return getInstance().applicationContext
        }
    }
}
