/*
 * Builds the app settings screen. The activity sets orientation, inflates a layout with a toolbar
 * and places SettingsFragment into its container, and the fragment does the rest. The fragment
 * sends every preference read and write through a DataStorePreferenceManager, inflates the
 * preference XML, then wires listeners that restart the app, request the browser role, or show and
 * hide dependent options. Each onResume works out visibility and enabled state again from stored
 * flags, the plus state and device capabilities, and onPause repeats the plus and biometric
 * checks. In incognito mode a final pass disables several options and forces two stored flags on.
 */
package com.quanoro.application.app.activity.settings

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.tools.RestartApp

import lc.yguO.KGdTMuxIhcg

class AppSettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so orientation is applied before the base activity's setup
        // and the layout inflation below.
        DisplayOrientationManager.isFullOrientation(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_screen)
        ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.settings_app)
        // Uses replace rather than add, so a new SettingsFragment takes the container each time
        // onCreate runs, including after recreation.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_settings, SettingsFragment())
            commit()
        }
    }

    /**
     * Field initialisers run when the fragment is constructed, which is when the result launcher
     * is registered; dataStorePreferenceManager only exists after onCreatePreferences.
     */
    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * Assigned in onCreatePreferences; checkPlusState, checkPreferences and
         * incognitoModeEnabled read it and would throw if they ran before that.
         */
        private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
        /**
         * Registered during construction because the Activity Result API requires registration
         * before the fragment is started. RESULT_OK from the role request shows the confirming
         * toast; any other code, including a dismissed dialog, shows the refusal toast.
         */
        private val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    Toast.makeText(context, getString(R.string.default_browser_yes_toast), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, getString(R.string.default_browser_no_toast), Toast.LENGTH_LONG).show()
                }
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            // super.onCreate calls onCreatePreferences, so the preference tree already exists when
            // findPreference runs below; a missing key yields null and the ?. calls then skip that
            // wiring.
            super.onCreate(savedInstanceState)
            val toolbarLocation = findPreference<ListPreference>("toolbar_location")
            val defaultBrowser = findPreference<Preference>("default_browser")
            val aiAppModel = findPreference<Preference>("use_ai_app_model")
            val aiEngine = findPreference<ListPreference>("ai_model")
            val customHomePage = findPreference<Preference>(KGdTMuxIhcg.NXKQjUVhhvIy)
            val customHomePageUrl = findPreference<EditTextPreference>("homepage_url")

            // Any change to the toolbar location restarts the app through RestartApp; returning
            // true accepts the new value so it is stored.
            toolbarLocation?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                RestartApp.init(requireActivity())
                true
            }
            // Ask the system to make this app the default browser
            defaultBrowser?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Only the browser role is requested; the outcome of the system dialog comes back
                // to resultLauncher.
                val roleManager = requireActivity().getSystemService(Context.ROLE_SERVICE) as RoleManager
                resultLauncher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER))
                true
            }
            // newValue is compared with true, so only a Boolean true shows and enables the model
            // list; false or any other value hides and disables it, and returning true still
            // stores the value.
            aiAppModel?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue == true) {
                    aiEngine?.isVisible = true
                    aiEngine?.isEnabled = true
                } else {
                    aiEngine?.isVisible = false
                    aiEngine?.isEnabled = false
                }
                true
            }
            // Follows the same pattern for the URL field: true shows and enables it, anything else
            // hides and disables it.
            customHomePage?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue == true) {
                    customHomePageUrl?.isVisible = true
                    customHomePageUrl?.isEnabled = true
                } else {
                    customHomePageUrl?.isVisible = false
                    customHomePageUrl?.isEnabled = false
                }
                true
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = requireContext()
            dataStorePreferenceManager = DataStorePreferenceManager(context)
            // Set before setPreferencesFromResource so the preferences inflated from the XML read
            // and write their values through DataStorePreferenceManager instead of default shared
            // preferences.
            preferenceManager.preferenceDataStore = dataStorePreferenceManager
            setPreferencesFromResource(R.xml.activity_app_preferences, rootKey)
        }

        /**
         * Reapplies plus and biometric state when leaving the screen, so the non-plus resets in
         * checkPlusState are written again after any changes made while the screen was visible.
         */
        override fun onPause() {
            super.onPause()
            checkBiometricSupport()
            checkPlusState()
        }

        override fun onResume() {
            super.onResume()
            // Order matters here. checkPreferences and checkPlusState set state first, then
            // incognito mode disables more options and overwrites block_ads and third_cookies.
            // Example: without plus and with incognito on, checkPlusState writes block_ads false,
            // incognitoModeEnabled then writes it true, and the next onPause writes false again.
            checkPreferences()
            checkBiometricSupport()
            checkPlusState()
            if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                incognitoModeEnabled()
            }
        }

        /**
         * Check if biometric auth is supported on the current device and set the state of the
         * biometric preference
         */
        private fun checkBiometricSupport() {
            val enableBiometric = findPreference<Preference>("enable_biometric")

            // Hides the biometric option for each non-success code listed; any other code matches
            // no branch and leaves visibility as it was.
            when (BiometricManager.from(requireContext()).canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> enableBiometric?.isVisible = true
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
                BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
                -1 -> enableBiometric?.isVisible = false
            }
        }

        /**
         * Checks if plus features are enabled and sets the state of the premium preferences
         */
        private fun checkPlusState() {
            // Premium preferences
            val toolbarLocation = findPreference<Preference>("toolbar_location")
            val adBlock = findPreference<Preference>("block_ads")
            val thirdPartyCookies = findPreference<Preference>("third_cookies")
            val enableBiometric = findPreference<Preference>("enable_biometric")

            // The title is rebuilt from the string resource on every call, so repeated calls do
            // not stack the Beta suffix.
            adBlock?.title = "${getString(R.string.settings_block_ads)} (Beta)"

            // Without the flag, each premium option is disabled and its text gets the plus label
            // appended after a space, for example the title becomes the location label, a space,
            // then the plus label.
            if (DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
                toolbarLocation?.isEnabled = true
                toolbarLocation?.title = getString(R.string.settings_searchbar_location)

                adBlock?.isEnabled = true
                adBlock?.summary = getString(R.string.settings_block_ads_sum)

                thirdPartyCookies?.isEnabled = true
                thirdPartyCookies?.summary = ""

                enableBiometric?.isEnabled = true
                enableBiometric?.summary = getString(R.string.settings_biometric_login_sum)
            } else {
                toolbarLocation?.isEnabled = false
                toolbarLocation?.title = "${getString(R.string.settings_searchbar_location)} ${getString(R.string.settings_require_plus_short)}"

                adBlock?.isEnabled = false
                adBlock?.summary = "${getString(R.string.settings_block_ads_sum)} ${getString(R.string.settings_require_plus_short)}"

                thirdPartyCookies?.isEnabled = false
                thirdPartyCookies?.summary = getString(R.string.settings_require_plus_short)

                enableBiometric?.isEnabled = false
                enableBiometric?.summary = "${getString(R.string.settings_biometric_login_sum)} ${getString(R.string.settings_require_plus_short)}"

                // Resets stored values so plus-only features cannot stay on: the toolbar goes back
                // to "top" and the three switches to false. These writes repeat on every resume
                // and pause while the flag is false.
                dataStorePreferenceManager.putString("toolbar_location", "top")
                dataStorePreferenceManager.putBoolean("block_ads", false)
                dataStorePreferenceManager.putBoolean("third_cookies", false)
                dataStorePreferenceManager.putBoolean("enable_biometric", false)
            }
        }

        /**
         * Checks the state of the preferences depending on whether they've been set to enabled (true)
         * or disabled (false)
         */
        private fun checkPreferences() {
            val defaultBrowser = findPreference<Preference>("default_browser")
            val openInApp = findPreference<Preference>("open_in_app")
            // The default browser entry is hidden once the app holds the browser role, so it only
            // appears while there is still something to request.
            val customHomePageUrl = findPreference<EditTextPreference>("homepage_url")

            /* Default browser */
            defaultBrowser?.isVisible = !isDefaultBrowser()

            /* Open in app */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Open in app is only offered on Android 11 (API R) and later.
                openInApp?.isVisible = true
                openInApp?.isEnabled = true
            } else {
                openInApp?.isVisible = false
                openInApp?.isEnabled = false
            }

            /* Custom home page */
            if (dataStorePreferenceManager.getBoolean("use_custom_home", false)) {
                // Reads the stored use_custom_home flag with default false, so the URL field stays
                // hidden until that flag has been stored as true.
                customHomePageUrl?.isVisible = true
                customHomePageUrl?.isEnabled = true
            } else {
                customHomePageUrl?.isVisible = false
                customHomePageUrl?.isEnabled = false
            }
        }

        /**
         * Called only from onResume after the other checks, so the disabling here overrides the
         * enabled states they set. It only disables and never turns anything back on.
         */
        private fun incognitoModeEnabled() {
            val searchEngine = findPreference<ListPreference>("search_engine")
            val aiEngine = findPreference<ListPreference>("ai_model")
            val customHomePage = findPreference<Preference>("use_custom_home")
            val customHomePageUrl = findPreference<EditTextPreference>("homepage_url")
            val adBlock = findPreference<Preference>("block_ads")
            val thirdPartyCookies = findPreference<Preference>("third_cookies")
            val exitPopup = findPreference<Preference>("exit_popup")

            // Disable all preferences that should not be controlled or do not support Incognito Mode
            searchEngine?.isEnabled = false
            aiEngine?.isEnabled = false
            customHomePage?.isEnabled = false
            customHomePageUrl?.isEnabled = false
            adBlock?.isEnabled = false
            thirdPartyCookies?.isEnabled = false
            exitPopup?.isEnabled = false

            // Enable ad-block and third party cookies
            dataStorePreferenceManager.putBoolean("block_ads", true)
            // Both flags are forced true on every resume while incognito mode is on, whatever the
            // plus state.
            dataStorePreferenceManager.putBoolean("third_cookies", true)
        }

        private fun isDefaultBrowser(): Boolean {
            val roleManager = requireActivity().getSystemService(Context.ROLE_SERVICE) as RoleManager
            // Queried fresh on each resume, so the default browser entry disappears once the role
            // is granted and the user returns to this screen.
            return roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)
        }
    }
}
