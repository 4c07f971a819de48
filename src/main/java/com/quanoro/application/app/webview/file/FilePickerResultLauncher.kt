package com.quanoro.application.app.webview.file

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

// This object holds the launcher used for choosing files.

object FilePickerResultLauncher {
    // A lateinit variable to store the launcher.
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
}
