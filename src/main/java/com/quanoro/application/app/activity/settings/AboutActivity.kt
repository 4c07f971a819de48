package com.quanoro.application.app.activity.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import com.quanoro.application.BuildConfig
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.activity.UpdateActivity
import com.quanoro.application.app.activity.customtabs.CustomTabsActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.network.URLConnectionTask
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.tools.RestartApp
import com.quanoro.application.updater.VersionInfo
import com.quanoro.application.updater.VersionInfoRequest
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity for displaying the about information for the application.
 */
class AboutActivity : BaseActivity() {

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState The saved instance state bundle, which may be null if this
     *                           activity was created fresh.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the orientation rule is in place before the base activity
        // does its own setup.
        DisplayOrientationManager.isFullOrientation(this)
        super.onCreate(savedInstanceState)

        // Set the content view to the preference screen layout
        setContentView(R.layout.preference_screen)
        ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.settings_about)
        // A new SettingsFragment replaces whatever is in the container on every onCreate,
        // including recreation after a configuration change.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_settings, SettingsFragment())
            .commit()
    }

    /**
     * Inflate the menu resource file containing the toolbar social media options.
     *
     * @param menu The menu to inflate the options into.
     * @return `true` if the menu was successfully created, otherwise `false`.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // On television nothing is inflated, but returning true still lets the empty options menu
        // be created.
        if (!DeviceTypeChecker.isTelevisionMode(this)) {
            menuInflater.inflate(R.menu.activity_toolbar_social_media, menu)
        }
        return true
    }

    /**
     * Handle the selected menu item from the toolbar.
     *
     * @param item The selected menu item.
     * @return `true` if the item was handled, otherwise delegate to the superclass implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On television every item goes to the superclass, so the social cases below only apply
        // when the menu was inflated.
        return if (!DeviceTypeChecker.isTelevisionMode(this)) {
            when (item.itemId) {
                R.id.whatsapp -> {
                    // Each social entry opens its address in CustomTabsActivity, passed under the
                    // "website_url" extra key.
                    startActivity(Intent(this, CustomTabsActivity::class.java).putExtra("website_url", "https://wa.me/+10000000000"))
                    true
                }

                R.id.signal -> {
                    startActivity(
                        Intent(this, CustomTabsActivity::class.java)
                            .putExtra("website_url", "https://signal.me/#p/+10000000000")
                    )
                    true
                }

                R.id.x -> {
                    startActivity(Intent(this, CustomTabsActivity::class.java).putExtra("website_url", "https://x.com/vendorapp"))
                    true
                }

                R.id.threads -> {
                    startActivity(
                        Intent(this, CustomTabsActivity::class.java)
                            .putExtra("website_url", "https://threads.net/@vendorapp")
                    )
                    true
                }

                R.id.instagram -> {
                    startActivity(
                        Intent(this, CustomTabsActivity::class.java)
                            .putExtra("website_url", "https://www.instagram.com/vendorapp")
                    )
                    true
                }

                R.id.facebook -> {
                    startActivity(
                        Intent(this, CustomTabsActivity::class.java)
                            .putExtra("website_url", "https://www.facebook.com/vendorapp")
                    )
                    true
                }

                R.id.youtube -> {
                    startActivity(
                        Intent(this, CustomTabsActivity::class.java)
                            .putExtra("website_url", "https://www.youtube.com/@vendorapp")
                    )
                    true
                }

                else -> {
                    super.onOptionsItemSelected(item)
                }
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Settings Preference Fragment.
     *
     * This class is responsible for handling user preferences and interactions
     * related to app settings and information.
     */
    class SettingsFragment : PreferenceFragmentCompat() {

        // The bundled copies serve until a reachability check reports back.
        private var privacyPolicyUrl: String? = "file:///android_asset/privacy-policy.txt"
        private var termsOfUseUrl: String? = "file:///android_asset/terms-of-use.txt"
        // Data store preference manager.
        private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

        /**
         * Initialize the preferences.
         */
        override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
            // The data store must be attached before setPreferencesFromResource, so the inflated
            // preferences read and write through it.
            dataStorePreferenceManager = DataStorePreferenceManager(requireContext())
            preferenceManager.preferenceDataStore = dataStorePreferenceManager
            setPreferencesFromResource(R.xml.activity_about_preferences, rootKey)
        }

        /**
         * Initialize the view.
         *
         * @param savedInstanceState A Bundle containing the saved instance state.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            // PreferenceFragmentCompat builds the preference screen inside super.onCreate, so the
            // findPreference calls below see the inflated items.
            super.onCreate(savedInstanceState)

            // Check app update
            CoroutineScope(Dispatchers.Main).launch {
                // The fetched result only toggles the update entry and sets its click listener.
                initCheckAppUpdate("quick_search")
            }

            // Each lookup yields null when the XML has no such key, and the matching block below
            // is then skipped.
            val buildVersion: Preference? = findPreference("app_version")
            val oss: Preference? = findPreference("licence_app")
            val apps: Preference? = findPreference("other_apps")
            val share: Preference? = findPreference("share_app")
            val sendData: Preference? = findPreference("send_data")
            val privacyPolicy: Preference? = findPreference("privacy_policy")
            val termOfUse: Preference? = findPreference("terms_of_use")
            val revoke: Preference? = findPreference("revoke")
            val copyright: Preference? = findPreference("copyright")
            val whatsapp: Preference? = findPreference("whatsapp")
            val signal: Preference? = findPreference("signal")

            /**
             * Sets the summary of the "buildVersion" preference.
             * Handles the event when the user clicks the "buildVersion" preference
             * by opening the system app details screen.
             */
            buildVersion?.apply {
                summary = BuildConfig.VERSION_NAME
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // The "package" scheme with this app's own package name targets the system
                    // details screen for this app.
                    intent.data = Uri.fromParts("package", requireContext().packageName, null)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    true
                }
            }

            /**
             * Handles the event when the user clicks the "oss" (Open Source Software) preference.
             */
            oss?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    startActivity(Intent(context, OssLicensesMenuActivity::class.java))
                    // startActivity returns before the licenses screen is created, so the title
                    // set here still applies to it.
                    OssLicensesMenuActivity.setActivityTitle(getString(R.string.settings_licenses))
                    true
                }
            }


            /**
             * Handles the event when the user clicks the "apps" preference.
             */
            apps?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // The Play Store app is looked for by its package name.
                    val packageInstalled = PackageCheck.isPackageInstalled(
                        "com.android.vending",
                        requireContext().packageManager
                    )
                    // Non-short-circuit: both checks always run
                    if (packageInstalled or DeviceTypeChecker.isTelevisionMode(requireContext())) {
                        // With the Play Store present, or on television, the developer page goes
                        // to an external VIEW handler instead of the in-app tab.
                        startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                            )
                        )
                    } else {
                        val intent = Intent(this@SettingsFragment.context, CustomTabsActivity::class.java)
                        // NEW_TASK with MULTIPLE_TASK starts the tab in a task of its own, apart
                        // from this settings task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        intent.putExtra("website_url", "https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                        startActivity(intent)
                    }
                    true
                }
            }

            /**
             * Hides the "share" preference and disables its click action if the app is running in television mode.
             * Handles the event when the user clicks the "share" preference.
             */
            share?.apply {
                // On television the entry is only hidden; the listener below is still set but
                // cannot be reached while hidden.
                if (DeviceTypeChecker.isTelevisionMode(requireContext())) {
                    isVisible = false
                }
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        "https://play.google.com/store/apps/details?id=com.example.quicksearch"
                    )
                    startActivity(Intent.createChooser(intent, getString(R.string.action_share_app)))
                    true
                }
            }

            /**
             * Handles the event when the user changes the value of the "sendData" preference.
             */
            sendData?.apply {
                // The change listener runs before the new value is stored, so this read returns
                // the previous value, defaulting to true when unset. Returning true accepts the
                // change.
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    if (dataStorePreferenceManager.getBoolean("send_data", true)) {
                        MaterialAlertDialogBuilder(requireActivity())
                            .setTitle(getString(R.string.settings_send_data))
                            .setMessage(getString(R.string.settings_send_data_dialog))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                            .show()
                    }
                    true
                }
            }

            /**
             * Handles the event when the user clicks the "privacy" preference.
             */
            privacyPolicy?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // The address is read at click time; it stays null until checkSetupConnection
                    // has called back.
                    startActivity(
                        Intent(requireContext(), CustomTabsActivity::class.java)
                            .putExtra("website_url", privacyPolicyUrl)
                    )
                    true
                }
            }

            /**
             * Handles the event when the user clicks the "termOfUse" preference.
             */
            termOfUse?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    startActivity(
                        Intent(requireContext(), CustomTabsActivity::class.java)
                            .putExtra("website_url", termsOfUseUrl)
                    )
                    true
                }
            }

            /**
             * Sets the click listener for the "revoke" preference.
             */
            revoke?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // The dialog can be dismissed without effect; only the positive button resets
                    // state.
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(getString(R.string.settings_revoke))
                        .setMessage(getString(R.string.settings_revoke_dialog))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.settings_revoke_cancel)) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .setPositiveButton(getString(R.string.settings_revoke_okay)) { dialogInterface, _ ->
                            DataStoreManager.initSaveBoolean("setup_20230310", false)
                            // The setup flag and "send_data" are both written before
                            // RestartApp.init runs.
                            dataStorePreferenceManager.putBoolean("send_data", false)
                            dialogInterface.dismiss()
                            RestartApp.init(requireActivity())
                        }
                        .show()
                    true
                }
            }

            /**
             * Handles the event when the user clicks the "copyright" preference.
             */
            copyright?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    startActivity(
                        Intent(requireContext(), CustomTabsActivity::class.java)
                            .putExtra("website_url", "https://vendor.example")
                    )
                    true
                }
            }

            /**
             * Sets the visibility of the "whatsapp" preference based on whether the app is running in television mode or not.
             * Sets the click listener for the "whatsapp" preference.
             */
            whatsapp?.apply {
                isVisible = DeviceTypeChecker.isTelevisionMode(requireContext())
            }

            // Second block on the same preference; it only sets the click listener and leaves the
            // visibility from the block above as it is.
            whatsapp?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val dialog = MaterialAlertDialogBuilder(requireActivity())
                    // Inflated without a parent because the dialog hosts the view.
                    val view = layoutInflater.inflate(R.layout.dialog_livechat_qr, null)
                    dialog.setCancelable(true)
                        .setView(view)
                        .setNegativeButton(R.string.exit_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                    // The image is set on the same view object already passed to setView, so it
                    // shows once the dialog is created.
                    view.findViewById<ShapeableImageView>(R.id.qr_code)!!
                        .setImageResource(R.drawable.livechat_whatsapp_qr_code)
                    dialog.create().show()
                    true
                }
            }

            /**
             * Handles the event when the user clicks the "signal" preference.
             */
            signal?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val dialog = MaterialAlertDialogBuilder(requireActivity())
                    val view = layoutInflater.inflate(R.layout.dialog_livechat_qr, null)
                    dialog.setCancelable(true)
                        .setView(view)
                        .setNegativeButton(R.string.exit_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                    view.findViewById<ShapeableImageView>(R.id.qr_code)!!
                        .setImageResource(R.drawable.livechat_signal_qr_code)
                    dialog.create().show()
                    true
                }
            }
        }

        /**
         * Resume the fragment.
         */
        public override fun onResume() {
            super.onResume()

            // Fetch boolean value from the data store preference manager.
            if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                incognitoModeEnabled()
            } else {
                findPreference<Preference?>("send_data")?.isEnabled = true
            }
        }

        /**
         * Checks which host serves the privacy policy and terms of use
         * before the fragment starts.
         */
        override fun onStart() {
            // Runs before super.onStart and on every start, so the legal addresses are re-chosen
            // each time the fragment becomes visible; the result arrives later through callbacks.
            checkSetupConnection()

            super.onStart()
        }

        private fun checkSetupConnection() {
            // Use the first reachable host for the legal documents, falling back to the bundled assets
            val mainSiteTask = URLConnectionTask("https://vendor.example")
            val eulaSiteTask = URLConnectionTask("https://eula.vendor.example")

            mainSiteTask.checkHttpStatusCode { isReachable ->
                if (isReachable) {
                    privacyPolicyUrl = "https://vendor.example/privacy-policy-eula"
                    termsOfUseUrl = "https://vendor.example/terms-of-use-eula"
                } else {
                    // The second host is probed only after the first one reports unreachable, so
                    // at worst two checks run one after the other.
                    eulaSiteTask.checkHttpStatusCode { isEulaReachable ->
                        if (isEulaReachable) {
                            privacyPolicyUrl = "https://eula.vendor.example/privacy-policy"
                            termsOfUseUrl = "https://eula.vendor.example/terms-of-use"
                        } else {
                            // Bundled asset copies are used when neither host answers.
                            privacyPolicyUrl = "file:///android_asset/privacy-policy.txt"
                            termsOfUseUrl = "file:///android_asset/terms-of-use.txt"
                        }
                    }
                }
            }
        }

        /**
         * Called when the incognito mode is enabled.
         * This function disables the send_data preference and stores false for it.
         */
        private fun incognitoModeEnabled() {
            // Disable the send_data preference and store false for it.
            findPreference<Preference?>("send_data")?.apply {
                isEnabled = false
                (this as? TwoStatePreference)?.isChecked = false
            }
            // Stored even when the preference is missing from the screen.
            dataStorePreferenceManager.putBoolean("send_data", false)
        }

        private fun initCheckAppUpdate(collectionName: String) {
            val update = findPreference<Preference?>("update")
            // Reports null when the version information could not be fetched.
            VersionInfoRequest().fetchVersionInfo(requireContext(), collectionName) { versionInfo: VersionInfo? ->
                if (versionInfo != null) {
                    // Shown only when a non-null result reports an available update; a fetch
                    // failure hides the entry like "no update".
                    if (VersionInfoRequest.UpdateCheck.isUpdateAvailable(versionInfo.versionCode)) {
                        updateAvailable(true)
                    } else {
                        updateAvailable(false)
                    }
                } else {
                    updateAvailable(false)
                }
                // Set whatever the result, so the activity may receive null version information.
                update?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    startUpdateActivity(versionInfo)
                    true
                }
            }
        }

        /**
         * Updates the visibility of the update preference.
         *
         * @param visible Indicates whether the update preference should be visible or not.
         */
        private fun updateAvailable(visible: Boolean) {
            // Has no effect when no preference carries this key.
            findPreference<Preference>("update")?.isVisible = visible
        }

        /**
         * Starts the update activity with the given version information.
         *
         * @param versionInfo The version information used for the update.
         */
        private fun startUpdateActivity(versionInfo: VersionInfo?) {
            val intent = Intent(context, UpdateActivity::class.java)
            // A null value passes through as null; UpdateActivity reads it back as a Parcelable.
            intent.putExtra("version_info", versionInfo as Parcelable?)
            startActivity(intent)
        }
    }

}
