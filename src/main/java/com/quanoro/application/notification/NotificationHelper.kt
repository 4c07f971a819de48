package com.quanoro.application.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quanoro.application.R

/**
 * The ongoing notification shown while incognito mode is on. Its exit action reopens the browser
 * screen that created this helper (MainActivity or MainActivityBottom) in a new task with
 * "exit_app_incognito" = true, which that screen reads to close itself.
 */
class NotificationHelper(private val context: Context) {

    private val notificationManager = NotificationManagerCompat.from(context)

    fun showNotification() {
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.incognito_notification_channel_title))
                .setDescription(context.getString(R.string.incognito_notification_channel_msg))
                .build()
        )
        val exitIntent = Intent(context, context.javaClass)
            .putExtra("exit_app_incognito", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val exitPendingIntent = PendingIntent.getActivity(
            context, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_incognito)
            .setContentTitle(context.getString(R.string.incognito_notification_title))
            .setContentText(context.getString(R.string.incognito_notification_msg))
            .setOngoing(true)
            .addAction(R.drawable.ic_exit_app, context.getString(R.string.incognito_notification_btn), exitPendingIntent)
            .build()
        // Without the notification permission (API 33+) the system drops it.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val CHANNEL_ID = "incognito_mode"
        private const val NOTIFICATION_ID = 1
    }
}
