/*
 * Shows an available app update with its changelog and lets the user update, postpone or close.
 * onCreate reads a VersionInfo extra and sets up the buttons from it. A non-store build opens its
 * download link. A store build asks the AppUpdateManager for update info, then either starts an
 * immediate in-app update through the result launcher or falls back to the store listing. Each
 * launcher result re-runs that same check, and back navigation just finishes the activity.
 */
package com.quanoro.application.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.quanoro.application.BaseActivity
import com.quanoro.application.R
import com.quanoro.application.databinding.ActivityUpdateBinding
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.quanoro.application.updater.VersionInfo
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateActivity : BaseActivity() {
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var binding: ActivityUpdateBinding
    /**
     * The activity itself as a Context, used when building intents and when querying DeviceType.
     */
    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        RotationMode.setFullMode(this)
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityUpdateBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The update button takes focus first, so it is the selected control before the user
            // moves to any other.
            binding.updateBtn.requestFocus()

            val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
            val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            setTitle(R.string.app_update_title)
            supportActionBar!!.m(false)
            if (DeviceType.isCarMode(this)) {
                appBarLayout.setExpanded(false)
            }

            appUpdateManager = AppUpdateManagerFactory.create(this)
            // Registered inside onCreate because result launchers must be registered before the
            // activity reaches STARTED; every result, whatever its code, is passed to
            // onUpdateResult.
            activityResultLauncher =
                registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                    this@UpdateActivity.onUpdateResult(
                        result
                    )
                }
            // API 33 and up use the typed overload and older versions use the deprecated untyped
            // one. Either returns null when the extra is missing, and then the block below is
            // skipped, so neither button gets a click listener here.
            val versionInfo: VersionInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("version_info", VersionInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("version_info")
            }

            versionInfo?.let {
                // An empty changelog shows a placeholder string instead of a blank text view.
                binding.changelogTxt.text = if (it.changelog.isEmpty()) {
                    getString(R.string.app_update_changelog_empty)
                } else {
                    it.changelog
                }
                // For an optional update, the second button uses the app_update_later label and
                // moves on to MainActivity. Otherwise it uses app_update_cancel and only closes
                // this screen.
                if (it.isOptionalUpdate) {
                    binding.laterOrCloseBtn.text = getString(R.string.app_update_later)
                    binding.laterOrCloseBtn.setOnClickListener { v -> openMainActivity(v) }
                } else {
                    binding.laterOrCloseBtn.text = getString(R.string.app_update_cancel)
                    binding.laterOrCloseBtn.setOnClickListener { onCloseClick(it) }
                }

                // Non-store builds open downloadUrl in whatever app handles it; store builds go
                // through onUpdateClick.
                if (!it.isPlayStore) {
                    val downloadUrl = it.downloadUrl
                    binding.updateBtn.setOnClickListener { v -> openDownloadUrl(downloadUrl, v) }
                } else {
                    binding.updateBtn.setOnClickListener { v -> onUpdateClick(v) }
                }
            }

            // Both branches end by finishing the activity. On API 33 and up the callback is
            // registered at overlay priority, so it is offered the back gesture ahead of
            // default-priority callbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_OVERLAY
                ) {
                    finishActivity()
                }
            } else {
                @Suppress("DEPRECATION")
                onBackPressedDispatcher.addCallback(
                    this,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            finish()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // Any exception while building the screen is reported through CrashDialog instead of
            // escaping onCreate.
            CrashDialog.initDialog(this)
        }
    }

    /**
     * Handler for the postpone button: it starts MainActivity, then finishes so this screen does
     * not stay in the back stack.
     */
    private fun openMainActivity(view: View) {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    /**
     * Handler for the store-build update button. Example: on a physical TV, !isEmulator is true,
     * so the in-app check runs. An emulated phone also runs the check, because !isTelevisionMode
     * is true.
     */
    private fun onUpdateClick(v: View) {
        // Both checks are always evaluated; only an emulated TV goes straight to the store page
        if (!DeviceType.isEmulator or !DeviceType.isTelevisionMode(context)) {
            checkForAppUpdate()
        } else {
            updatePlayStoreUrl()
        }
    }

    private fun openDownloadUrl(downloadUrl: String, view: View) {
        // Opens downloadUrl in a new task, in whichever app handles ACTION_VIEW for it; this runs
        // at click time, outside the try block in onCreate.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Fallback that opens a fixed store listing. It is used when no in-app update is available,
     * and on an emulated TV.
     */
    private fun updatePlayStoreUrl() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.quanoro.quicksearch")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Asynchronous: appUpdateInfo returns a task, and only its success is handled.
     * UPDATE_AVAILABLE starts an immediate flow whose result comes back through
     * activityResultLauncher. Any other availability, such as none or an update already in
     * progress, opens the store listing instead.
     */
    private fun checkForAppUpdate() {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                } else updatePlayStoreUrl()
            }
    }

    /**
     * The result code is not inspected. After a cancelled or failed flow, the check runs again and
     * starts another immediate flow if the update is still available.
     */
    private fun onUpdateResult(result: ActivityResult) {
        checkForAppUpdate()
    }
}
