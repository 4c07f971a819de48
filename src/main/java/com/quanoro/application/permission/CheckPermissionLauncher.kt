/*
 * Starts one multiple-permission request through a launcher the caller has already registered; the
 * grant results arrive in that launcher's own callback.
 */
package com.quanoro.application.permission

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

object CheckPermissionLauncher {
    // The notification permission is requested as well on API 33 and newer
    fun init(launcher: ActivityResultLauncher<Array<String>>) {
        // The POST_NOTIFICATIONS constant exists only from API 33, so older releases request
        // READ_PHONE_STATE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE))
        } else {
            launcher.launch(arrayOf(Manifest.permission.READ_PHONE_STATE))
        }
    }

}
