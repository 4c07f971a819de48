/*
 * Robolectric tests for QrScannerActivity, with the camera replaced by the StandInCamera and
 * StandInCameraProvider shadows. The activity's analyzer is captured in the static
 * StandInCamera.analyzer, and camera calls are logged in StandInCameraProvider.calls. Because that
 * state outlives each test, it is reset before every one. The tests cover refusing the permission,
 * the intent started by a decoded frame, and the torch and zoom controls.
 */
package com.quanoro.application.app.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import com.quanoro.application.R
import org.robolectric.RuntimeEnvironment
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class, StandInCameraProvider::class])
class QrScannerActivityTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Without this reset, a leftover analyzer would end the next test's wait at once, and old
     * calls would break the list comparison.
     */
    @Before
    fun resetCamera() {
        StandInCamera.analyzer = null
        StandInCameraProvider.calls.clear()
    }

    @Test
    fun asksForTheCameraAndLeavesWhenRefused() {
        val activity = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        // -1 is PackageManager.PERMISSION_DENIED, so the activity sees the camera refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scannedCodeOpensItsAddressInTheBrowserLayoutInUse() {
        // The stored toolbar_location value picks the screen that gets opened: "bottom" gives
        // MainActivityBottom, "top" gives MainActivity.
        assertEquals(MainActivityBottom::class.java.name, scan("bottom", "https://example.com/from-qr"))
        assertEquals(MainActivity::class.java.name, scan("top", "https://example.org/"))
    }

    @Test
    fun torchAndZoomChipsDriveTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        waitFor("the camera to be bound") { StandInCamera.analyzer != null }
        activity.requireViewById<View>(R.id.two).performClick()
        activity.requireViewById<View>(R.id.flashlight_toggle).performClick()
        activity.requireViewById<View>(R.id.flashlight_toggle).performClick()
        // The calls are logged in click order, so the torch toggle must switch on and then off.
        assertEquals(listOf("setZoomRatio [2.0]", "enableTorch [true]", "enableTorch [false]"), StandInCameraProvider.calls)
    }

    /** Scans a QR code of [url] with the toolbar at [toolbarLocation]; returns the opened screen. */
    private fun scan(toolbarLocation: String, url: String): String {
        DataStorePreferenceManager(app).putString("toolbar_location", toolbarLocation)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        // CameraX starts on its own threads; the scanner sets its analyzer once the provider is ready.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (StandInCamera.analyzer != null) break
            Thread.sleep(50)
        }
        // The loop allows about 100 tries of 50 ms, roughly five seconds, before failing.
        assertNotNull("the scanner set no analyzer", StandInCamera.analyzer)

        StandInCamera.analyzer!!.analyze(StandInCamera.frame(url))
        // Idling the looper lets the scanner's queued main-thread work record the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(url, opened.getStringExtra("website_url"))
        assertTrue(activity.isFinishing)
        // Cleared because one test calls scan twice, so the second wait must see the new
        // activity's analyzer.
        StandInCamera.analyzer = null
        return opened.component!!.className
    }
}
