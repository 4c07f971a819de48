/*
 * Hosts the settings screen: the activity sets up its toolbar and places SettingsFragment in its
 * container, and the fragment inflates the preference hierarchy backed by a
 * DataStorePreferenceManager rather than default shared preferences. Which entries are visible or
 * enabled depends on BuildConfig.APPLICATION_ID, on whether certain packages are installed, and on
 * flags read from DataStoreManager. Click and change listeners are attached once in the fragment's
 * onCreate, after the hierarchy exists, while visibility and the theme entry's state are
 * recomputed on every resume and pause. Theme and language choices are applied at once through
 * AppCompatDelegate, and one entry draws a QR code into a side sheet.
 */
package com.quanoro.application.activity.settings

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanoro.application.BuildConfig
import com.quanoro.application.R
import com.quanoro.application.activity.main.PlusActivity
import com.quanoro.application.core.BaseApplication
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.ui.components.ToolbarHelper
import com.quanoro.application.ui.utils.DeviceTypeChecker
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.sidesheet.SideSheetDialog
import com.google.android.material.tabs.tmh.ijiDjtHFgEXWXe
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Shell activity whose only content is the preference fragment placed into R.id.fragment_settings.
 */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it takes effect ahead of the base activity's own setup.
        DisplayOrientationManager.isFullOrientation(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_screen)
        ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.action_settings)
        // replace removes any fragment already in the container, so when the activity is recreated
        // (for example after a theme or locale change) the restored fragment is swapped for a
        // fresh one instead of being stacked under it.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_settings, SettingsFragment())
            .commit()
    }

    /**
     * Builds and wires the settings list; onCreatePreferences fills the hierarchy, onCreate
     * attaches listeners, and onResume and onPause re-run the visibility and theme checks.
     */
    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreate(savedInstanceState: Bundle?) {
            // super.onCreate calls onCreatePreferences, so the lookups below only find entries
            // because they come after it; a key missing from the XML yields null, and every later
            // step on that entry is skipped through ?.
            super.onCreate(savedInstanceState)

            val upgradePlusPreferences: Preference? = findPreference("upgrade_plus")
            val subscriptionPreferences: Preference? = findPreference("subscription")
            val appSettingsPreferences: Preference? = findPreference("app_settings")
            val themePreference: ListPreference? = findPreference("app_theme")
            val languagePreference: ListPreference? = findPreference("app_language")
            val notificationsPreference: Preference? = findPreference("notifications")
            val permissionsPreference: Preference? = findPreference("permissions")
            val installMobilePreference: Preference? = findPreference("install_mobile")
            val aboutAppPreference: Preference? = findPreference("about_app")

            upgradePlusPreferences?.setOnPreferenceClickListener {
                val intent = Intent(context, PlusActivity::class.java)
                startActivity(intent)
                true
            }

            // Per-build visibility: plus, burnfix and scanner hide the app settings entry, and
            // every other build shows the language list; entries not touched here keep their XML
            // visibility.
            when (BuildConfig.APPLICATION_ID) {
                "com.quanoro.plus",
                "com.quanoro.burnfix",
                -> appSettingsPreferences?.isVisible = false

                "com.quanoro.scanner" ->
                    appSettingsPreferences?.isVisible = false

                else -> languagePreference?.isVisible = true
            }

            // Hidden for every build, so its click listener below only fires if something else
            // makes the entry visible.
            subscriptionPreferences?.isVisible = false
            subscriptionPreferences?.setOnPreferenceClickListener {
                val intent = Intent(context, SubscriptionActivity::class.java)
                startActivity(intent)
                true
            }

            appSettingsPreferences?.setOnPreferenceClickListener {
                val intent = Intent(context, AppSettingsActivity::class.java)
                startActivity(intent)
                true
            }

            themePreference?.setOnPreferenceChangeListener { _, newValue ->
                val isSelectedTheme = newValue as String
                // ListPreference values are strings, so the cast holds; updateTheme ignores values
                // other than system, light and dark.
                updateTheme(isSelectedTheme)
                true
            }

            // Each listed value is passed as the same BCP 47 language tag, for example "de"
            // becomes LocaleListCompat.forLanguageTags("de"), and AppCompat applies the resulting
            // list to the app's activities.
            languagePreference?.setOnPreferenceChangeListener { _, newValue ->
                when (newValue) {
                    "system" -> {
                        // An empty locale list tells AppCompat to drop the per-app override and
                        // follow the device locales.
                        val appLocale: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "az" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("az")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "de" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("de")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "en" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("en")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "es" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("es")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "fr" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("fr")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "in" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("in")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "it" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("it")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "pt" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("pt")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "vi" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("vi")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "tr" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("tr")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "kk" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("kk")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "ru" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("ru")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "uk" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("uk")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "uz" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("uz")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "hi" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("hi")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "th" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("th")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "ko" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("ko")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "ja" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("ja")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    "zh" -> {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags("zh")
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                    else -> {
                        // Any value not listed above, including one added to the XML without a
                        // branch here, falls back to the device locales like "system".
                        val appLocale: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }
                }
                // Returning true accepts the new value, so the preference stores it through the
                // data store set in onCreatePreferences.
                true
            }

            notificationsPreference?.setOnPreferenceClickListener {
                // Opens the system notification settings for this package; the action and extra
                // are passed as their literal string values, and if the fragment is detached
                // context is null and the extra is null.
                val intent =
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(
                            "android.provider.extra.APP_PACKAGE",
                            context?.packageName
                        )
                startActivity(intent)
                true
            }

            // Consumes the click without doing anything.
            permissionsPreference
                ?.setOnPreferenceClickListener { _ ->
                    true
                }

            installMobilePreference
                ?.setOnPreferenceClickListener { _ ->
                    // Download link shown as a QR code for scanning with a phone
                    val tvDownloadUrl = ijiDjtHFgEXWXe.DaepYleFi
                    // Maps a build's application id to the link encoded in the QR code; the two TV
                    // downloader builds share one value.
                    val urlMap = mapOf(
                        "com.quanoro.plus" to "https://play.google.com/store/apps/details?id=com.quanoro.plus",
                        "com.quanoro.tvsearch" to tvDownloadUrl,
                        "com.quanoro.downloader" to tvDownloadUrl,
                        "com.soundwave.tv" to "https://play.google.com/store/apps/details?id=com.soundwave",
                    )

                    val url = urlMap[BuildConfig.APPLICATION_ID]
                    // Builds with no entry in the map get no QR code, yet the click is still
                    // reported as handled.
                    if (url != null) {
                        this.generateQrCode(url)
                    }
                    true
                }

            // Example: with app_name "Scanner" and VERSION_NAME "2.1" the summary reads "Scanner
            // (2.1)".
            aboutAppPreference?.summary = getString(R.string.app_name) + " (${BuildConfig.VERSION_NAME})"
            aboutAppPreference?.setOnPreferenceClickListener {
                val intent = Intent(context, AboutActivity::class.java)
                startActivity(intent)
                true
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = requireContext()
            // The manager is created and assigned before inflation so that
            // setPreferencesFromResource reads initial values from it and later changes are
            // written to it instead of to default shared preferences.
            dataStorePreferenceManager = DataStorePreferenceManager(context)
            preferenceManager.preferenceDataStore = dataStorePreferenceManager
            setPreferencesFromResource(R.xml.activity_preferences_main, rootKey)
        }

        /**
         * Re-checking on pause as well as on resume keeps visibility and the theme entry current
         * after returning from PlusActivity or the system settings.
         */
        override fun onPause() {
            super.onPause()
            checkPreference()
            checkPlusState()
        }

        override fun onResume() {
            super.onResume()
            checkPreference()
            checkPlusState()
        }

        private fun checkPreference() {
            val upgradePlusPreferences: Preference? = findPreference("upgrade_plus")
            val notificationsPreference: Preference? = findPreference("notifications")
            val installMobilePreference: Preference? = findPreference("install_mobile")

            // Kotlin's or on Booleans does not short-circuit, so both package lookups always run;
            // the upgrade entry is hidden when either package is installed and shown otherwise.
            if (PackageCheck.isPackageInstalled(
                    BaseApplication.PlusPackage.plus_package,
                    requireContext().packageManager
                ) or PackageCheck.isPackageInstalled(
                    BaseApplication.PlusPackage.quanoro_plus_package,
                    requireContext().packageManager
                )
            ) {
                upgradePlusPreferences?.isVisible = false
            } else {
                upgradePlusPreferences?.isVisible = true
            }

            // Shows the notifications entry only for the listed builds and hides it for all
            // others, overriding the XML on each check.
            when (BuildConfig.APPLICATION_ID) {
                "com.quanoro.plus",
                "com.quanoro.care",
                "com.quanoro.quicksearch",
                "com.quanoro.weather",
                "com.quanoro.center",
                "com.quanoro.burnfix",
                "com.quanoro.scanner",
                "com.soundwave",
                -> notificationsPreference?.isVisible = true

                else -> notificationsPreference?.isVisible = false
            }

            // Builds not listed here leave the install entry's visibility unchanged from the XML.
            // The "com.quanoro.plus" build only turns it on when the device is in television
            // mode, and never turns it off.
            when (BuildConfig.APPLICATION_ID) {
                "com.soundwave.tv",
                "com.quanoro.downloader",
                "com.quanoro.tvsearch",
                -> {
                    installMobilePreference?.isVisible = true
                }

                "com.quanoro.plus" -> {
                    if (DeviceTypeChecker.isTelevisionMode(requireContext())) {
                        installMobilePreference?.isVisible = true
                    }
                }
            }
        }

        /**
         * Maps the stored theme value to an AppCompat night mode; any other string leaves the
         * current mode in place.
         */
        private fun updateTheme(mode: String) {
            when (mode) {
                "system" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        private fun checkPlusState() {
            val themeList: ListPreference? = findPreference("app_theme")
            // The plus and burnfix builds always allow theme changes; other builds gate the entry
            // on the stored PLUS_VERSION flag, which defaults to false when unset.
            when (BuildConfig.APPLICATION_ID) {
                "com.quanoro.plus",
                "com.quanoro.burnfix",
                -> {
                    themeList?.isEnabled = true
                }

                else -> {
                    if (DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
                        // With the plus flag set, the entry is enabled unless INCOGNITO_MODE is
                        // true, and its title drops the requirement suffix.
                        themeList?.isEnabled = !DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)
                        themeList?.title = "${getString(R.string.settings_darktheme)}"
                    } else {
                        themeList?.isEnabled = false
                        themeList?.title = "${getString(R.string.settings_darktheme)} ${getString(R.string.settings_require_plus_short)}"
                        // Without the plus flag, the entry is disabled, its title gets the
                        // requirement suffix, and the stored app_theme value is overwritten with
                        // "light" on every check; the current night mode is not changed here.
                        DataStoreManager.initSaveString("app_theme", "light")
                    }
                }
            }
        }

        /**
         * Encodes the URL into a 1024 by 1024 module matrix, copies it pixel by pixel into a
         * bitmap, and shows that bitmap in a side sheet dialog.
         */
        private fun generateQrCode(url: String) {
            val writer = QRCodeWriter()
            val bitMatrix: BitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, 1024, 1024)
            // RGB_565 has no alpha channel, which is enough for a picture that only uses black and
            // white.
            val bmp: Bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.RGB_565)

            // Visits all 1,048,576 cells with setPixel on the calling thread; x is the column and
            // y the row in both the matrix and the bitmap, so set cells become black and clear
            // cells white.
            for (x in 0 until 1024) {
                for (y in 0 until 1024) {
                    bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }

            val bottomSheetDialog = SideSheetDialog(requireContext())
            // Inflated with a null parent because the dialog becomes the view's container when
            // setContentView is called.
            val bottomSheetView = layoutInflater.inflate(R.layout.side_install_mobile, null)
            bottomSheetView.findViewById<ShapeableImageView>(R.id.qr_code).setImageBitmap(bmp)
            bottomSheetDialog.setContentView(bottomSheetView)
            bottomSheetDialog.show()
        }

        /**
         * Assigned in onCreatePreferences, which runs inside super.onCreate, so it is set before
         * any other method in this class can read it.
         */
        private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    }
}
