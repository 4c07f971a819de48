/*
 * Runs the general settings screen on the same shell as the app settings: a preference layout, a
 * toolbar, a SettingsFragment swapped into the container, and back navigation that finishes the
 * activity. In onCreate the fragment decides from TV mode and the SDK level which of two language
 * rows gets true through y. It then attaches handlers that relaunch the app on a theme change, set
 * the per-app locale through AppCompatDelegate, or open the system notification screen, the
 * app-locale screen or a fixed permission-editor component. Each pause and resume reapplies the
 * Plus gating of the theme row and the state of the background-permission row.
 */
package com.quanoro.application.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.window.OnBackInvokedCallback
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanoro.application.BaseActivity
import com.quanoro.application.LauncherActivity
import com.quanoro.application.R
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import compat.BackDispatcherHelper

class GeneralSettingsActivity : BaseActivity() {
    /**
     * Uses the same setup order as the app settings activity, and only the title differs. The try
     * block turns any exception during setup into a CrashDialog instead of ending the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        RotationMode.setFullMode(this@GeneralSettingsActivity)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.preference_screen)
            val appbar = findViewById<AppBarLayout>(R.id.appbar)
            val toolbar = findViewById<MaterialToolbar?>(R.id.toolbar)
            setSupportActionBar(toolbar)
            setTitle(R.string.settings_general)
            if (DeviceType.isCarMode(this@GeneralSettingsActivity)) {
                appbar.setExpanded(false)
            }
            val fm = getSupportFragmentManager()
            val ft = fm.beginTransaction()
            ft.replace(R.id.fragment_settings, SettingsFragment())
            ft.commit()
            // API 33 and later uses the platform back dispatcher through BackDispatcherHelper, and
            // older releases use an always-enabled AndroidX callback. Both paths only finish this
            // activity.
            if (Build.VERSION.SDK_INT >= 33) {
                BackDispatcherHelper.registerCallback(
                    getOnBackInvokedDispatcher(),
                    OnBackInvokedCallback { closeActivity(this@GeneralSettingsActivity) }
                )
            } else {
                getOnBackPressedDispatcher().addCallback(
                    this,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            closeActivity(this@GeneralSettingsActivity)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            CrashDialog.initDialog(this)
        }
    }

    internal class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The XML has already been inflated by super.onCreate, and any key missing from it
            // gives null, which skips that row.
            val appTheme = findPreference<ListPreference?>("app_theme")
            val appLanguageT = findPreference<Preference?>("app_language_t")
            val appLanguage = findPreference<ListPreference?>("app_language")
            val notificationSettings = findPreference<Preference?>("notifications")
            val permMiui = findPreference<Preference?>("xiaomi_background_perm")
            // app_theme gets true through y on every device before its change handler is attached.
            if (appTheme != null) {
                appTheme.y(true)
            }
            if (appTheme != null) {
                appTheme.v =
                    Preference.OnPreferenceChangeListener { preference, newValue ->
                        restartAfterThemeChange(this, preference, newValue)
                    }
            }
            // Worked cases: a TV passes false to app_language_t and true to app_language. A phone
            // on API 33 or later gets the reverse. A phone below API 33 matches the TV case.
            // Either way, exactly one of the two rows receives true.
            if (DeviceType.isTelevisionMode(requireContext())) {
                if (appLanguageT != null) {
                    appLanguageT.y(false)
                }
                if (appLanguage != null) {
                    appLanguage.y(true)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (appLanguageT != null) {
                        appLanguageT.y(true)
                    }
                    if (appLanguage != null) {
                        appLanguage.y(false)
                    }
                } else {
                    if (appLanguageT != null) {
                        appLanguageT.y(false)
                    }
                    if (appLanguage != null) {
                        appLanguage.y(true)
                    }
                }
            }
            // Both language handlers are attached whichever branch ran above.
            // ACTION_APP_LOCALE_SETTINGS is an API 33 constant, which matches the branch that
            // gives app_language_t true.
            if (appLanguageT != null) {
                appLanguageT.w =
                    Preference.OnPreferenceClickListener { preference ->
                        openAppLocaleSettings(this, preference)
                    }
            }
            if (appLanguage != null) {
                appLanguage.v = Preference.OnPreferenceChangeListener { preference, newValue ->
                    applyLanguageLocale(preference, newValue)
                }
            }
            // The notifications row gets false through y on every device, but its click handler is
            // still attached.
            if (notificationSettings != null) {
                notificationSettings.y(false)
            }
            if (notificationSettings != null) {
                notificationSettings.w =
                    Preference.OnPreferenceClickListener { preference ->
                        openNotificationSettings(this, preference)
                    }
            }
            if (permMiui != null) {
                permMiui.w =
                    Preference.OnPreferenceClickListener { preference ->
                        openMiuiPermissionEditor(this, preference)
                    }
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // A null rootKey inflates the root screen of activity_general_preferences.
            setPreferencesFromResource(R.xml.activity_general_preferences, rootKey)
        }

        /**
         * With PLUS_VERSION set, u receives the negation of INCOGNITO_MODE, so Plus with incognito
         * passes false. Without Plus, u receives false, the title gets the require-plus suffix,
         * and the stored app_theme is reset to "light".
         */
        private fun checkPlusState() {
            val appTheme = findPreference<ListPreference?>("app_theme")
            if (AppConfig.initGetBoolean("PLUS_VERSION", false)) {
                if (appTheme != null) {
                    appTheme.u(
                        !AppConfig.initGetBoolean("INCOGNITO_MODE", false)
                    )
                }
                if (appTheme != null) {
                    appTheme.x(getString(R.string.settings_darktheme))
                }
            } else {
                if (appTheme != null) {
                    appTheme.u(false)
                }
                if (appTheme != null) {
                    appTheme.x(
                        getString(R.string.settings_darktheme)
                            + " " + getString(R.string.settings_require_plus_short)
                    )
                }

                // This runs on every pause and resume while Plus is off, so a theme stored earlier
                // does not survive the next pause or resume.
                AppConfig.prefs.edit().putString("app_theme", "light")
                    .apply()
            }
        }

        /**
         * On every pause and resume, false goes through y for the background-permission row on all
         * devices.
         */
        private fun preferenceCheck() {
            val permMiui = findPreference<Preference?>("xiaomi_background_perm")
            if (permMiui != null) {
                permMiui.y(false)
            }
        }

        /**
         * Relaunches LauncherActivity in a new task, with SINGLE_TOP skipping a duplicate instance
         * on top. finishAffinity then closes the activities of this affinity from this one
         * downward.
         */
        private fun restartApp() {
            val intent: Intent =
                Intent(requireContext(), LauncherActivity::class.java)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
            startActivity(intent)
            requireActivity().finishAffinity()
        }

        /**
         * Pause and resume run the same two checks. The Plus check therefore also runs as the
         * screen is left, and may reset the stored theme at that point.
         */
        override fun onPause() {
            preferenceCheck()
            checkPlusState()
            super.onPause()
        }

        override fun onResume() {
            preferenceCheck()
            checkPlusState()
            super.onResume()
        }

        companion object {
            private fun restartAfterThemeChange(
                fragment: SettingsFragment,
                preference: Preference,
                newValue: Any?
            ): Boolean {
                fragment.restartApp()
                return true
            }

            /**
             * Worked cases: "fr" is in the listed tags and becomes a one-element locale list.
             * "system", any tag not in the list, and null all fall through to the empty list,
             * which makes AppCompatDelegate follow the system locales. Returning true lets the
             * ListPreference store newValue unchanged.
             */
            private fun applyLanguageLocale(
                preference: Preference,
                newValue: Any?
            ): Boolean {
                val appLocale: LocaleListCompat
                when (newValue) {
                    "de", "en", "es", "fr", "in", "it", "pt", "vi", "tr", "ru", "uk", "hi", "th", "ko", "ja", "zh" -> {
                        appLocale = LocaleListCompat.forLanguageTags(newValue as String?)
                    }

                    "system" -> {
                        appLocale = LocaleListCompat.getEmptyLocaleList()
                    }

                    else -> {
                        appLocale = LocaleListCompat.getEmptyLocaleList()
                    }
                }
                AppCompatDelegate.setApplicationLocales(appLocale)
                return true
            }

            /**
             * Opens the system per-app language screen for the package URI built from this
             * fragment's context. Returning true marks the click as handled.
             */
            private fun openAppLocaleSettings(
                fragment: SettingsFragment,
                preference: Preference
            ): Boolean {
                fragment.startActivity(
                    Intent(
                        Settings.ACTION_APP_LOCALE_SETTINGS,
                        Uri.parse("package:" + fragment.getContext()?.packageName)
                    )
                )
                return true
            }

            /**
             * The action, package and class name are all fixed, so the intent resolves only where
             * that exact component exists. The extra carries this app's package name, and NEW_TASK
             * starts the editor in its own task.
             */
            private fun openMiuiPermissionEditor(
                fragment: SettingsFragment,
                preference: Preference
            ): Boolean {
                fragment.startActivity(
                    Intent("miui.intent.action.APP_PERM_EDITOR")
                        .setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        .putExtra(
                            "extra_pkgname",
                            fragment.requireContext().packageName
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                return true
            }

            /**
             * EXTRA_APP_PACKAGE selects this app's page in the system notification settings, and
             * NEW_TASK starts that page in its own task.
             */
            private fun openNotificationSettings(
                fragment: SettingsFragment,
                preference: Preference
            ): Boolean {
                fragment.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.getContext()?.packageName)
                )
                return true
            }
        }
    }

    companion object {
        /**
         * Both back-navigation paths from onCreate end here, and the only thing done is finish().
         */
        private fun closeActivity(act: GeneralSettingsActivity) {
            act.finish()
        }
    }
}
