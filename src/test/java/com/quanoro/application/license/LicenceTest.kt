/*
 * Tests the Plus licence handling of MainApplication. The first test checks that start-up leaves
 * the PLUS_VERSION flag off and forces the Plus-only settings back to their free values. It checks
 * this once after Robolectric's own start and again after onCreate runs with those settings
 * switched on. The second test sends the licence broadcast four times, installing a more
 * acceptable Plus package between sends. Each install clears one more check, so the toasts name
 * the failures in turn: not installed, not from the store, too old, wrong certificate. Plus stays
 * off throughout.
 */
package com.quanoro.application.license

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import com.quanoro.application.R
import com.quanoro.application.app.MainApplication
import com.quanoro.application.app.MainApplication.PlusPackage
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LicenceTest {

    /**
     * Robolectric builds the manifest's application class and runs its onCreate before each test,
     * so the cast gives an already started MainApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Reads the flag with a false default, so a flag that was never written counts as Plus off.
     */
    private fun plusOn() = DataStoreManager.initGetBoolean("PLUS_VERSION", false)

    /**
     * Each getter is given the default opposite to the expected value. A setting that was never
     * written therefore fails the check instead of passing on its default.
     */
    private fun assertPlusOnlySettingsReset(settings: DataStorePreferenceManager) {
        assertFalse(DataStoreManager.initGetBoolean("INCOGNITO_MODE", true))
        assertEquals("light", settings.getString("app_theme", null))
        assertEquals("top", settings.getString("toolbar_location", null))
        assertFalse(settings.getBoolean("block_ads", true))
        assertFalse(settings.getBoolean("third_cookies", true))
        assertFalse(settings.getBoolean("enable_biometric", true))
    }

    @Test
    fun startLeavesPlusOffAndResetsPlusOnlySettings() {
        val settings = DataStorePreferenceManager(app)
        assertFalse(plusOn())
        assertPlusOnlySettingsReset(settings)

        // Plus-only settings turned on by hand are reset again on the next start.
        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
        settings.putString("app_theme", "dark")
        settings.putString("toolbar_location", "bottom")
        settings.putBoolean("block_ads", true)
        settings.putBoolean("third_cookies", true)
        settings.putBoolean("enable_biometric", true)
        // Runs the start-up code a second time on the same application, so it must reset the
        // values written just above.
        app.onCreate()
        assertFalse(plusOn())
        assertPlusOnlySettingsReset(settings)
    }

    /** Sends the licence broadcast to the receiver MainApplication registered; returns the toast. */
    private fun sendLicenceBroadcast(): String? {
        app.sendBroadcast(Intent("com.quanoro.ACTION_SEND_ENCRYPTED_DATA"))
        // Idling the main looper lets the receiver handle the broadcast and post its toast before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        // This returns the latest toast overall. A broadcast that showed no new toast would
        // therefore return the previous step's text.
        return ShadowToast.getTextOfLatestToast()
    }

    /** Installs a Plus app signed with a made-up certificate (not the one enableKey names). */
    private fun installPlusApp(installer: String, versionCode: Long) {
        val signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        // The signature bytes are just those of a plain string, so the package is signed, but with
        // a certificate different from the Plus one.
        Shadow.extract<ShadowSigningInfo>(signingInfo).setSignatures(arrayOf(Signature("not the plus certificate".toByteArray())))
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = PlusPackage.plus_package
            longVersionCode = versionCode
            applicationInfo = ApplicationInfo().apply { packageName = PlusPackage.plus_package }
            this.signingInfo = signingInfo
        })
        // Sets both the initiating and the installing package. The later calls pass
        // com.android.vending, the Play Store's package name.
        packageManager.setInstallSourceInfo(PlusPackage.plus_package, installer, installer)
    }

    @Test
    fun receiverRefusesAPlusAppThatIsMissingNotFromTheStoreTooOldOrNotSignedWithThePlusCertificate() {
        assertEquals(app.getString(R.string.plus_error_notinstalled), sendLicenceBroadcast())
        // Installing under the same package name replaces the earlier package, so each broadcast
        // sees only the newest install.
        installPlusApp("com.example.sideloader", PlusPackage.plus_min_version.toLong())
        assertEquals(app.getString(R.string.plus_error_notofficial), sendLicenceBroadcast())
        // One below the minimum, e.g. 41 when plus_min_version is 42, must give the update error
        // rather than the key error.
        installPlusApp("com.android.vending", PlusPackage.plus_min_version - 1L)
        assertEquals(app.getString(R.string.plus_error_update), sendLicenceBroadcast())
        installPlusApp("com.android.vending", PlusPackage.plus_min_version.toLong())
        assertEquals(app.getString(R.string.plus_error_key), sendLicenceBroadcast())
        assertFalse(plusOn())
    }
}
