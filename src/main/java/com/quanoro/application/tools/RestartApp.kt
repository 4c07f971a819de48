package com.quanoro.application.tools

import android.app.Activity
import android.content.Intent

object RestartApp {
    /** Starts the app's launcher screen in a fresh task and closes every screen of this one. */
    fun init(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
        activity.finishAffinity()
    }
}
