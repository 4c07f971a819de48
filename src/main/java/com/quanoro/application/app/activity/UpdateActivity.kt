package com.quanoro.application.app.activity

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.URLUtil

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri

import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.databinding.ActivityUpdateBinding
import com.quanoro.application.updater.VersionInfo
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.zWQp.eVwZCqvj

/**
 * Activity for handling application updates.
 *
 * This activity shows information about an available update and lets the user start it.
 * It adapts to different platforms (Google Play or TV mode).
 *
 * Features:
 *
 * 1. **Update Checks:**
 *    - Uses Google Play In-App Update API to check for updates.
 *    - Falls back to the Play Store page on emulators, TVs or when no update is available.
 *
 * 2. **Dynamic UI Updates:**
 *    - Populates update details like changelog and action buttons.
 *    - Differentiates optional and mandatory updates, customizing UI appropriately.
 *
 * 3. **TV Mode Support:**
 *    - Downloads the update file with [DownloadManager] on TVs.
 *
 * ### Properties and Methods:
 *
 * **Private Properties:**
 * - `appUpdateManager`: Handles operations for checking and initiating in-app updates using the
 *   Google Play In-App Update API.
 * - `activityResultLauncher`: [androidx.activity.result.ActivityResultLauncher] used for
 *   starting the in-app update flow.
 * - `binding`: [ActivityUpdateBinding] for initializing UI components.
 * - `context`: Context reference for accessing resources/services from the activity lifecycle.
 * - `checkForAppUpdate()`: Checks for available updates using Google Play services.
 * - `updatePlayStoreUrl()`: Navigates to the app's details in the Play Store.
 * - `downloadFile()`: Downloads the update file on TV-mode configurations.
 *
 * @see BaseActivity
 * @see ActivityUpdateBinding
 * @see androidx.activity.result.ActivityResultLauncher
 * @see AppUpdateManager
 */
class UpdateActivity : BaseActivity() {
    /**
     * Same object as the activity; used where a Context is passed to MainActivity's intent and to
     * the TV-mode check.
     */
    private val context: Context = this@UpdateActivity
    private lateinit var binding: ActivityUpdateBinding
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var activityResultLauncher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>
    private val downloadReceivers = mutableListOf<BroadcastReceiver>()

    /**
     * Covers the pre-33 getParcelableExtra overload used below.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is applied before super.onCreate, ahead of any layout inflation.
        DisplayOrientationManager.isFullOrientation(this@UpdateActivity)
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarHelper.setupAppBarAndToolbar(
            this@UpdateActivity,
            R.id.appbar,
            R.id.toolbar,
            R.string.app_update_title
        )
        // Starts focus on the update button so a D-pad or remote lands on it first.
        binding.updateBtn.requestFocus()
        // Configure the default AppUpdateManager for Play Store
        appUpdateManager = AppUpdateManagerFactory.create(this@UpdateActivity)
        // Registered during onCreate, as the result API requires before the activity starts. Any
        // result, including a cancelled immediate update, runs the check again: an update still
        // available restarts the flow, otherwise the Play Store page opens.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            checkForAppUpdate()
        }

        // Get the version info from the intent
        val versionInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later take the typed overload.
            intent.getParcelableExtra("version_info", VersionInfo::class.java)
        } else {
            intent.getParcelableExtra<VersionInfo>("version_info")
        }

        // If the version info is not null, set the update details
        if (versionInfo != null) {
            // An empty changelog shows a placeholder string instead of a blank view.
            if (versionInfo.changelog.isEmpty()) {
                // If the changelog is empty, show the empty changelog text
                binding.changelogTxt.text = getString(R.string.app_update_changelog_empty)
            } else {
                // Set the changelog to the text view
                binding.changelogTxt.text = versionInfo.changelog
            }

            // If the update is optional, set the close button to "Later"
            if (versionInfo.isOptionalUpdate) {
                binding.laterOrCloseBtn.text = getString(R.string.app_update_later)
                binding.laterOrCloseBtn.setOnClickListener { onOpenMainClick(it) }
            } else {
                // Set the close button to "Cancel"
                binding.laterOrCloseBtn.text = getString(R.string.app_update_cancel)
                binding.laterOrCloseBtn.setOnClickListener { onCloseClick(it) }
            }

            // If the update is from the Play Store, set the update button to check the Play Store
            if (versionInfo.isPlayStore) {
                // With no version_info extra, neither button gets a click listener.
                binding.updateBtn.setOnClickListener { onCheckUpdateClick(it) }
            } else {
                // Get the download URL
                val downloadUrl = versionInfo.downloadUrl
                // The URL is captured when the listener is created.
                binding.updateBtn.setOnClickListener { onDownloadOrOpenClick(downloadUrl, it) }
            }
        }
    }

    /**
     * Checks for app updates using the Play Store update API.
     *
     * If an update is available, the in-app update flow is started; otherwise the user is
     * redirected to the app's details in the Play Store.
     */
    private fun checkForAppUpdate() {
        // Only success is handled; if the info request fails, nothing opens.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            // Check if an update is available
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // IMMEDIATE runs the full-screen flow; its result comes back through
                // activityResultLauncher.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    activityResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            } else {
                // Every other availability state, including an update already in progress, goes to
                // the store page.
                updatePlayStoreUrl()
            }
        }
    }

    private fun updatePlayStoreUrl() {
        // NEW_TASK lets the store or browser open in its own task.
        startActivity(Intent(Intent.ACTION_VIEW, eVwZCqvj.mehgzcdpDqhVS.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun downloadFile(url: String, mimeType: String) {
        // Guessing the file name
        val fileName = URLUtil.guessFileName(url, null, mimeType)
        // Setting up the download request
        val request = DownloadManager.Request(url.toUri())
            .setMimeType(mimeType)
            .setTitle(fileName)
            .setDescription(getString(R.string.app_downloading_file))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.toUri().lastPathSegment)

        // Starting the download
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned id is kept so the receiver can tell this download from others.
        val downloadId = downloadManager.enqueue(request)

        // Notify the user that the download has started
        Snackbar
            .make(binding.root, getString(R.string.app_downloading_file), Snackbar.LENGTH_LONG)
            .show()

        // Listen for the download completion
        val onComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Falls back to -1 when the extra is missing, which never equals an enqueued id.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id == downloadId) {
                    // Completions of other downloads are ignored and the receiver stays registered
                    // until this one finishes or the activity is destroyed.
                    unregisterReceiver(this)
                    downloadReceivers.remove(this)
                }
            }
        }
        // From API 33 the overload taking a flags argument is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this@UpdateActivity.registerReceiver(
            onComplete,
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), Context.RECEIVER_NOT_EXPORTED
        ) else this@UpdateActivity.registerReceiver(
            onComplete, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        )
        downloadReceivers.add(onComplete)

    }

    override fun onDestroy() {
        downloadReceivers.forEach { unregisterReceiver(it) }
        downloadReceivers.clear()
        super.onDestroy()
    }
    //<editor-fold desc="onClick Methods">
    /**
     * Opens the main activity and closes the current one.
     *
     * @param view The view that was clicked.
     */
    private fun onOpenMainClick(view: View) {
        // Finishing after the start keeps Back from returning to this screen.
        startActivity(Intent(context, MainActivity::class.java))
        finish()
    }

    private fun onCloseClick(view: View) {
        // Finishing the activity
        finish()
    }

    /**
     * Performs an update checking.
     *
     * This function is triggered when the update button is clicked.
     * Determines whether the update should be opened in the Play Store
     * or checked with the in-app update API based on the device type.
     *
     * @param view The view that triggered the function.
     */
    private fun onCheckUpdateClick(view: View) {
        // Emulators and TVs skip the in-app update API and go straight to the store page.
        when {
            // Checking if the current device environment is an emulator
            DeviceTypeChecker.isEmulator() -> {
                updatePlayStoreUrl()
            }
            // Checking if the current device environment is a television
            DeviceTypeChecker.isTelevisionMode(context) -> {
                updatePlayStoreUrl()
            }
            // Otherwise the update check is performed with the in-app update API
            else -> {
                // Uses the in-app API, which falls back to the store page itself when no update is
                // available.
                checkForAppUpdate()
            }
        }
    }

    /**
     * Handles the click action to download or open a file based on the update URL.
     *
     * This function is triggered when the update button is clicked. The action depends on whether the device is in
     * TV mode or not:
     * - In TV mode, it downloads the file.
     * - In non-TV mode, it opens the URL in a viewer such as a browser.
     *
     * @param updateUrl The URL of the file to download or open.
     * @param view The view that triggered the click event.
     */
    private fun onDownloadOrOpenClick(updateUrl: String, view: View) {
        // Checking if the device is in TV mode
        if (DeviceTypeChecker.isTelevisionMode(this@UpdateActivity)) {
            // If the device is in TV mode, downloading the file
            downloadFile(updateUrl, "application/vnd.android.package-archive")
        } else {
            // If the device is not in TV mode, opening the URL
            startActivity(Intent(Intent.ACTION_VIEW, updateUrl.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
    //</editor-fold>
}
