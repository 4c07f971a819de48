/*
 * Builds the app's about screen. The activity sets up the toolbar, optionally adds a row of
 * social-link menu items, and hosts a preference fragment that attaches an action to each about
 * entry. Link targets and visibility come from DataStoreManager keys that have built-in defaults.
 * They are read again each time the menu is prepared or an item is clicked. When the fragment is
 * created it starts two asynchronous jobs: a reachability probe that decides where the legal
 * documents open from, and a version lookup that shows or hides the update entry. Legal-entry
 * clicks read the URL fields at click time, so they see whatever the probe last stored.
 */
package com.quanoro.application.activity.settings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.core.graphics.set
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.android.billingclient.ktx.constants.PreferenceKeys
import com.quanoro.application.R
import com.quanoro.application.activity.customtabs.CustomTabsActivity
import com.quanoro.application.activity.main.UpdateActivity
import com.quanoro.application.config.updater.VersionInfo
import com.quanoro.application.config.updater.VersionInfoRequest
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.network.tasks.URLConnectionTask
import com.quanoro.application.packagemanager.PackageCheck
import com.quanoro.application.ui.components.ToolbarHelper
import com.quanoro.application.ui.utils.DeviceTypeChecker
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity
import com.quanoro.application.utils.tools.RestartApp
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation policy is applied before super.onCreate, ahead of inflating the layout
        // and attaching the fragment.
        DisplayOrientationManager.isFullOrientation(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_screen)
        ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.settings_about)
        // replace() rather than add() clears any fragment already in the container, such as one
        // restored after a configuration change, so the container only ever holds the newest
        // SettingsFragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_settings, SettingsFragment())
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In television mode no menu items are inflated, so the findItem lookups in
        // onPrepareOptionsMenu return null and change nothing.
        if (!DeviceTypeChecker.isTelevisionMode(this)) {
            menuInflater.inflate(R.menu.activity_toolbar_social_media, menu)
        }
        return true
    }

    /**
     * Each social id opens the in-app CustomTabsActivity with the stored URL under the
     * "website_url" extra, falling back to the default given in the call. Returning true marks the
     * click as handled; any other id is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.whatsapp -> {
                startActivity(
                    Intent(this, CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isWhatsappUrl", "https://wa.me/+15550100100")
                    )
                )
                return true
            }
            R.id.signal -> {
                startActivity(
                    Intent(this, CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isSignalUrl", "")
                    )
                )
                return true
            }
            R.id.x -> {
                startActivity(
                    Intent(this, CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isXUrl", "https://x.com/samplebrand")
                    )
                )
                return true
            }
            R.id.instagram -> {
                startActivity(
                    Intent(this, CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isInstagramUrl", "https://www.instagram.com/samplebrand")
                    )
                )
                return true
            }
            R.id.facebook -> {
                startActivity(
                    Intent(this, CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isFacebookUrl", "https://www.facebook.com/samplebrand")
                    )
                )
                return true
            }
            R.id.youtube -> {
                startActivity(
                    Intent(this, CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isYoutubeUrl", "")
                    )
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Visibility is read from the store on every menu preparation, so a changed flag takes effect
     * the next time the menu is prepared. Each call is null-safe, covering both a null menu and
     * the television case where the items were never inflated.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.whatsapp)?.isVisible = DataStoreManager.initGetBoolean("isWhatsappVisible", true)
        menu?.findItem(R.id.signal)?.isVisible = DataStoreManager.initGetBoolean("isSignalVisible", false)
        menu?.findItem(R.id.x)?.isVisible = DataStoreManager.initGetBoolean("isXVisible", true)
        menu?.findItem(R.id.instagram)?.isVisible = DataStoreManager.initGetBoolean("isInstagramVisible", true)
        menu?.findItem(R.id.facebook)?.isVisible = DataStoreManager.initGetBoolean("isFacebookVisible", true)
        menu?.findItem(R.id.youtube)?.isVisible = DataStoreManager.initGetBoolean(PreferenceKeys.YOUTUBE_VISIBLE, false)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Preference screen for the about entries, with values stored through
     * DataStorePreferenceManager instead of SharedPreferences.
     */
    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * These three hold the bundled asset paths until a reachability check reports back. A
         * click on a legal entry before then opens the bundled text.
         */
        private var privacyPolicyUrl: String? = "file:///android_asset/privacy-policy.txt"
        private var termsOfUseUrl: String? = "file:///android_asset/terms-of-use.txt"
        private var disclaimerUrl: String? = "file:///android_asset/disclaimer.txt"

        /**
         * The main site is probed first, and the legal site is probed only inside the main site's
         * failure callback. For example, if the main site is down but the legal site answers, the
         * three fields take the "...Second" keys. If both fail, the fields are reset to the
         * bundled asset paths, which also replaces remote URLs set by any earlier run.
         */
        fun checkSetupConnection() {
            val checkMainWebsite = URLConnectionTask(
                DataStoreManager.initGetString("isMainWebsite", "https://samplebrand.example")
            )
            val checkEulaWebsite = URLConnectionTask(
                DataStoreManager.initGetString("isEulaWebsite", "https://legal.samplebrand.example")
            )
            checkMainWebsite.checkHttpStatusCode { isAvailable ->
                if (isAvailable) {
                    privacyPolicyUrl = DataStoreManager.initGetString("isPrivacyPolicyUrl", "https://samplebrand.example/privacy-policy-mobile")
                    termsOfUseUrl = DataStoreManager.initGetString("isTermsOfUseUrl", "https://samplebrand.example/terms-of-use-mobile")
                    disclaimerUrl = DataStoreManager.initGetString("isDisclaimerUrl", "https://samplebrand.example/disclaimer-mobile")
                } else {
                    // Main site unreachable: try the legal site, then fall back to bundled assets
                    checkEulaWebsite.checkHttpStatusCode { isAvailable ->
                        if (isAvailable) {
                            privacyPolicyUrl = DataStoreManager.initGetString("isPrivacyPolicyUrlSecond", "https://legal.samplebrand.example/privacy-policy")
                            termsOfUseUrl = DataStoreManager.initGetString("isTermsOfUseUrlSecond", "https://legal.samplebrand.example/terms-of-use")
                            disclaimerUrl = DataStoreManager.initGetString("isDisclaimerUrlSecond", "https://legal.samplebrand.example/disclaimer")
                        } else {
                            privacyPolicyUrl = "file:///android_asset/privacy-policy.txt"
                            termsOfUseUrl = "file:///android_asset/terms-of-use.txt"
                            disclaimerUrl = "file:///android_asset/disclaimer.txt"
                        }
                    }
                }
            }
        }

        /**
         * Renders the given text as a 1024 by 1024 QR image and shows it in a cancelable dialog
         * with a single dismiss button.
         */
        private fun generateQrCode(url: String) {
            val size = 1024

            val writer = QRCodeWriter()
            // Requesting 1024 by 1024 yields a matrix at least that large, so every x and y in the
            // loops below is inside it.
            val bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size)

            // RGB_565 is enough for pure black and white and uses 2 bytes per pixel: 1024 × 1024 ×
            // 2 = 2,097,152 bytes.
            val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            // Fills the bitmap one pixel at a time, which is 1,048,576 set calls on whichever
            // thread calls this method, here the preference click handler.
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bmp[x, y] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }

            val qrCode = MaterialAlertDialogBuilder(requireContext())
            // A null root is passed because the dialog supplies the parent when setView attaches
            // the inflated layout.
            val view = layoutInflater.inflate(R.layout.dialog_livechat_qr, null)
            view.findViewById<ShapeableImageView>(R.id.qr_code).setImageBitmap(bmp)
            qrCode.setCancelable(true)
                .setView(view)
                .setNegativeButton(R.string.exit_dialog_ok) { dialog, _ -> dialog.dismiss() }
            qrCode.show()
        }

        /**
         * Assigned in onCreatePreferences. PreferenceFragmentCompat calls that from
         * super.onCreate, so the listeners and onResume find it already set.
         */
        private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            dataStorePreferenceManager = DataStorePreferenceManager(requireContext())
            // The data store must be set before inflating, so that the inflated preferences read
            // and write their values through it.
            preferenceManager.preferenceDataStore = dataStorePreferenceManager
            setPreferencesFromResource(R.xml.activity_about_preferences, rootKey)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Runs on the fragment's lifecycleScope, so the coroutine is cancelled with the
            // fragment. The probe results still arrive through the URLConnectionTask callbacks.
            lifecycleScope.launch {
                val checkSetupConnectionDeferred = async { checkSetupConnection() }
                checkSetupConnectionDeferred.await()
            }

            // The update lookup is started on a standalone main-thread scope. Its result only
            // changes the "update" entry.
            CoroutineScope(Dispatchers.Main).launch {
                initCheckAppUpdate("quick_search")
            }

            // These lookups succeed because super.onCreate has already inflated the XML. A key
            // absent from the XML gives null, and every later use goes through ?. so that entry is
            // skipped.
            val appVersion: Preference? = findPreference("app_version")
            val licence: Preference? = findPreference("licence_app")
            val otherApps: Preference? = findPreference("other_apps")
            val shareApp: Preference? = findPreference("share_app")
            val sendData: Preference? = findPreference("send_data")
            val privacyPolicy: Preference? = findPreference("privacy_policy")
            val termsOfUse: Preference? = findPreference("terms_of_use")
            val disclaimer: Preference? = findPreference("disclaimer")
            val revoke: Preference? = findPreference("revoke")
            val copyright: Preference? = findPreference("copyright")
            val whatsapp: Preference? = findPreference("whatsapp")
            val signal: Preference? = findPreference("signal")
            appVersion?.summary = "10.0.0"
            appVersion?.setOnPreferenceClickListener {
                // Opens the system settings page for this app's own package. The "package" scheme
                // together with the package name identifies it.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                    it.data = Uri.fromParts("package", requireContext().packageName, null)
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(it)
                }
                true
            }
            licence?.setOnPreferenceClickListener {
                Intent(
                    context,
                    OssLicensesMenuActivity::class.java
                ).also {
                    startActivity(it)
                    OssLicensesMenuActivity.setActivityTitle(getString(R.string.settings_licenses))
                }
                true
            }
            otherApps?.setOnPreferenceClickListener {
                // If the checked store package is installed, or the device is in television mode,
                // the store URL goes to a plain ACTION_VIEW intent. Otherwise the same URL opens
                // in the in-app tab activity in a new task.
                if (PackageCheck.isPackageInstalled(
                        "com.android.vending",
                        requireContext().packageManager
                    ) or DeviceTypeChecker.isTelevisionMode(requireContext())
                ) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).setData(
                            DataStoreManager.initGetString(
                                "isAppStoreUrl",
                                "https://play.google.com/store/apps/dev?id=0000000000000000000"
                            ).toUri()
                        )
                    )
                } else {
                    Intent(context, CustomTabsActivity::class.java).also { intent ->
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        intent.putExtra(
                            "website_url",
                            DataStoreManager.initGetString(
                                "isAppStoreUrl",
                                "https://play.google.com/store/apps/dev?id=0000000000000000000"
                            )
                        )
                        startActivity(intent)
                    }
                }
                true
            }
            // Sharing is hidden on television; the click listener below is still attached, but a
            // hidden entry cannot be clicked.
            if (DeviceTypeChecker.isTelevisionMode(requireContext())) {
                shareApp?.isVisible = false
            }
            shareApp?.setOnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.example.quicksearch"
                )
                startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.action_share_app)
                    )
                )
                true
            }
            // A change listener runs before the new value is saved, so getBoolean returns the
            // previous value, which defaults to true. The notice therefore appears when the stored
            // value was true and is changing. Returning true lets the change be saved.
            sendData?.setOnPreferenceChangeListener { _, _ ->
                if (dataStorePreferenceManager.getBoolean("send_data", true)) {
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(getString(R.string.settings_send_data))
                        .setMessage(getString(R.string.settings_send_data_dialog))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
                true
            }
            // privacyPolicyUrl is read when clicked, not when the listener is attached. A click
            // made before the probe reports back opens the bundled text.
            privacyPolicy?.setOnPreferenceClickListener {
                startActivity(
                    Intent(requireContext(), CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        privacyPolicyUrl
                    )
                )
                true
            }
            termsOfUse?.setOnPreferenceClickListener {
                startActivity(
                    Intent(requireContext(), CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        termsOfUseUrl
                    )
                )
                true
            }
            // The disclaimer entry can be hidden through the stored "isDisclaimerVisible" flag,
            // which defaults to visible.
            disclaimer?.isVisible =
                DataStoreManager.initGetBoolean("isDisclaimerVisible", true)
            disclaimer?.setOnPreferenceClickListener {
                startActivity(
                    Intent(requireContext(), CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        disclaimerUrl
                    )
                )
                true
            }
            // Confirming the revoke dialog clears the stored agreement flag and turns "send_data"
            // off, and only then restarts the app, so the restarted app reads both new values.
            revoke?.setOnPreferenceClickListener {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(getString(R.string.settings_revoke))
                    .setMessage(getString(R.string.settings_revoke_dialog))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.settings_revoke_cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(getString(R.string.settings_revoke_okay)) { dialog, _ ->
                        DataStoreManager.initSaveBoolean("isEulaAgree", false)
                        dataStorePreferenceManager.putBoolean("send_data", false)
                        dialog.dismiss()
                        RestartApp.init(requireActivity())
                    }
                    .show()
                true
            }
            copyright?.title = DataStoreManager.initGetString("isBrandName", "Sample Brand")
            copyright?.setOnPreferenceClickListener {
                startActivity(
                    Intent(requireContext(), CustomTabsActivity::class.java).putExtra(
                        "website_url",
                        DataStoreManager.initGetString("isMainWebsite", "https://samplebrand.example")
                    )
                )
                true
            }
            // Instead of opening the chat link, this shows it as a QR code, and the summary shows
            // the stored phone number.
            whatsapp?.setOnPreferenceClickListener {
                generateQrCode(DataStoreManager.initGetString("isWhatsappUrl", "https://wa.me/+15550100100"))
                true
            }
            whatsapp?.summary = DataStoreManager.initGetString("isChatPhoneNumber", "+1 555 010 0100")
            signal?.setOnPreferenceClickListener {
                generateQrCode(DataStoreManager.initGetString("isSignalUrl", ""))
                true
            }
            // Only in television mode do the chat entries take their visibility from the stored
            // flags; elsewhere the XML decides.
            if (DeviceTypeChecker.isTelevisionMode(requireContext())) {
                whatsapp?.isVisible = DataStoreManager.initGetBoolean("isWhatsappVisible", true)
                signal?.isVisible = DataStoreManager.initGetBoolean("isSignalVisible", false)
            }
        }

        /**
         * Shows or hides the "update" entry; a null lookup is ignored.
         */
        private fun updateAvailable(isUpdateAvailable: Boolean) {
            val find = findPreference<Preference>("update")
            find?.isVisible = isUpdateAvailable
        }

        private fun startUpdateActivity(versionInfo: VersionInfo?) {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.putExtra("version_info", versionInfo)
            startActivity(intent)
        }

        /**
         * The "update" entry is looked up before the request starts, and the callback captures it.
         * Every outcome sets the entry's visibility and attaches a click listener. When the lookup
         * returned null the entry is hidden, so the listener that would pass null to
         * UpdateActivity cannot be reached.
         */
        private fun initCheckAppUpdate(projectName: String) {
            val find = findPreference<Preference>("update")

            val isRequest = VersionInfoRequest()
            isRequest.fetchVersionInfo(requireContext(), projectName) { versionInfo ->
                if (versionInfo != null) {
                    val isCheckRequest =
                        VersionInfoRequest.UpdateCheck.isUpdateAvailable(versionInfo.versionCode)
                    if (isCheckRequest) {
                        updateAvailable(true)
                    } else {
                        updateAvailable(false)
                    }
                } else {
                    updateAvailable(false)
                }
                find?.setOnPreferenceClickListener {
                    startUpdateActivity(versionInfo)
                    true
                }
            }
        }

        /**
         * Greys out the "send_data" entry and stores false for it, so the preference cannot be
         * switched back on from this screen.
         */
        private fun incognitoModeEnabled() {
            val sendData: Preference? = findPreference("send_data")
            sendData?.isEnabled = false
            dataStorePreferenceManager.putBoolean("send_data", false)
        }

        /**
         * The incognito flag is checked on every resume, so turning it on elsewhere takes effect
         * when the user returns. Nothing here re-enables the entry once it has been disabled.
         */
        override fun onResume() {
            super.onResume()
            if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
                incognitoModeEnabled()
            }
        }
    }
}
