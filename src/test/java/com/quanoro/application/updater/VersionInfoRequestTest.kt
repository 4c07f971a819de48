/*
 * Tests the update check against a local UpdateServer. Before each test, a temp folder gets a
 * quick_search.json that describes a version one above the installed BuildConfig.VERSION_CODE. The
 * server then starts on a free loopback port, and its base URL is saved under UPDATE_SERVER_KEY so
 * requests go there. It is stopped after each test. The fetch helper runs a request, polls until
 * the callback has run, and requires that the callback ran on the main thread.
 */
package com.quanoro.application.updater

import android.os.Looper
import com.quanoro.application.BuildConfig
import com.quanoro.application.app.preferences.DataStoreManager
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import updateserver.UpdateServer

@RunWith(RobolectricTestRunner::class)
class VersionInfoRequestTest {

    /**
     * JUnit creates one instance per test method, so each test gets its own temp folder.
     */
    private val folder = Files.createTempDirectory("updates")
    private lateinit var server: UpdateServer

    @Before
    fun startServer() {
        Files.writeString(
            folder.resolve("quick_search.json"),
            """{"versionCode": ${BuildConfig.VERSION_CODE + 1}, "isPlayStore": true, "changelog": "Faster start",
               "isOptionalUpdate": true, "downloadUrl": "https://update.vendor.example/quick_search.apk"}"""
        )
        // Port 0 lets the server pick a free port, which baseUrl then reports.
        server = UpdateServer(folder, 0)
        DataStoreManager.initSaveString(VersionInfoRequest.UPDATE_SERVER_KEY, server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the request and idles the main looper until the callback has run there. */
    private fun fetch(name: String): VersionInfo? {
        var result: VersionInfo? = null
        var done = false
        var onMainThread = false
        // The callback must arrive on the main looper. In Robolectric that looper runs posted work
        // only when idled, hence the polling loop below.
        VersionInfoRequest().fetchVersionInfo(RuntimeEnvironment.getApplication(), name) {
            result = it
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            done = true
        }
        // Polls for up to 10 s. Each pass idles the main looper to run any posted callback, then
        // sleeps 20 ms to give the background request time.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("callback ran", done)
        assertTrue("callback on the main thread", onMainThread)
        return result
    }

    @Test
    fun updateCheckComparesWithTheInstalledVersionCode() {
        // Only a strictly higher version code counts as an update: +1 does, while an equal or
        // lower code does not.
        assertTrue(VersionInfoRequest.UpdateCheck.isUpdateAvailable(BuildConfig.VERSION_CODE + 1))
        assertFalse(VersionInfoRequest.UpdateCheck.isUpdateAvailable(BuildConfig.VERSION_CODE))
        assertFalse(VersionInfoRequest.UpdateCheck.isUpdateAvailable(BuildConfig.VERSION_CODE - 1))
    }

    @Test
    fun aFailedFetchGivesNull() {
        // The server answers 404 for a name it has no file for, and that must give null.
        assertNull(fetch("no_such_app"))
        // With the server stopped, the next fetch fails at connection level instead, and must also
        // give null.
        server.stop()
        assertNull(fetch(UpdateJsonName.updaterFileName))
    }
}
