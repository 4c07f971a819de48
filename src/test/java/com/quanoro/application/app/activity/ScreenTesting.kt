package com.quanoro.application.app.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.quanoro.application.R
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the screen tests: waiting on the main looper, started intents, a real tap. */

/** Runs the main looper (frames included) until [done] holds; the app's network and DataStore work runs on other threads. */
internal fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

internal fun awaitStarted(): Intent {
    var intent: Intent? = null
    waitFor("a screen to be opened") { intent = nextStarted(); intent != null }
    return intent!!
}

/** A finger tap (down and up): unlike performClick, a disabled view refuses it. */
internal fun tap(view: View) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Presses a dialog button; the dialog hands the press to its listener through the main looper. */
internal fun press(dialog: AlertDialog, button: Int) {
    dialog.getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun preferences(activity: AppCompatActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.fragment_settings) as PreferenceFragmentCompat
