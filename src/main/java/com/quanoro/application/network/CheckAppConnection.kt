/*
 * Runs internet reachability checks for an activity and shows non-cancelable dialogs when they
 * fail. Each public entry point launches a coroutine on the main dispatcher, runs its requests
 * through URLConnectionTask on the IO dispatcher, and comes back to the main thread to show a
 * dialog, so callers get no result. A failed first request shows an offline dialog. In two entry
 * points, a successful first request is followed by a second one whose failure shows the blocker
 * dialog. getConnect and getConnectTV do nothing when the stored PLUS_VERSION flag reads true.
 */
package com.quanoro.application.network

import android.app.Activity
import android.content.Intent
import com.quanoro.application.R
import com.quanoro.application.app.activity.PlusActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

object CheckAppConnection {

    /**
     * The exit button is the only way out, because the dialog cannot be cancelled, and it finishes
     * the activity.
     */
    private fun showBlockerDialog(activity: Activity) {
            MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.app_blocker_dialog_title))
                    .setMessage(activity.getString(R.string.app_blocker_dialog_msg)).setCancelable(false)
                    .setPositiveButton(R.string.app_blocker_dialog_exit) { dialog, _ ->
                        dialog.dismiss()
                        activity.finish()
                    }
                    .show()
    }


    /**
     * Offline dialog: exit finishes the activity, while the other button starts PlusActivity and
     * leaves this activity running.
     */
    private fun showDialog(activity: Activity) {
            MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.app_online_dialog_title))
                    .setMessage(activity.getString(R.string.app_online_dialog_msg)).setCancelable(false)
                    .setPositiveButton(R.string.app_online_dialog_exit) { dialog, _ ->
                        dialog.dismiss()
                        activity.finish()
                    }
                    .setNegativeButton(R.string.app_online_dialog_buy) { _, _ ->
                        val intent = Intent(activity, PlusActivity::class.java)
                        activity.startActivity(intent)
                    }.show()
    }
    /**
     * Same as showDialog but with the alternative message and no button that opens PlusActivity.
     */
    private fun showDialogNoPlus(activity: Activity) {
            MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.app_online_dialog_title))
                    .setMessage(activity.getString(R.string.app_online_dialog_msg_alt)).setCancelable(false)
                    .setPositiveButton(R.string.app_online_dialog_exit) { dialog, _ ->
                        dialog.dismiss()
                        activity.finish()
                    }.show()
    }

    /**
     * The two requests run one after the other: the second starts only if the first returned true,
     * so an offline device never reaches the blocker dialog.
     */
    fun getConnect(activity: Activity) {
        if (!DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            // The activity is held weakly because the coroutine scope is not tied to the
            // activity's lifecycle and may run after the screen closes.
            val activityRef = WeakReference(activity)
            // The screen, while it is still open; dialogs go only to an open screen.
            fun openScreen() = activityRef.get()?.takeUnless { it.isFinishing || it.isDestroyed }
            CoroutineScope(Dispatchers.Main).launch {
                // Any failure of the request counts as no connection
                val websiteCheckTask = withContext(Dispatchers.IO) {
                    runCatching { URLConnectionTask("https://google.com").executeHttpRequest() }.getOrDefault(false)
                }
                // Checked again after each request, since the screen may have been finished or
                // destroyed while the request ran on IO.
                val host = openScreen() ?: return@launch
                if (!websiteCheckTask) {
                    showDialog(host)
                } else {
                    val admobCheckTask = withContext(Dispatchers.IO) {
                        runCatching { URLConnectionTask("https://apps.admob.com").executeHttpRequest() }.getOrDefault(false)
                    }
                    val current = openScreen() ?: return@launch
                    if (!admobCheckTask) {
                        showBlockerDialog(current)
                    }
                }
            }
        }
    }
    /**
     * Runs whatever the PLUS_VERSION flag says, and keeps a direct reference to the activity until
     * the coroutine finishes.
     */
    fun getConnectNoPlus(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
                val websiteCheckTask = withContext(Dispatchers.IO) {
                    runCatching { URLConnectionTask("https://google.com").executeHttpRequest() }.getOrDefault(false)
                }
                if (!websiteCheckTask) {
                    showDialogNoPlus(activity)
                } else {
                    val admobCheckTask = withContext(Dispatchers.IO) {
                        runCatching { URLConnectionTask("https://apps.admob.com").executeHttpRequest() }.getOrDefault(false)
                    }
                    if (!admobCheckTask) {
                        showBlockerDialog(activity)
                    }
                }
        }
    }
    /**
     * Makes only the first request, so from here a failure shows the offline dialog and the
     * blocker dialog never appears.
     */
    fun getConnectTV(activity: Activity) {
        if (!DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            CoroutineScope(Dispatchers.Main).launch {
                val websiteCheckTask = withContext(Dispatchers.IO) {
                    runCatching { URLConnectionTask("https://google.com").executeHttpRequest() }.getOrDefault(false)
                }
                if (!websiteCheckTask) {
                    showDialog(activity)
                }
            }
        }
    }
}
