/*
 * Runs CustomTabsActivity under Robolectric the way the app starts it, then checks its effects on
 * the NeptuneEngine shadow, on started intents, on dialogs, on DownloadManager and on the cache
 * directory. Each test starts its own activity through start. After that the test drives the
 * activity by sending intents, picking toolbar menu entries, calling the WebChromeClient or
 * WebViewClient the activity installed, or walking the lifecycle. The pick and press helpers idle
 * the main looper after acting, so work that listeners post has finished before the next assertion
 * runs.
 */
package com.quanoro.application.app.activity.customtabs

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.quanoro.application.R
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.webview.NeptuneEngine
import com.quanoro.application.app.webview.settings.UserAgentStrings
import java.io.File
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The in-app viewer, started as the app starts it, with the page address in website_url. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CustomTabsActivityTest {

    /**
     * The application context is used to build intents and to read, through its shadow, the
     * activities that were started.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() moves the activity through create, start and resume. The controller is returned so a
     * test can later call newIntent or tear the activity down.
     */
    private fun start(url: String): ActivityController<CustomTabsActivity> =
        Robolectric.buildActivity(
            CustomTabsActivity::class.java,
            Intent(app, CustomTabsActivity::class.java).putExtra("website_url", url),
        ).setup()

    /**
     * The !! makes a test fail at once if the layout has no webView view.
     */
    private fun web(activity: CustomTabsActivity) = activity.findViewById<NeptuneEngine>(R.id.webView)!!

    /** Picks a toolbar menu entry as a tap on it does. */
    private fun pick(activity: CustomTabsActivity, id: Int) {
        // The item is looked up in the toolbar's own menu, so an id missing from that menu fails
        // here with a null item.
        val item = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(id)
        activity.onOptionsItemSelected(item)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The cast fails the test if the latest dialog is not an appcompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * android.R.id.message is the TextView that shows an AlertDialog's message.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun press(dialog: AlertDialog, button: Int) {
        // The click runs the button's listener, and idling afterwards lets any work that listener
        // posted finish before the caller asserts.
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The listener does nothing, so the answer the dialog gives can be read back only through the
     * result property.
     */
    private fun jsResult(): JsResult = JsResult { }

    @Test
    fun opensWebsiteUrlButRefusesJavascriptAddresses() {
        val controller = start("https://example.org/page")
        val page = controller.get()
        // The address in website_url is loaded as given.
        assertEquals("https://example.org/page", shadowOf(web(page)).lastLoadedUrl)

        // A repeat launch with a script address leaves the page as it was.
        controller.newIntent(Intent().putExtra("website_url", " javascript:alert(1)"))
        // The extra has a leading space before javascript:, and it is still refused, so the check
        // looks past that padding.
        assertEquals("https://example.org/page", shadowOf(web(page)).lastLoadedUrl)

        val refused = start("javascript:document.cookie").get()
        // A first launch with a script address loads nothing at all, so the shadow has no last
        // loaded URL.
        assertNull(shadowOf(web(refused)).lastLoadedUrl)
    }

    @Test
    fun toolbarSharesNavigatesRefreshesAndOpensInAnotherApp() {
        val page = start("https://example.org/one").get()
        val webView = web(page)
        // Two pages visited, as a page load records them.
        shadowOf(webView).pushEntryToHistory("https://example.org/one")
        shadowOf(webView).pushEntryToHistory("https://example.org/two")

        // Sharing uses the current page, which is the last entry pushed ("two"), as the EXTRA_TEXT
        // assertion shows.
        pick(page, R.id.action_share)
        // nextStartedActivity removes the intent it returns; the chooser carries the real send
        // intent in EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://example.org/two", share.getStringExtra(Intent.EXTRA_TEXT))

        pick(page, R.id.action_back)
        // Each toolbar entry results in exactly one call on the WebView, counted by its shadow.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        pick(page, R.id.action_forward)
        assertEquals(1, shadowOf(webView).goForwardInvocations)
        // One step back followed by one step forward ends on the second page again.
        assertEquals("https://example.org/two", webView.url)

        // While a page loads the refresh entry stops it; once loaded it reloads.
        pick(page, R.id.action_refresh)
        // No reload is counted because the page has not yet reported full progress, so this pick
        // counts as stopping the load.
        assertEquals(0, shadowOf(webView).reloadInvocations)
        // Reporting 100 through the activity's own chrome client marks the load as finished, so
        // the next refresh pick reloads.
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
        pick(page, R.id.action_refresh)
        assertEquals(1, shadowOf(webView).reloadInvocations)

        pick(page, R.id.action_open_app)
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The page is handed to another app as a VIEW intent whose data is the current page's Uri.
        assertEquals(Uri.parse("https://example.org/two"), view.data)
    }

    @Test
    fun desktopModeSwitchesTheUserAgentBothWays() {
        val page = start("https://example.org/").get()
        val webView = web(page)
        val desktop = page.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_desktop)

        pick(page, R.id.action_desktop)
        assertTrue(desktop.isChecked)
        assertEquals(UserAgentStrings.linux, webView.settings.userAgentString)
        // The default passed is the opposite of the expected value, so the assertion proves that
        // true was actually stored under desktop_mode.
        assertTrue(DataStoreManager.initGetBoolean("desktop_mode", false))
        // Each switch reloads once, so the count goes 1 here and 2 after switching back.
        assertEquals(1, shadowOf(webView).reloadInvocations)

        pick(page, R.id.action_desktop)
        assertFalse(desktop.isChecked)
        assertEquals(UserAgentStrings.android, webView.settings.userAgentString)
        assertFalse(DataStoreManager.initGetBoolean("desktop_mode", true))
        assertEquals(2, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun javascriptDialogsAnswerThePage() {
        val page = start("https://example.org/").get()
        val webView = web(page)
        val chrome = shadowOf(webView).webChromeClient!!

        val alert = jsResult()
        // Returning true tells the WebView that the client shows the dialog itself and will answer
        // the JsResult.
        assertTrue(chrome.onJsAlert(webView, "https://example.org/", "Hello", alert))
        assertEquals("Hello", message(latestDialog()))
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE)
        assertTrue(alert.result)
        // Pressing OK both confirms the alert and closes the dialog.
        assertFalse(latestDialog().isShowing)

        val confirm = jsResult()
        chrome.onJsConfirm(webView, "https://example.org/", "Sure?", confirm)
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE)
        // The negative button cancels, so a confirm answered with it reports false to the page.
        assertFalse(confirm.result)

        // The prompt hands back what is in its field.
        val prompt = JsPromptResult { }
        // The prompt's field is pre-filled with the default "guest", so pressing OK without typing
        // hands that value back.
        chrome.onJsPrompt(webView, "https://example.org/", "Name?", "guest", prompt)
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE)
        assertEquals("guest", prompt.stringResult)
    }

    @Test
    fun downloadIsQueuedAfterTheUserAgrees() {
        val page = start("https://example.org/").get()
        val webView = web(page)
        // The arguments are the URL, user agent, content disposition, MIME type and a content
        // length of 10. The file name report.pdf is expected to come from the content disposition.
        shadowOf(webView).downloadListener.onDownloadStart(
            "https://example.org/files/report.pdf", "UA", "attachment; filename=report.pdf", "application/pdf", 10,
        )
        val dialog = latestDialog()
        assertTrue(message(dialog).startsWith("report.pdf "))
        // Nothing is queued until the user agrees; pressing OK here is what enqueues the download.
        press(dialog, DialogInterface.BUTTON_POSITIVE)

        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one request is queued, for the original URL, with the file name as its title.
        assertEquals(1, manager.requestCount)
        val request = shadowOf(manager.getRequest(0))
        assertEquals(Uri.parse("https://example.org/files/report.pdf"), request.uri)
        assertEquals("report.pdf", request.title)
    }

    @Test
    fun certificateErrorAsksTheUserWhetherToGoOn() {
        val page = start("https://example.org/").get()
        val webView = web(page)
        // The answer stays empty until the dialog is answered, which shows the handler is not
        // called before the user chooses.
        var answer = ""
        val handler = object : SslErrorHandler() {
            override fun proceed() { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }
        // An SSL_EXPIRED error with no certificate is passed to the activity's WebViewClient.
        shadowOf(webView).webViewClient.onReceivedSslError(
            webView, handler, SslError(SslError.SSL_EXPIRED, null as SslCertificate?, "https://example.org/"),
        )
        val dialog = latestDialog()
        // The expired-certificate error is shown with the R.string.ssl_expired text as the
        // dialog's message.
        assertEquals(page.getString(R.string.ssl_expired), message(dialog))
        assertEquals("", answer)
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        // The negative button cancels the load through the handler instead of proceeding.
        assertEquals("cancel", answer)
    }

    @Test
    fun closingClearsStoredWebData() {
        val controller = start("https://example.org/")
        val webView = web(controller.get())
        // A webviewCache folder holding one file is created first, so its removal on close can be
        // observed.
        val cache = File(app.cacheDir, "webviewCache").apply { mkdirs() }
        File(cache, "entry").writeText("cached")

        // The full teardown to destroy is what triggers the clearing checked below.
        controller.pause().stop().destroy()

        assertFalse(cache.exists())
        assertTrue(shadowOf(webView).wasClearHistoryCalled())
        assertTrue(shadowOf(webView).wasClearFormDataCalled())
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
