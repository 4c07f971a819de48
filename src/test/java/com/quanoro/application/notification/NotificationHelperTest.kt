package com.quanoro.application.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.quanoro.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    @Test
    fun exitActionReopensTheScreenWithTheExitExtra() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val helper = NotificationHelper(activity)

        helper.showNotification()
        val notification = manager.allNotifications.single()
        assertTrue("ongoing", notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val action = notification.actions.single()
        assertEquals(activity.getString(R.string.incognito_notification_btn), action.title.toString())
        val exit = shadowOf(action.actionIntent).savedIntent
        assertTrue(exit.getBooleanExtra("exit_app_incognito", false))
        assertEquals(AppCompatActivity::class.java.name, exit.component!!.className)
        assertEquals(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            exit.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )

        helper.cancelNotification()
        assertEquals(0, manager.allNotifications.size)
    }
}
