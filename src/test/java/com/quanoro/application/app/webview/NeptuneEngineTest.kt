/*
 * Builds a NeptuneEngine inside a freshly set-up AppCompatActivity and checks two things. First,
 * the chrome client the engine installs on itself answers JavaScript alert, prompt and
 * before-unload dialogs with whatever the user presses or types. Second, a file chooser result
 * reaches the page's callback only once. The dialog tests work by calling the client's callbacks
 * directly, pressing a button of the latest AlertDialog, and idling the main looper so the
 * listener's result is set before the assertions. Each test builds its own engine.
 */
package com.quanoro.application.app.webview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app's WebView, as the browser screens build it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NeptuneEngineTest {

    /**
     * Each call sets up a new activity and builds the engine in it, so no test shares an engine.
     */
    private fun engine() = NeptuneEngine(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ownClientAnswersAlertPromptAndLeavePageDialogs() {
        val engine = engine()
        // The engine installs its own WebChromeClient when it is built; the !! fails the test if
        // it did not.
        val chrome = shadowOf(engine).webChromeClient!!

        val alert = JsResult { }
        // Returning true means the engine shows the dialog and answers the JsResult itself.
        assertTrue(chrome.onJsAlert(engine, "https://example.org/", "Hello", alert))
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(alert.result)

        // The prompt hands back what was typed into its field.
        val prompt = JsPromptResult { }
        chrome.onJsPrompt(engine, "https://example.org/", "Name?", "guest", prompt)
        // The prompt's field is found by searching the dialog's decor view.
        val field = findField(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("guest", field!!.text.toString())
        // Typing replaces the pre-filled default, so the answer is what was typed, not "guest".
        field.setText("Ada")
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(prompt.result)
        assertEquals("Ada", prompt.stringResult)

        val leave = JsResult { }
        chrome.onJsBeforeUnload(engine, "https://example.org/", "Leave?", leave)
        // The negative button answers the leave-page dialog with false, so the page stays.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(leave.result)
    }

    @Test
    fun filePickerResultIsHandedToThePageOnce() {
        val engine = engine()
        val received = mutableListOf<Array<Uri>?>()
        // The callback is set directly on the engine, as a file chooser request would set it.
        engine.filePathCallback = ValueCallback { received.add(it) }
        val picked = Uri.parse("content://media/picked/1")

        engine.handleFilePickerResult(Activity.RESULT_OK, Intent().setData(picked))
        // A second result for the same request is delivered to no one.
        engine.handleFilePickerResult(Activity.RESULT_OK, Intent().setData(picked))

        assertEquals(1, received.size)
        // The one delivery carries the picked Uri taken from the result intent's data.
        assertArrayEquals(arrayOf(picked), received[0])
    }

    /**
     * The search is depth-first in child order and returns the first TextInputEditText it finds,
     * or null if there is none.
     */
    private fun findField(view: View): TextInputEditText? = when (view) {
        is TextInputEditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findField(view.getChildAt(it)) }
        else -> null
    }
}
