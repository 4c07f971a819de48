package com.quanoro.application.network

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanoro.application.R

object CheckNetworkSpeed {
    /** Below this downstream bandwidth the connection counts as slow. */
    const val SLOW_DOWNSTREAM_KBPS = 1000

    /**
     * Warns when the active network reports a downstream bandwidth below [SLOW_DOWNSTREAM_KBPS].
     * With no active network, or one that doesn't know its bandwidth (0 kbps), nothing is shown.
     */
    fun init(activity: Activity) {
        val connectivityManager = activity.getSystemService(ConnectivityManager::class.java) ?: return
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return
        if (capabilities.linkDownstreamBandwidthKbps in 1 until SLOW_DOWNSTREAM_KBPS) {
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_slow_internet_title)
                .setMessage(R.string.dialog_slow_internet_msg)
                .setPositiveButton(R.string.dialog_slow_internet_okay) { dialog, which -> onDialogClick(dialog, which) }
                .show()
        }
    }

    fun onDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
