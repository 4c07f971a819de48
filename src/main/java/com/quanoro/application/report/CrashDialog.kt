package com.quanoro.application.report

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanoro.application.R

/** The dialog a screen shows instead of ending the process when setting itself up failed; OK closes the screen. */
object CrashDialog {
    fun initDialog(activity: Activity) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.app_unknown_error)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
            .show()
    }
}
