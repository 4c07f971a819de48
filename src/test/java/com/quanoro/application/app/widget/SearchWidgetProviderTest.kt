/*
 * Robolectric tests of the search widget's three tap targets. Each test first stores a
 * toolbar_location preference. The tap helper then places a widget built from the widget_search
 * layout, clicks one of its views and returns the intent that click started. The search box and
 * the microphone should open the browser activity that matches the stored preference, and only the
 * microphone sets a true triggerMicrophone extra. The QR button should open the scanner.
 */
package com.quanoro.application.app.widget

import android.app.Application
import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.quanoro.application.R
import com.quanoro.application.app.activity.MainActivity
import com.quanoro.application.app.activity.MainActivityBottom
import com.quanoro.application.app.activity.QrScannerActivity
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.appwidget.AppWidgetManager

@RunWith(RobolectricTestRunner::class)
class SearchWidgetProviderTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Places the widget, taps the view [id] on it and returns the intent that tap started. */
    private fun tap(id: Int): Intent {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Each call places another widget and takes its new id, so every tap works on a freshly
        // built view.
        val widgetId = widgets.createWidget(SearchWidgetProvider::class.java, R.layout.widget_search)
        val view = widgets.getViewFor(widgetId)
        (if (view.id == id) view else view.findViewById<View>(id)!!).performClick()
        // nextStartedActivity removes the oldest unread started intent from the shadow's list.
        // Each tap therefore reads its own intent, as long as every click starts exactly one
        // activity.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun boxOpensTheBrowserMicrophoneOpensItListeningQrButtonOpensTheScanner() {
        DataStorePreferenceManager(app).putString("toolbar_location", "top")
        val box = tap(R.id.search_box)
        assertEquals(MainActivity::class.java.name, box.component!!.className)
        // With a default of false, this passes both when the extra is absent and when it is
        // explicitly false.
        assertFalse(box.getBooleanExtra("triggerMicrophone", false))

        val microphone = tap(R.id.microphone)
        assertEquals(MainActivity::class.java.name, microphone.component!!.className)
        assertTrue(microphone.getBooleanExtra("triggerMicrophone", false))

        assertEquals(QrScannerActivity::class.java.name, tap(R.id.qr_camera).component!!.className)
    }

    @Test
    fun widgetOpensTheBottomToolbarBrowserWhenThatLayoutIsInUse() {
        // The same taps are run with the other toolbar value, and only the activity class is
        // checked; the QR button is not tapped here.
        DataStorePreferenceManager(app).putString("toolbar_location", "bottom")
        assertEquals(MainActivityBottom::class.java.name, tap(R.id.search_box).component!!.className)
        assertEquals(MainActivityBottom::class.java.name, tap(R.id.microphone).component!!.className)
    }
}
