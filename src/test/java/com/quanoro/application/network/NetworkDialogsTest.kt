/*
 * Robolectric tests for the network type dialog and the slow-connection dialog. The helpers
 * configure the shadow ConnectivityManager and TelephonyManager. network gives the active network
 * one transport and a downstream bandwidth. mobileData makes it cellular with a data network type
 * and, by default, the READ_PHONE_STATE permission. noNetwork removes the connection. After a
 * dialog entry point is called, shownMessage idles the main looper and reads the latest
 * AlertDialog's message. The tests check the message for each mobile generation, the cases with no
 * dialog, what the buttons do, and that only a link below SLOW_DOWNSTREAM_KBPS warns.
 */
package com.quanoro.application.network

import android.Manifest
import android.content.DialogInterface
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.quanoro.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkDialogsTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var connectivityManager: ConnectivityManager

    @Before
    fun setUp() {
        // setup drives the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        connectivityManager = activity.getSystemService(ConnectivityManager::class.java)!!
    }

    private fun network(transport: Int, downstreamKbps: Int) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(downstreamKbps)
        // Attaches the capabilities to the current active network, replacing any set by an earlier
        // call.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    private fun noNetwork() {
        // Clears both the default-network flag and the legacy NetworkInfo, so code using either
        // API sees no connection.
        shadowOf(connectivityManager).setDefaultNetworkActive(false)
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
    }

    private fun mobileData(type: Int, permitted: Boolean = true) {
        network(NetworkCapabilities.TRANSPORT_CELLULAR, 20_000)
        // The permission is only ever granted here. The case that needs it missing denies it first
        // and passes permitted = false.
        if (permitted) shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(activity.getSystemService(TelephonyManager::class.java)!!).setDataNetworkType(type)
    }

    /** The shown dialog's message, or null when none was shown. */
    private fun shownMessage(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog keeps the last dialog even after it is dismissed, so callers reset
        // ShadowDialog when an earlier dialog could be read by mistake. The safe cast makes any
        // non-AlertDialog count as no dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog? ?: return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun text(id: Int) = activity.getString(id)

    @Test
    fun networkTypeDialogNamesEachMobileGeneration() {
        val expected = mapOf(
            TelephonyManager.NETWORK_TYPE_EDGE to R.string.data_edge_msg,
            TelephonyManager.NETWORK_TYPE_HSPA to R.string.data_umts_msg,
            TelephonyManager.NETWORK_TYPE_LTE to R.string.data_lte_msg,
            TelephonyManager.NETWORK_TYPE_NR to R.string.data_nr_msg
        )
        for ((type, message) in expected) {
            // Without this reset, a generation that showed nothing could pass on the previous
            // iteration's dialog.
            ShadowDialog.reset()
            mobileData(type)
            NetworkTypeDialog.initNetworkTypeDialog(activity)
            // The type goes into the assertion message so a failure names the generation. HSPA is
            // expected to use the UMTS text.
            assertEquals("network type $type", text(message), shownMessage())
        }
    }

    @Test
    fun networkTypeDialogStaysHiddenOffMobileDataOrWithoutPermission() {
        network(NetworkCapabilities.TRANSPORT_WIFI, 20_000)
        NetworkTypeDialog.initNetworkTypeDialog(activity)
        assertNull("wifi", shownMessage())

        mobileData(TelephonyManager.NETWORK_TYPE_UNKNOWN)
        NetworkTypeDialog.initNetworkTypeDialog(activity)
        assertNull("unknown type", shownMessage())

        // Denied before mobileData runs, and mobileData then skips the grant, so the permission
        // stays missing for this check.
        shadowOf(activity.application).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        mobileData(TelephonyManager.NETWORK_TYPE_LTE, permitted = false)
        NetworkTypeDialog.initNetworkTypeDialog(activity)
        assertNull("no phone state permission", shownMessage())

        noNetwork()
        NetworkTypeDialog.initNetworkTypeDialog(activity)
        assertNull("no network", shownMessage())
    }

    @Test
    fun networkTypeDialogButtonsOpenSettingsOrExit() {
        mobileData(TelephonyManager.NETWORK_TYPE_LTE)
        NetworkTypeDialog.initNetworkTypeDialog(activity)
        // Called only to idle the looper. An AlertDialog's buttons exist only once the dialog has
        // been shown, so getButton needs this first.
        shownMessage()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(dialog.isShowing)

        // Opens a second dialog with the same LTE setup; since the first was dismissed, the latest
        // dialog is the new one.
        NetworkTypeDialog.initNetworkTypeDialog(activity)
        shownMessage()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The negative button is expected to call finish on the activity, which isFinishing then
        // reports.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checkNetworkSpeedWarnsOnlyOnASlowLink() {
        // One below the threshold is the highest speed that must warn; the second part checks that
        // exactly the threshold counts as fast.
        network(NetworkCapabilities.TRANSPORT_CELLULAR, CheckNetworkSpeed.SLOW_DOWNSTREAM_KBPS - 1)
        CheckNetworkSpeed.init(activity)
        assertEquals(text(R.string.dialog_slow_internet_msg), shownMessage())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        // Reset so the dismissed warning is not read as a fresh dialog by the checks that follow.
        ShadowDialog.reset()
        network(NetworkCapabilities.TRANSPORT_WIFI, CheckNetworkSpeed.SLOW_DOWNSTREAM_KBPS)
        CheckNetworkSpeed.init(activity)
        assertNull("fast link", shownMessage())

        // A bandwidth of 0 is below the threshold, yet it must give no warning because it counts
        // as unknown.
        network(NetworkCapabilities.TRANSPORT_WIFI, 0)
        CheckNetworkSpeed.init(activity)
        assertNull("unknown bandwidth", shownMessage())

        noNetwork()
        CheckNetworkSpeed.init(activity)
        assertNull("no network", shownMessage())
    }
}
