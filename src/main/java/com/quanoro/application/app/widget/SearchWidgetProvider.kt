/*
 * Fills each home-screen search widget with three click targets. For every id passed to onUpdate,
 * it reads the "toolbar_location" preference to pick the activity to open. It then builds
 * immutable PendingIntents for the search box, the microphone (the same activity plus an extra)
 * and the QR scanner, attaches them to a RemoteViews and pushes that to the manager.
 */
package com.quanoro.application.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.quanoro.application.R
import com.quanoro.application.app.activity.MainActivity
import com.quanoro.application.app.activity.MainActivityBottom
import com.quanoro.application.app.activity.QrScannerActivity
import com.quanoro.application.app.preferences.DataStorePreferenceManager

class SearchWidgetProvider : AppWidgetProvider() {
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // An empty appWidgetIds array updates nothing. Each id gets an identical layout and
        // identical intents.
        for (appWidgetId in appWidgetIds) {
            dataStorePreferenceManager = DataStorePreferenceManager(context)

            // The default "top" means a missing preference opens MainActivity. For example,
            // "bottom" selects MainActivityBottom, while "top", "left" or any other value falls
            // through to MainActivity.
            val toolbarType = when (dataStorePreferenceManager.getString("toolbar_location", "top")) {
                "bottom" -> MainActivityBottom::class.java
                else -> MainActivity::class.java
            }

            // Intent for opening the activity
            val mainPendingIntent = PendingIntent.getActivity(
                context,
                1,
                Intent(context, toolbarType),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // Intent for microphone
            val microphoneIntent = Intent(context, toolbarType).apply {
                // Only this intent carries the extra, so a tap on the search box starts the same
                // activity without it.
                putExtra("triggerMicrophone", true)
            }
            // Extras alone do not make two PendingIntents distinct. The separate request codes 1
            // and 2 keep FLAG_UPDATE_CURRENT from merging the microphone intent into the
            // search-box one.
            val microphonePendingIntent = PendingIntent.getActivity(
                context,
                2,
                microphoneIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // Intent for QR Scanner
            val qrScannerPendingIntent = PendingIntent.getActivity(
                context,
                3,
                Intent(context, QrScannerActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // Update the widget layout with Click Pending Intent
            val views = RemoteViews(context.packageName, R.layout.widget_search).apply {
                // The request codes are fixed, so every widget instance ends up sharing these same
                // three PendingIntents.
                setOnClickPendingIntent(R.id.search_box, mainPendingIntent)
                setOnClickPendingIntent(R.id.microphone, microphonePendingIntent)
                setOnClickPendingIntent(R.id.qr_camera, qrScannerPendingIntent)
            }

            // Update Widget Layout
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
