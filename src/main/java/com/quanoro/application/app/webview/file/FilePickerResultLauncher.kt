package com.quanoro.application.app.webview.file

import e.c_2

// This object holds the launcher used for choosing files.

object FilePickerResultLauncher {
    // A lateinit variable to store the launcher.
    lateinit var activityResultLauncher: c_2<*>
}
