/*
 * Hosts the top-level settings screen. The activity forces full rotation, sets up its toolbar and
 * back handling, and swaps in a nested preference fragment that does the real work. The fragment
 * inflates the main preference XML, looks each entry up by key and attaches listeners that open
 * other activities, show confirmation dialogs or load web pages in a Custom Tab. Several actions
 * end in restartApp, which relaunches LauncherActivity and finishes the task's activities. On
 * every resume the fragment checks installed packages to show or hide the upgrade entry, and reads
 * the incognito flag to lock or unlock the data-sharing switch.
 */
package com.quanoro.application.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference

import com.quanoro.application.AppManager
import com.quanoro.application.AppResources
import com.quanoro.application.BaseActivity
import com.quanoro.application.LauncherActivity
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.BugReportActivity
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * This is only the screen container; every setting entry and its behaviour lives in
 * SettingsFragment below.
 */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the rotation mode is set before the base activity
        // finishes creating itself.
        RotationMode.setFullMode(this)
        super.onCreate(savedInstanceState)
        // Any exception while building the layout, toolbar, fragment or back handler is caught and
        // shows the crash dialog, so the screen does not fail outright.
        try {
            setContentView(AppResources.layout.preference_screen)
            val appBarLayout = findViewById<AppBarLayout>(AppResources.id.appbar)
            setSupportActionBar(findViewById<MaterialToolbar>(AppResources.id.toolbar))
            setTitle(AppResources.string.action_settings)
            // In car mode the app bar starts collapsed, which leaves more room for the list.
            if (DeviceType.isCarMode(this)) {
                appBarLayout.setExpanded(false)
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Uses replace rather than add, so the container ends up holding exactly one settings
            // fragment.
            transaction.replace(AppResources.id.fragment_settings, SettingsFragment())
            transaction.commit()
            // API 33 and newer use the platform back dispatcher, and older versions use the
            // AndroidX dispatcher; both paths simply finish the activity.
            if (Build.VERSION.SDK_INT >= 33) {
                // The first argument is the callback priority passed to the platform dispatcher.
                onBackInvokedDispatcher.registerOnBackInvokedCallback(1_000_000) {
                    closeActivity(this)
                }
            } else {
                onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        closeActivity(this@SettingsActivity)
                    }
                })
            }
        } catch (error: Exception) {
            CrashDialog.initDialog(this)
        }
    }

    /*
     * Close activity
     */
    private fun closeActivity(activity: SettingsActivity) {
        activity.finish()
    }

    /**
     * A nested class, not inner, so the fragment keeps no reference to an activity instance and
     * can be recreated on its own.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // super.onCreate runs onCreatePreferences, so the findPreference lookups below only
            // find entries because they come after this call.
            super.onCreate(savedInstanceState)
            // Prepare for CustomTabs
            val builder = CustomTabsIntent.Builder()
            // One builder is shared by the privacy policy and terms entries; each click calls
            // build() to get a new intent with the same options.
            builder.setShowTitle(true)
            builder.setUrlBarHidingEnabled(false)
            builder.setSendToExternalDefaultHandlerEnabled(false)
            builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            builder.setBookmarksButtonEnabled(false)
            builder.setDownloadButtonEnabled(false)
            // The tab's toolbar colour follows the app's background colour, so the tab matches the
            // settings screen.
            val color = ContextCompat.getColor(requireContext(), AppResources.color.md_theme_background)
            builder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(color).build()
            )
            builder.setInstantAppsEnabled(false)
            val backIcon: Drawable? = AppCompatResources.getDrawable(requireContext(), AppResources.drawable.ic_navigate_home)
            // getDrawable can return null, and in that case the Custom Tab keeps its default close
            // button.
            if (backIcon != null) {
                // The tint is applied before toBitmap, so the rasterised close icon carries the
                // on-background colour.
                DrawableCompat.setTint(backIcon, ContextCompat.getColor(requireContext(), AppResources.color.md_theme_onBackground))
                builder.setCloseButtonIcon(backIcon.toBitmap())
            }
            // Plus
            val upgradePlus = findPreference<Preference>("upgrade_plus")
            // General Settings
            val general = findPreference<Preference>("general_settings")
            // App Settings
            val appSettings = findPreference<Preference>("app_settings")
            // Send data
            val sendData = findPreference<Preference>("send_data")
            // Privacy Policy
            val privacyPolicy = findPreference<Preference>("privacy_policy")
            // Terms of Use
            val termsOfUse = findPreference<Preference>("terms_of_use")
            // Bug Report
            val report = findPreference<Preference>("bug_report")
            // Open Source Licenses
            val licenses = findPreference<Preference>("licence_app")
            // About
            val about = findPreference<Preference>("about_app")
            // Revoke
            val revoke = findPreference<Preference>("revoke")
            // Every lookup may return null when the key is missing from the XML, so each use is
            // guarded.
            if (appSettings != null) {
                appSettings.isVisible = true
            }
            if (upgradePlus != null) {
                upgradePlus.setOnPreferenceClickListener {
                    startActivity(Intent(context, PlusActivity::class.java))
                    true
                }
            }
            if (general != null) {
                general.setOnPreferenceClickListener {
                    startActivity(Intent(context, GeneralSettingsActivity::class.java))
                    true
                }
            }
            if (appSettings != null) {
                appSettings.setOnPreferenceClickListener {
                    startActivity(Intent(context, AppSettingsActivity::class.java))
                    true
                }
            }
            if (sendData != null) {
                // The change listener runs before the new value is stored, so the read below sees
                // the previous state. True means the user is turning sharing off and first sees a
                // non-cancelable notice. False means the user is turning it on, and the app
                // restarts at once. Returning true lets the new value be saved.
                sendData.setOnPreferenceChangeListener { _, _ ->
                    if (AppConfig.prefs.getBoolean("send_data", false)) {
                        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
                        dialogBuilder.setTitle(getString(AppResources.string.settings_send_data))
                        dialogBuilder.setMessage(getString(AppResources.string.settings_send_data_dialog))
                        dialogBuilder.setCancelable(false)
                        // The dialog is not cancelable and OK is its only button, so the restart
                        // always follows.
                        dialogBuilder.setPositiveButton(android.R.string.ok) { di, _ ->
                            di.dismiss()
                            restartApp()
                        }
                        dialogBuilder.show()
                    } else {
                        restartApp()
                    }
                    true
                }
            }
            // On television the privacy, terms and bug report entries are hidden; everywhere else
            // they are explicitly shown, overriding whatever the XML sets.
            if (DeviceType.isTelevisionMode(requireContext())) {
                if (privacyPolicy != null) {
                    privacyPolicy.isVisible = false
                }
                if (termsOfUse != null) {
                    termsOfUse.isVisible = false
                }
                if (report != null) {
                    report.isVisible = false
                }
            } else {
                if (privacyPolicy != null) {
                    privacyPolicy.isVisible = true
                }
                if (termsOfUse != null) {
                    termsOfUse.isVisible = true
                }
                if (report != null) {
                    report.isVisible = true
                }
            }
            if (privacyPolicy != null) {
                privacyPolicy.setOnPreferenceClickListener {
                    // Opens the page in a Custom Tab styled by the builder above.
                    builder.build().launchUrl(requireContext(), Uri.parse("https://legal.example/privacy-policy"))
                    true
                }
            }
            if (termsOfUse != null) {
                termsOfUse.setOnPreferenceClickListener {
                    builder.build().launchUrl(requireContext(), Uri.parse("https://legal.example/terms-of-use"))
                    true
                }
            }
            if (report != null) {
                report.setOnPreferenceClickListener {
                    startActivity(Intent(context, BugReportActivity::class.java))
                    true
                }
            }
            if (licenses != null) {
                licenses.setOnPreferenceClickListener {
                    startActivity(Intent(context, OssLicensesMenuActivity::class.java))
                    // Sets the title of the library's licence screen; it is called right after
                    // startActivity in the same click.
                    OssLicensesMenuActivity.setActivityTitle(getString(AppResources.string.settings_licenses))
                    true
                }
            }
            if (about != null) {
                // The summary is the localized app name followed by a fixed build label.
                about.summary = getString(AppResources.string.app_name) + " (PurpleWaterfall-24.05.20)"
            }
            if (about != null) {
                about.setOnPreferenceClickListener {
                    startActivity(Intent(context, AboutActivity::class.java))
                    true
                }
            }
            // Revoke asks for confirmation first. Cancel, or tapping outside the cancelable
            // dialog, only dismisses it.
            if (revoke != null) {
                revoke.setOnPreferenceClickListener {
                    val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
                    dialogBuilder.setTitle(getString(AppResources.string.settings_revoke))
                    dialogBuilder.setMessage(getString(AppResources.string.settings_revoke_dialog))
                    dialogBuilder.setCancelable(true)
                    dialogBuilder.setNegativeButton(getString(AppResources.string.settings_revoke_cancel)) { di, _ -> di.dismiss() }
                    dialogBuilder.setPositiveButton(getString(AppResources.string.settings_revoke_okay)) { di, _ ->
                        AppConfig.prefs.edit().putBoolean("setup_20230310", false).apply()
                        AppConfig.prefs.edit().putBoolean("send_data", false).apply()
                        di.dismiss()
                        restartApp()
                    }
                    dialogBuilder.show()
                    true
                }
            }
        }

        /**
         * PreferenceFragmentCompat calls this during super.onCreate; rootKey lets the same XML
         * open at a nested screen.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(AppResources.xml.activity_preferences_main, rootKey)
        }

        /*
         * Check for certain packages and hide the "Get Plus" Preference
         */
        private fun checkPreference() {
            // Shows the upgrade entry only when neither of the two packages named in
            // AppManager.PlusPackage is installed, and hides it if either is present. If the
            // preference is missing, the check ends without changing anything.
            val upgradePlus = findPreference<Preference>("upgrade_plus")
            val purple = PackageCheck.isPackageInstalled(AppManager.PlusPackage.plus_package, requireContext().packageManager)
            val aosp_plus = PackageCheck.isPackageInstalled(AppManager.PlusPackage.quanoro_plus_package, requireContext().packageManager)
            // If none of these packages is installed, show the Preference
            if (!purple && !aosp_plus) {
                if (upgradePlus == null) return
                upgradePlus.isVisible = true
            } else {
                // Hide it
                if (upgradePlus == null) return
                upgradePlus.isVisible = false
            }
        }

        /*
         * Disable sending data if the incognito mode is enabled.
         */
        private fun incognitoModeEnabled() {
            // Disable 'Send data'
            val sendData = findPreference<Preference>("send_data")
            if (sendData != null) {
                // The switch is disabled and unchecked in the UI. The stored value is forced to
                // false below even when the preference is not found or is not a two-state type.
                sendData.isEnabled = false
                (sendData as? TwoStatePreference)?.isChecked = false
            }
            AppConfig.prefs.edit().putBoolean("send_data", false).apply()
        }

        /*
         * Restart the launcher.
         */
        private fun restartApp() {
            // SINGLE_TOP with NEW_TASK starts the launcher in its own task. finishAffinity then
            // finishes this activity and those beneath it in the current task that share its
            // affinity.
            startActivity(Intent(requireContext(), LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            requireActivity().finishAffinity()
        }

        override fun onPause() {
            // Checked on pause as well as on resume, so the entry's visibility follows packages
            // installed or removed while the user was away from the screen.
            checkPreference()
            super.onPause()
        }

        override fun onResume() {
            checkPreference()
            // Evaluated on each resume. With incognito on, the send data switch is locked off;
            // otherwise it is re-enabled, undoing an earlier lock, and its checked state is left
            // unchanged.
            val incognito = AppConfig.initGetBoolean("INCOGNITO_MODE", false)
            if (incognito) incognitoModeEnabled() else findPreference<Preference>("send_data")?.isEnabled = true
            super.onResume()
        }
    }
}
