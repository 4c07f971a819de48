/*
 * Decides from the active network and the telephony data type whether to show a dialog naming the
 * cellular generation, then wires its three buttons to the click handlers below.
 * initNetworkTypeDialog runs its checks in order and returns at the first that fails, and each
 * handler dismisses the dialog before doing anything else.
 */
package com.quanoro.application.network

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanoro.application.R

object NetworkTypeDialog {

    /**
     * On mobile data, tells which generation the data network is (2G, 3G, 4G, 5G) and offers the
     * mobile data settings. Nothing is shown on other networks, with no network, without
     * READ_PHONE_STATE, or for a network type outside these four.
     */
    fun initNetworkTypeDialog(activity: Activity) {
        // Each lookup that can come back null ends the call quietly, so a missing service or
        // absent capabilities never leads to a dialog.
        val connectivityManager = activity.getSystemService(ConnectivityManager::class.java) ?: return
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return
        // Wi-Fi or Ethernet alone returns here, while a network that has cellular among other
        // transports passes.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return
        // The permission is checked before dataNetworkType is read, which needs READ_PHONE_STATE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return
        val telephonyManager = activity.getSystemService(TelephonyManager::class.java) ?: return
        // The when yields a title and message resource pair: for example NETWORK_TYPE_HSPAP falls
        // in the second group and gives the data_umts pair, while any unlisted type returns
        // through else before a dialog is built.
        val (title, message) = when (telephonyManager.dataNetworkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM ->
                R.string.data_edge_title to R.string.data_edge_msg
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                R.string.data_umts_title to R.string.data_umts_msg
            TelephonyManager.NETWORK_TYPE_LTE ->
                R.string.data_lte_title to R.string.data_lte_msg
            TelephonyManager.NETWORK_TYPE_NR -> R.string.data_nr_title to R.string.data_nr_msg
            else -> return
        }
        // Positive opens settings, negative closes the activity and neutral only dismisses; which
        // is handed on but no handler reads it.
        MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.data_open_mobile_data_settings) { dialog, which -> onPositiveClick(activity, dialog, which) }
            .setNegativeButton(R.string.data_exit_app) { dialog, which -> onNegativeClick(activity, dialog, which) }
            .setNeutralButton(R.string.data_dissmis_dialog) { dialog, which -> onDialogClick(dialog, which) }
            .show()
    }

    /**
     * Dismisses first, then starts the data roaming settings screen from the same activity that
     * showed the dialog.
     */
    fun onPositiveClick(activity: Activity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
    }

    /**
     * The dialog is closed before the activity that shows it finishes.
     */
    fun onNegativeClick(activity: Activity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }

    fun onDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
