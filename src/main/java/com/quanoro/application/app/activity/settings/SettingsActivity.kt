/*
 * Hosts the settings screen: the activity swaps a SettingsFragment into its container, and the
 * fragment loads the preference tree from XML with values read and written through
 * DataStorePreferenceManager. One handler class serves every entry, and an integer action code
 * picks what each click or value change does. The codes cover opening screens, showing a side
 * sheet, and applying the night mode or app locale through AppCompatDelegate. Each time the
 * fragment pauses or resumes, it recomputes whether the upgrade entry is visible and whether the
 * theme entry is enabled, from installed packages and stored flags.
 */
package com.quanoro.application.app.activity.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.MainApplication
import com.quanoro.application.app.activity.PlusActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.packagemanager.PackageCheck
import com.google.android.material.sidesheet.SideSheetDialog

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so whatever it sets on the activity is in place before the
        // base class and the layout are created.
        DisplayOrientationManager.isFullOrientation(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_screen)
        ToolbarHelper.setupAppBarAndToolbar(
            this,
            R.id.appbar,
            R.id.toolbar,
            R.string.action_settings,
        )
        val manager = supportFragmentManager
        // This runs on every onCreate, including recreation after a locale or night-mode change.
        // Using replace rather than add keeps exactly one fragment in the container, because any
        // fragment restored there is swapped out.
        manager.beginTransaction().replace(R.id.fragment_settings, SettingsFragment()).commit()
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * Created in onCreatePreferences and used as the backing store for every preference on
         * this screen.
         */
        private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            dataStorePreferenceManager = DataStorePreferenceManager(requireContext())
            // The store must be set before the XML is inflated, so that the inflated preferences
            // load their initial values from it and save changes through it instead of through
            // default SharedPreferences.
            preferenceManager.preferenceDataStore = dataStorePreferenceManager
            setPreferencesFromResource(R.xml.activity_preferences_main, rootKey)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // PreferenceFragmentCompat.onCreate calls onCreatePreferences, so the tree exists only
            // after this call. If the lookups below ran first, every findPreference would return
            // null and no listener would be attached.
            super.onCreate(savedInstanceState)
            val mPlusSettings: Preference? = findPreference("upgrade_plus")
            val mAppSettings: Preference? = findPreference("app_settings")
            val mAppTheme: ListPreference? = findPreference("app_theme")
            val mAppLanguage: ListPreference? = findPreference("app_language")
            val mAppNotifications: Preference? = findPreference("notifications")
            val mAppPermissions: Preference? = findPreference("permissions")
            val mInstallMobile: Preference? = findPreference("install_mobile")
            val mAboutApp: Preference? = findPreference("about_app")
            // Each entry gets its own handler instance whose code selects the behaviour. Codes 0,
            // 1, 4, 5, 6 and 7 act as click listeners, while 2 and 3 act as change listeners on
            // the two list entries.
            mPlusSettings?.onPreferenceClickListener = SettingsPreferenceHandler(this, 0)
            // The language entry is shown here no matter how the XML declares its visibility.
            mAppLanguage?.isVisible = true
            mAppSettings?.onPreferenceClickListener = SettingsPreferenceHandler(this, 1)
            mAppTheme?.onPreferenceChangeListener = SettingsPreferenceHandler(this, 2)
            mAppLanguage?.onPreferenceChangeListener = SettingsPreferenceHandler(this, 3)
            mAppNotifications?.onPreferenceClickListener = SettingsPreferenceHandler(this, 4)
            mAppPermissions?.onPreferenceClickListener = SettingsPreferenceHandler(this, 5)
            mInstallMobile?.onPreferenceClickListener = SettingsPreferenceHandler(this, 6)
            // The summary is built from the localized app name followed by a fixed label in
            // parentheses.
            mAboutApp?.summary = "${getString(R.string.app_name)} (BlackMoon-24.11.04)"
            mAboutApp?.onPreferenceClickListener = SettingsPreferenceHandler(this, 7)
        }

        /**
         * Implements both listener interfaces so that one class covers clicks and value changes,
         * with the action field as the only switch. A code that a method does not handle makes it
         * return false. For a click, false means the event is not consumed. For a change, false
         * rejects the new value, so it is not stored.
         */
        private class SettingsPreferenceHandler(private val fragment: SettingsFragment, private val action: Int) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                return when (action) {
                    0 -> {
                        // Open PlusActivity
                        fragment.startActivity(Intent(fragment.context, PlusActivity::class.java))
                        // Returning true marks the click as handled, so no further default
                        // handling follows.
                        true
                    }
                    1 -> {
                        // Open App Settings
                        val intent = Intent(fragment.context, AppSettingsActivity::class.java)
                        fragment.startActivity(intent)
                        true
                    }
                    4 -> {
                        // Open Notification Settings
                        val notificationIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.context?.packageName)
                        // The system notification page is opened for this app's package. If the
                        // fragment has no context at that moment, the package extra is put as
                        // null.
                        fragment.startActivity(notificationIntent)
                        true
                    }
                    // The permissions entry consumes its click without starting anything.
                    5 -> true
                    6 -> {
                        // Show the install-mobile side sheet
                        val context = fragment.requireContext()
                        // requireContext throws if the fragment is detached, unlike the nullable
                        // fragment.context used by the other branches.
                        val sideSheetDialog = SideSheetDialog(context).apply {
                            setContentView(R.layout.side_install_mobile)
                        }
                        sideSheetDialog.show()
                        true
                    }
                    7 -> {
                        // Open About Activity
                        val intent = Intent(fragment.context, AboutActivity::class.java)
                        fragment.startActivity(intent)
                        true
                    }
                    else -> false
                }
            }

            /**
             * Returning true lets the ListPreference persist the new value through the data store.
             * For example, choosing "dark" applies MODE_NIGHT_YES and then stores "dark".
             */
            override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                when (action) {
                    // The cast assumes the theme list delivers string entry values.
                    2 -> fragment.updateTheme(newValue as String)
                    3 -> onLanguageSelected(preference, newValue)
                    else -> return false
                }
                return true
            }
        }


        /**
         * Called on both pause and resume. The upgrade entry is hidden when either package is
         * installed and shown otherwise; for example, if only the second package is present, the
         * condition is true and the entry is hidden.
         */
        private fun checkPreference() {
            val mPlusSettings: Preference? = findPreference("upgrade_plus")
            val mAppNotifications: Preference? = findPreference("notifications")
            findPreference<Preference>("install_mobile")
            // The infix or on Booleans does not short-circuit, so both package lookups always run.
            if (PackageCheck.isPackageInstalled(MainApplication.PlusPackage.plus_package, requireContext().packageManager)
                or PackageCheck.isPackageInstalled(MainApplication.PlusPackage.quanoro_plus_package, requireContext().packageManager)
            ) {
                mPlusSettings?.isVisible = false
            } else {
                mPlusSettings?.isVisible = true
            }
            // The notifications entry is forced visible on every check.
            mAppNotifications?.isVisible = true
        }

        /**
         * Maps a stored theme string onto an AppCompat night mode. Any value other than "light",
         * "dark" or "system" leaves the current mode unchanged.
         */
        private fun updateTheme(theme: String) {
            when (theme) {
                "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                "system" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        /**
         * Gates the theme entry on the stored PLUS_VERSION flag, read with false as its default.
         * With the flag set, the entry is enabled unless INCOGNITO_MODE is also set.
         */
        private fun checkPlusState() {
            val mAppTheme: ListPreference? = findPreference("app_theme")
            val dataStoreManager = DataStoreManager
            if (dataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
                if (dataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                    mAppTheme?.isEnabled = false
                } else {
                    mAppTheme?.isEnabled = true
                }
                // The plain title is restored here because the branch without plus appends a
                // suffix. Without this, the suffix would stay after the flag turns true.
                mAppTheme?.title = getString(R.string.settings_darktheme)
            } else {
                mAppTheme?.isEnabled = false
                // The title gets a short "requires plus" suffix appended after a space.
                mAppTheme?.title = getString(R.string.settings_darktheme) + " " + getString(R.string.settings_require_plus_short)
                // Only the stored string is overwritten. updateTheme is not called here, so the
                // night mode currently applied is left as it is.
                dataStoreManager.initSaveString("app_theme", "light")
            }
        }

        companion object {
            /**
             * Applies the application locale chosen in the language preference.
             *
             * @param preference The language preference that changed.
             * @param newValue   The selected language tag, or "system" for the system default.
             * @return always true, so the new value is stored.
             */
            private fun onLanguageSelected(preference: Preference, newValue: Any?): Boolean {
                // Matching uses equals on Any?, so a null or non-string value matches no branch
                // and falls to the final else. For example, "ja" leads to forLanguageTags("ja"),
                // while null clears the list.
                if (newValue == "system") {
                    // An empty locale list makes AppCompat follow the system locales again.
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                } else if (newValue == "az") {
                    val locales = LocaleListCompat.forLanguageTags("az")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "de") {
                    val locales = LocaleListCompat.forLanguageTags("de")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "en") {
                    val locales = LocaleListCompat.forLanguageTags("en")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "es") {
                    val locales = LocaleListCompat.forLanguageTags("es")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "fr") {
                    val locales = LocaleListCompat.forLanguageTags("fr")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "in") {
                    val locales = LocaleListCompat.forLanguageTags("in")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "it") {
                    val locales = LocaleListCompat.forLanguageTags("it")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "pt") {
                    val locales = LocaleListCompat.forLanguageTags("pt")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "vi") {
                    val locales = LocaleListCompat.forLanguageTags("vi")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "tr") {
                    val locales = LocaleListCompat.forLanguageTags("tr")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "kk") {
                    val locales = LocaleListCompat.forLanguageTags("kk")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "ru") {
                    val locales = LocaleListCompat.forLanguageTags("ru")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "uk") {
                    val locales = LocaleListCompat.forLanguageTags("uk")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "uz") {
                    val locales = LocaleListCompat.forLanguageTags("uz")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "hi") {
                    val locales = LocaleListCompat.forLanguageTags("hi")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "th") {
                    val locales = LocaleListCompat.forLanguageTags("th")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "ko") {
                    val locales = LocaleListCompat.forLanguageTags("ko")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "ja") {
                    val locales = LocaleListCompat.forLanguageTags("ja")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else if (newValue == "zh") {
                    val locales = LocaleListCompat.forLanguageTags("zh")
                    AppCompatDelegate.setApplicationLocales(locales)
                } else {
                    // Any tag not listed above also resets the app to the system locale instead of
                    // applying that tag.
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                }
                return true
            }
        }

        override fun onPause() {
            super.onPause()
            // Running the checks on pause too keeps the entries' state current when leaving the
            // screen, for example toward the upgrade activity.
            checkPreference()
            checkPlusState()
        }

        override fun onResume() {
            super.onResume()
            // Resuming re-checks after the user returns from another screen, so an install or a
            // plus change made there shows up at once.
            checkPreference()
            checkPlusState()
        }
    }
}
