/*
 * Robolectric tests for the Settings, App settings and About screens. They open each screen as a
 * real activity, click preference rows and menu items, then check the intents that were started,
 * the dialogs, the toasts, and the values written to DataStoreManager and to the preference store.
 * Every activity opened through open is kept in controllers and torn down after each test. Values
 * that would otherwise carry over between tests, such as Plus and incognito, are reset in @Before.
 * Some rows change state only after background work, so the About test waits for them with waitFor
 * before acting.
 */
package com.quanoro.application.app.activity.settings

import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.sidesheet.SideSheetDialog
import com.quanoro.application.BuildConfig
import com.quanoro.application.R
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.activity.PlusActivity
import com.quanoro.application.app.activity.UpdateActivity
import com.quanoro.application.app.activity.awaitStarted
import com.quanoro.application.app.activity.customtabs.CustomTabsActivity
import com.quanoro.application.app.activity.nextStarted
import com.quanoro.application.app.activity.preferences
import com.quanoro.application.app.activity.press
import com.quanoro.application.app.activity.waitFor
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.updater.VersionInfo
import com.quanoro.application.updater.VersionInfoRequest
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import updateserver.UpdateServer

/** Settings, App settings and About, opened from the browser menu and from Settings' own rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This store is backed by the same values the preference screens use, so a test can seed a
     * value before a screen opens and read back what the screen wrote.
     */
    private val settingsStore = DataStorePreferenceManager(app)

    /**
     * Plus and incognito are switched off before every test, so each test starts from the same
     * state whatever an earlier test stored.
     */
    @Before
    fun noPlus() {
        DataStoreManager.initSaveBoolean("PLUS_VERSION", false)
        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
    }

    /**
     * Every controller created through open is recorded here for closeScreens to tear down.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /**
     * By default the intent only names the target class; setup runs the activity through resume.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent = Intent(app, type)) =
        Robolectric.buildActivity(type, intent).setup().also { controllers += it }

    /** Closes this test's screens, so a later theme change (incognito) has none of them left to recreate. */
    @After
    fun closeScreens() {
        // runCatching stops a screen that is already destroyed, or whose teardown throws, from
        // failing the test or leaving the other screens open.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        // Clearing the list makes a second call, such as the incognito test's finally block
        // followed by @After, a no-op.
        controllers.clear()
    }

    private fun settings() = open(SettingsActivity::class.java)

    /** Clicks a row of Settings and opens the screen it starts. */
    private fun <A : Activity> fromSettings(key: String, type: Class<A>): A {
        // Each call opens a new Settings screen and clicks the row on it.
        preferences(settings().get()).findPreference<Preference>(key)!!.performClick()
        val opened = awaitStarted()
        assertEquals(type.name, opened.component?.className)
        // The screen is opened with the intent that was actually started, so its extras reach the
        // new activity.
        return open(type, opened).get()
    }

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun settingsRowsThemeLanguageNotificationsPlusAndInstallSheet() {
        val controller = settings()
        val screen = preferences(controller.get())
        // Without Plus the theme can't be chosen.
        val theme = screen.findPreference<ListPreference>("app_theme")!!
        assertFalse(theme.isEnabled)
        // The title of the disabled row ends with the short "requires Plus" text.
        assertTrue(theme.title.toString().endsWith(app.getString(R.string.settings_require_plus_short)))

        val language = screen.findPreference<ListPreference>("app_language")!!
        // callChangeListener returns false if the listener vetoes the change, and only then is the
        // value not set. This mirrors what the preference itself does when the user picks an
        // entry.
        if (language.callChangeListener("de")) language.value = "de"
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The locale is an app-wide setting, so it is reset to empty to keep it from leaking into
        // later tests.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

        screen.findPreference<Preference>("notifications")!!.performClick()
        val notifications = nextStarted()!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        // The notification settings intent names this app's package.
        assertEquals(app.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        screen.findPreference<Preference>("install_mobile")!!.performClick()
        // The install row shows a side sheet instead of starting an activity. The sheet is
        // dismissed so later lookups of the latest dialog don't find it.
        assertTrue(ShadowDialog.getLatestDialog() is SideSheetDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        screen.findPreference<Preference>("about_app")!!.performClick()
        assertEquals(AboutActivity::class.java.name, nextStarted()?.component?.className)

        // The Plus row goes once a Plus app is installed.
        val upgrade = screen.findPreference<Preference>("upgrade_plus")!!
        assertTrue(upgrade.isVisible)
        upgrade.performClick()
        assertEquals(PlusActivity::class.java.name, nextStarted()?.component?.className)
        // Installing a package under that name through the package manager shadow is what makes
        // the screen treat Plus as present.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.quanoro.plus"
            applicationInfo = ApplicationInfo().apply { packageName = "com.quanoro.plus" }
        })
        // Pausing and resuming makes the screen check again on resume, which hides the Plus row.
        controller.pause().resume()
        assertFalse(upgrade.isVisible)
    }

    @Test
    fun appSettingsKeepPlusRowsOffAndStoreTheChoices() {
        // A bottom toolbar left over without Plus is set back to top, under the name the launcher reads.
        settingsStore.putString("toolbar_location", "bottom")
        val appSettings = fromSettings("app_settings", AppSettingsActivity::class.java)
        val screen = preferences(appSettings)
        for (key in listOf("toolbar_location", "block_ads", "third_cookies", "enable_biometric")) {
            // The key is passed as the assertion message, so a failure names the row that was
            // still enabled.
            assertFalse(key, screen.findPreference<Preference>(key)!!.isEnabled)
        }
        // The stored value is rewritten from bottom to top just by opening the screen.
        assertEquals("top", settingsStore.getString("toolbar_location", null))
        // The default of true shows that block_ads was actually stored as false.
        assertFalse(settingsStore.getBoolean("block_ads", true))

        val engine = screen.findPreference<ListPreference>("search_engine")!!
        if (engine.callChangeListener("duckduckgo")) engine.value = "duckduckgo"
        // The stored search URL is checked only after a second App settings screen has opened.
        open(AppSettingsActivity::class.java)
        assertEquals("https://start.duckduckgo.com/?q=", DataStoreManager.initGetString("sengine_search", ""))

        val useAiApp = screen.findPreference<TwoStatePreference>("use_ai_app_model")!!
        val aiModel = screen.findPreference<ListPreference>("ai_model")!!
        // The switch is first brought to unchecked whatever was stored, so the visibility checks
        // that follow start from a known state.
        if (useAiApp.isChecked) useAiApp.performClick()
        assertFalse(aiModel.isVisible)
        useAiApp.performClick()
        assertTrue(aiModel.isVisible && useAiApp.isChecked)

        val useCustomHome = screen.findPreference<TwoStatePreference>("use_custom_home")!!
        val homepage = screen.findPreference<EditTextPreference>("homepage_url")!!
        if (useCustomHome.isChecked) useCustomHome.performClick()
        assertFalse(homepage.isVisible)
        useCustomHome.performClick()
        assertTrue(homepage.isVisible)
        homepage.text = "https://home.example/"
        // Setting the text on the preference writes it to the store under homepage_url.
        assertEquals("https://home.example/", settingsStore.getString("homepage_url", null))

        val exitPopup = screen.findPreference<TwoStatePreference>("exit_popup")!!
        // The stored state is flipped whatever it was. Passing the old value as the default makes
        // the assertion prove the new value was written.
        val asked = exitPopup.isChecked
        exitPopup.performClick()
        assertEquals(!asked, settingsStore.getBoolean("exit_popup", asked))

        val openLinks = screen.findPreference<Preference>("open_in_app")!!
        assertTrue(openLinks.isVisible && openLinks.isEnabled)
        openLinks.performClick()
        assertEquals("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS", nextStarted()?.action)

        // Asking for the browser role and backing out is told with the "no" toast.
        val defaultBrowser = screen.findPreference<Preference>("default_browser")!!
        assertTrue(defaultBrowser.isVisible)
        defaultBrowser.performClick()
        // The role request is started for a result, so the shadow records it and the test can
        // answer it.
        val request = shadowOf(appSettings).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        // Feeding back RESULT_CANCELED is taken as the user declining, which shows the "no" toast.
        shadowOf(appSettings).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.default_browser_no_toast), ShadowToast.getTextOfLatestToast())
        // Once this app holds the browser role the row goes.
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_BROWSER)
        // A freshly opened screen checks the role again and hides the row.
        val reopened = preferences(open(AppSettingsActivity::class.java).get())
        assertFalse(reopened.findPreference<Preference>("default_browser")!!.isVisible)
    }

    @Test
    fun appSettingsInIncognitoLockTheSearchEngineAndAiModel() {
        // Incognito's dark theme is set before the screen opens, as the browser would have set it.
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        DataStoreManager.initSaveBoolean("INCOGNITO_MODE", true)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        try {
            val screen = preferences(open(AppSettingsActivity::class.java).get())
            // Both the search engine and AI model rows are disabled while incognito is on.
            for (key in listOf("search_engine", "ai_model")) assertFalse(key, screen.findPreference<Preference>(key)!!.isEnabled)
        } finally {
            // Screens are closed before incognito and night mode are restored, so the theme change
            // has no open screen to act on, even when an assertion has failed.
            closeScreens()
            DataStoreManager.initSaveBoolean("INCOGNITO_MODE", false)
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
    }

    @Test
    fun aboutShowsUpdateLegalLinksConsentAndRevokes() {
        // The served JSON describes an optional, non-Play Store update whose version code is one
        // above the build's, so the screen treats it as newer.
        val folder = Files.createTempDirectory("updates")
        Files.writeString(
            folder.resolve("quick_search.json"),
            """{"versionCode": ${BuildConfig.VERSION_CODE + 1}, "isPlayStore": false, "changelog": "Faster pages",
               "isOptionalUpdate": true, "downloadUrl": "https://update.vendor.example/quick_search.apk"}"""
        )
        val server = UpdateServer(folder, 0)
        // The server's base URL is stored under the update server key, so the About screen's
        // version check asks this server.
        DataStoreManager.initSaveString(VersionInfoRequest.UPDATE_SERVER_KEY, server.baseUrl())
        // The setup flag is set to true first, so the revoke steps can show it kept or cleared.
        DataStoreManager.initSaveBoolean("setup_20230310", true)
        // Data sending starts switched on, so clicking its row later withdraws the consent.
        settingsStore.putBoolean("send_data", true)
        val about = fromSettings("about_app", AboutActivity::class.java)
        val screen = preferences(about)
        fun row(key: String) = screen.findPreference<Preference>(key)!!
        // The helper clicks a row and returns the next started intent, failing if nothing was
        // started.
        fun opened(key: String): Intent { row(key).performClick(); return nextStarted()!! }

        assertEquals(BuildConfig.VERSION_NAME, row("app_version").summary)
        val update = row("update")
        // The update row becomes visible and clickable only after the version check finishes, so
        // the test waits for it. The server is stopped only after that, because the row already
        // holds the fetched information.
        waitFor("the update row") { update.isVisible && update.onPreferenceClickListener != null }
        server.stop()
        val updateScreen = opened("update")
        assertEquals(UpdateActivity::class.java.name, updateScreen.component?.className)
        // The update screen receives the fetched VersionInfo, whose version code is the one served
        // above.
        assertEquals(BuildConfig.VERSION_CODE + 1, updateScreen.getParcelableExtra("version_info", VersionInfo::class.java)!!.versionCode)

        // The vendor's pages can't be reached here: the bundled texts are opened.
        waitFor("the bundled privacy policy") {
            // Clicking is retried until the privacy row opens the bundled asset address.
            opened("privacy_policy").getStringExtra("website_url") == "file:///android_asset/privacy-policy.txt"
        }
        val terms = opened("terms_of_use")
        assertEquals(CustomTabsActivity::class.java.name, terms.component?.className)
        assertEquals("file:///android_asset/terms-of-use.txt", terms.getStringExtra("website_url"))

        // The licences screen lists the bundled libraries.
        val licences = opened("licence_app")
        assertEquals(OssLicensesMenuActivity::class.java.name, licences.component?.className)
        // The licences activity is opened with the started intent. The first child of its content
        // view is taken to be the list of libraries.
        val list = open(OssLicensesMenuActivity::class.java, licences).get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertTrue((0 until list.adapter.count).map { list.adapter.getItem(it) }.contains("Material Components for Android"))
        val share = opened("share_app")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Sharing the app is a chooser wrapping a SEND intent.
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        assertEquals(CustomTabsActivity::class.java.name, opened("other_apps").component?.className)
        shadowOf(about).clickMenuItem(R.id.whatsapp)
        assertTrue(nextStarted()!!.getStringExtra("website_url")!!.startsWith("https://wa.me/"))
        row("signal").performClick()
        assertTrue(latestAlert().isShowing)
        latestAlert().dismiss()

        // Withdrawing the consent to send data is explained.
        (row("send_data") as androidx.preference.TwoStatePreference).performClick()
        assertTrue(latestAlert().isShowing)
        assertFalse(settingsStore.getBoolean("send_data", true))
        latestAlert().dismiss()

        // Revoke: Cancel keeps everything; OK resets Setup and restarts the app.
        row("revoke").performClick()
        // Cancel leaves the setup flag set and starts nothing.
        press(latestAlert(), AlertDialog.BUTTON_NEGATIVE)
        assertTrue(DataStoreManager.initGetBoolean("setup_20230310", false))
        assertNull(nextStarted())
        row("revoke").performClick()
        // OK clears the setup flag, restarts the app with LauncherActivity in a cleared task, and
        // finishes About.
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE)
        assertFalse(DataStoreManager.initGetBoolean("setup_20230310", true))
        val restart = nextStarted()!!
        assertEquals(LauncherActivity::class.java.name, restart.component?.className)
        // The bitwise and is non-zero only if FLAG_ACTIVITY_CLEAR_TASK is set on the restart
        // intent.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(about.isFinishing)
    }
}
