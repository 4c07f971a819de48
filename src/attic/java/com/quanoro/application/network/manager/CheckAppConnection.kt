/*
 * Checks at runtime whether the app can reach the network and an ad host, and blocks the current
 * activity with a dialog when it cannot. Each public entry point starts a coroutine on the main
 * dispatcher, runs HTTP probes built from URLs stored in DataStoreManager on the IO dispatcher,
 * then shows a dialog back on the main thread. A failed connectivity probe shows a connection
 * dialog, while a failed ad-host probe shows a blocker dialog; the ad-host probe only runs after
 * the connectivity probe succeeds. Users whose stored PLUS_VERSION flag is true skip the checks in
 * getConnect and getConnectTV.
 */
package com.quanoro.application.network.manager

import android.app.Activity
import android.content.Intent
import com.quanoro.application.R
import com.quanoro.application.activity.main.PlusActivity
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.network.tasks.URLConnectionTask
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CheckAppConnection {

    // In case the internet connection was blocked during the app process
    private fun showDialog(activity: Activity) {
        // The dialog cannot be cancelled, so the user must choose between exiting, which finishes
        // the activity, and buying, which opens PlusActivity while leaving the current activity
        // running underneath.
        MaterialAlertDialogBuilder(activity)
            .setTitle(activity.getString(R.string.app_online_dialog_title))
            .setMessage(activity.getString(R.string.app_online_dialog_msg))
            .setCancelable(false)
            .setNegativeButton(R.string.app_online_dialog_exit) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            .setPositiveButton(R.string.app_online_dialog_buy) { _, _ ->
                activity.startActivity(Intent(activity, PlusActivity::class.java))
            }
            .show()
    }

    /**
     * Same blocking dialog as showDialog but with an alternate message and no buy button, so
     * exiting is the only way out.
     */
    private fun showDialogNoPlus(activity: Activity) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(activity.getString(R.string.app_online_dialog_title))
            .setMessage(activity.getString(R.string.app_online_dialog_msg_alt))
            .setCancelable(false)
            .setNegativeButton(R.string.app_online_dialog_exit) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            .show()
    }

    // In case we cannot access the ads server
    private fun showBlockerDialog(activity: Activity) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(activity.getString(R.string.app_blocker_dialog_title))
            .setMessage(activity.getString(R.string.app_blocker_dialog_msg))
            .setCancelable(false)
            .setNegativeButton(R.string.app_blocker_dialog_exit) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            .show()
    }

    // Dialogs section end


    fun getConnect(activity: Activity) {
        // A missing flag defaults to false, so any user without a stored PLUS_VERSION value is
        // checked.
        if (!DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            CoroutineScope(Dispatchers.Main).launch {
                // Any exception thrown by the request, including a ClassCastException when the
                // result is not a Boolean, is turned into false, so a failed probe is handled
                // exactly like having no connection.
                val status = withContext(Dispatchers.IO) {
                    runCatching {
                        // The probe URL comes from the stored isInternetControl value, falling
                        // back to the given default when nothing is stored.
                        URLConnectionTask(
                            DataStoreManager.initGetString(
                                "isInternetControl",
                                "https://google.com"
                            )
                        )
                            .executeHttpRequest() as Boolean
                    }.getOrElse { false }
                }

                if (!status) {
                    showDialog(activity)
                } else {
                    // This inner status shadows the outer one and is only computed after
                    // connectivity succeeded, so a single call shows at most one dialog.
                    val status = withContext(Dispatchers.IO) {
                        runCatching {
                            URLConnectionTask(
                                DataStoreManager.initGetString(
                                    "isAdWebsiteControl",
                                    "https://apps.admob.col"
                                )
                            )
                                .executeHttpRequest() as Boolean
                        }.getOrElse { false }
                    }

                    if (!status) {
                        showBlockerDialog(activity)
                    }
                }
            }
        }
    }

    /**
     * Unlike getConnect, this never reads PLUS_VERSION, so the probes run for every user, and a
     * connectivity failure offers no purchase option.
     */
    fun getConnectNoPlus(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            val status = withContext(Dispatchers.IO) {
                runCatching {
                    URLConnectionTask(
                        DataStoreManager.initGetString(
                            "isInternetControl",
                            "https://google.com"
                        )
                    )
                        .executeHttpRequest() as Boolean
                }.getOrElse { false }
            }

            if (!status) {
                showDialogNoPlus(activity)
            } else {
                val status = withContext(Dispatchers.IO) {
                    runCatching {
                        URLConnectionTask(
                            DataStoreManager.initGetString(
                                "isAdWebsiteControl",
                                "https://apps.admob.col"
                            )
                        )
                            .executeHttpRequest() as Boolean
                    }.getOrElse { false }
                }

                if (!status) {
                    showBlockerDialog(activity)
                }
            }
        }
    }

    /**
     * Only the connectivity probe runs here; there is no ad-host request, so the blocker dialog
     * never appears from this path.
     */
    fun getConnectTV(activity: Activity) {
        if (!DataStoreManager.initGetBoolean("PLUS_VERSION", false)) {
            CoroutineScope(Dispatchers.Main).launch {
                val status = withContext(Dispatchers.IO) {
                    runCatching {
                        URLConnectionTask(
                            DataStoreManager.initGetString(
                                "isInternetControl",
                                "https://google.com"
                            )
                        )
                            .executeHttpRequest() as Boolean
                    }.getOrElse { false }
                }

                if (!status) {
                    showDialog(activity)
                }
            }
        }
    }
}
