/*
 * Drives the first-run screens in the order the app reaches them. LauncherActivity is built, the
 * intent it starts is captured, and that intent is used to build the next screen. Preferences are
 * written through DataStoreManager before the launcher runs, because the launcher picks the next
 * screen from the setup flag and the update server address. The update test serves a temporary
 * folder through a local UpdateServer. It rewrites the folder's JSON between launches and stops
 * the server in finally.
 */
package com.quanoro.application.app.activity

import android.app.DownloadManager
import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.navigation.NavigationBarView
import com.quanoro.application.BuildConfig
import com.quanoro.application.R
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.activity.customtabs.CustomTabsActivity
import com.quanoro.application.app.activity.settings.SettingsActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.updater.VersionInfo
import com.quanoro.application.updater.VersionInfoRequest
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import updateserver.UpdateServer

/** Setup, the update screen and the Plus screen, each reached the way the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirstRunScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun setupShowsBundledTermsAndRefusesCompletingUntilTheBoxIsTicked() {
        // The setup flag set to false sends the launcher to Setup. The stores keep values from
        // earlier tests, so the flag is written outright rather than assumed absent.
        DataStoreManager.initSaveBoolean("setup_20230310", false)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val opened = awaitStarted()
        assertEquals(SetupActivity::class.java.name, opened.component?.className)
        // Building Setup from the launcher's own intent keeps whatever extras the launcher passed.
        val setup = Robolectric.buildActivity(SetupActivity::class.java, opened).setup().get()

        // The vendor's hosts can't be reached here, so the bundled files are shown (and finish loading).
        val webView = setup.requireViewById<WebView>(R.id.webView)
        // The check after this polls instead of asserting at once, because the switch to the
        // bundled asset can land after further looper work.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        waitFor("the bundled privacy policy") {
            shadowOf(webView).lastLoadedUrl == "file:///android_asset/privacy-policy.txt"
        }
        assertTrue(setup.assets.open("privacy-policy.txt").reader().readText().isNotBlank())
        // Which navigation widget exists depends on the screen size. The bottom bar is looked up
        // first, and the rail is required when the bar is absent.
        val navigation = setup.findViewById<NavigationBarView?>(R.id.navigation_view)
            ?: setup.requireViewById(R.id.navigation_rail)
        navigation.selectedItemId = R.id.action_terms_of_use
        // Selecting the terms item loads its bundled asset at once, with no extra looper run.
        assertEquals("file:///android_asset/terms-of-use.txt", shadowOf(webView).lastLoadedUrl)
        // A renderer that the system kills takes the page off the screen and releases it; setup goes on.
        shadowOf(webView).webViewClient.onRenderProcessGone(webView, object : RenderProcessGoneDetail() {
            override fun didCrash() = false
            override fun rendererPriorityAtExit() = 0
        })
        assertNull(webView.parent)
        assertTrue(shadowOf(webView).wasDestroyCalled())

        // Reading back with a default of true proves a stored false rather than a missing key.
        setup.requireViewById<CompoundButton>(R.id.send_data).isChecked = false
        assertFalse(DataStorePreferenceManager(app).getBoolean("send_data", true))

        // Completing without ticking the terms box is refused.
        val complete = setup.requireViewById<View>(R.id.complete)
        tap(complete)
        // No screen is started, and the setup flag stays false.
        assertNull(nextStarted())
        assertFalse(DataStoreManager.initGetBoolean("setup_20230310", false))

        tap(setup.requireViewById(R.id.check_eula))
        tap(complete)
        // The flag is saved before the restart, so the relaunched launcher no longer routes to
        // Setup.
        assertTrue(DataStoreManager.initGetBoolean("setup_20230310", false))
        val restart = awaitStarted()
        assertEquals(LauncherActivity::class.java.name, restart.component?.className)
        // ... and the launcher now goes on to the browser (the update server gives no answer here).
        Robolectric.buildActivity(LauncherActivity::class.java, restart).setup()
        assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)
    }

    @Test
    fun newerVersionOpensUpdateScreenWhoseButtonsGoOnOrDownload() {
        // A fresh temporary folder each run holds the only file the update server answers with.
        val folder = Files.createTempDirectory("updates")
        val apk = "https://update.vendor.example/quick_search.apk"
        // A versionCode one above the build's makes the server report a newer, optional, non-store
        // update whose download is the apk address.
        Files.writeString(
            folder.resolve("quick_search.json"),
            """{"versionCode": ${BuildConfig.VERSION_CODE + 1}, "isPlayStore": false, "changelog": "Faster pages",
               "isOptionalUpdate": true, "downloadUrl": "$apk"}"""
        )
        val server = UpdateServer(folder, 0)
        try {
            DataStoreManager.initSaveBoolean("setup_20230310", true)
            // The base URL of the local server becomes the update setting, so the launcher's
            // version check reads this folder.
            DataStoreManager.initSaveString(VersionInfoRequest.UPDATE_SERVER_KEY, server.baseUrl())
            Robolectric.buildActivity(LauncherActivity::class.java).setup()
            val opened = awaitStarted()
            assertEquals(UpdateActivity::class.java.name, opened.component?.className)
            // The version installed now goes straight to the browser.
            Files.writeString(folder.resolve("quick_search.json"), """{"versionCode": ${BuildConfig.VERSION_CODE}}""")
            Robolectric.buildActivity(LauncherActivity::class.java).setup()
            assertEquals(MainActivity::class.java.name, awaitStarted().component?.className)

            // The JSON now holds only a versionCode, yet the screen shows the first answer's
            // changelog. It is built from the intent captured earlier, which carries that data.
            val update = Robolectric.buildActivity(UpdateActivity::class.java, opened).setup().get()
            assertEquals("Faster pages", update.requireViewById<TextView>(R.id.changelog_txt).text.toString())
            // For an optional update this button opens the browser and finishes the update screen.
            update.requireViewById<View>(R.id.later_or_close_btn).performClick()
            assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
            assertTrue(update.isFinishing)

            // Not a store build: "update" downloads the file (on a TV; a phone hands the address to a viewer).
            shadowOf(app.getSystemService(UiModeManager::class.java))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
            val onTvScreen = Robolectric.buildActivity(UpdateActivity::class.java, opened).setup()
            val onTv = onTvScreen.get()
            onTv.requireViewById<View>(R.id.update_btn).performClick()
            val downloads = shadowOf(onTv.getSystemService(DownloadManager::class.java))
            assertEquals(1, downloads.requestCount)
            // The request id is not known in advance. Ids 0 to 9 are probed, and the first one the
            // shadow holds is taken.
            val request = (0L..9L).firstNotNullOf { downloads.getRequest(it) }
            assertEquals(apk, shadowOf(request).uri.toString())
            // The TV screen's lifecycle is ended before the store variant is built from the same
            // intent.
            onTvScreen.pause().stop().destroy()

            // A store build sends "update" to the store page.
            val store = VersionInfo(BuildConfig.VERSION_CODE + 1, true, "", true, apk)
            Robolectric.buildActivity(UpdateActivity::class.java, Intent(opened).putExtra("version_info", store))
                .setup().get().requireViewById<View>(R.id.update_btn).performClick()
            // Exactly the next started intent is taken, and it must exist.
            val page = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertTrue(page.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
        } finally {
            // Stopping in finally releases the server even when an assertion above fails.
            server.stop()
        }

        // A compulsory update offers "Cancel", which does not go on to the browser.
        val compulsory = VersionInfo(BuildConfig.VERSION_CODE + 1, false, "", false, "https://update.vendor.example/a.apk")
        val screen = Robolectric.buildActivity(
            UpdateActivity::class.java,
            Intent(app, UpdateActivity::class.java).putExtra("version_info", compulsory)
        ).setup().get()
        val cancel = screen.requireViewById<TextView>(R.id.later_or_close_btn)
        assertEquals(screen.getString(R.string.app_update_cancel), cancel.text.toString())
        cancel.performClick()
        // Cancel starts nothing, unlike the optional case, yet still finishes the screen.
        assertNull(nextStarted())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun plusScreenOpensThePlusListingsInCustomTabs() {
        // Plus set off makes Settings offer the upgrade entry, and gives the final check a known
        // start.
        DataStoreManager.initSaveBoolean("PLUS_VERSION", false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Clicking the upgrade_plus preference starts PlusActivity, whose intent is awaited and
        // built.
        preferences(settings).findPreference<androidx.preference.Preference>("upgrade_plus")!!.performClick()
        val plus = Robolectric.buildActivity(PlusActivity::class.java, awaitStarted()).setup().get()

        // Each pair links a button on the Plus screen to the package id its Play listing must
        // show.
        for ((button, listing) in listOf(R.id.upgrade to "com.quanoro.quicksearch.plus", R.id.quanoro_plus to "com.quanoro.plus")) {
            plus.requireViewById<View>(button).performClick()
            val tab = nextStarted()!!
            assertEquals(CustomTabsActivity::class.java.name, tab.component?.className)
            // The custom tab is built from the started intent, so the address checked is the one
            // it loads into its own WebView.
            val page = Robolectric.buildActivity(CustomTabsActivity::class.java, tab).setup().get()
            assertEquals("https://play.google.com/store/apps/details?id=$listing", shadowOf(page.requireViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
        // Opening the listings turns nothing on.
        assertFalse(DataStoreManager.initGetBoolean("PLUS_VERSION", false))
    }
}
