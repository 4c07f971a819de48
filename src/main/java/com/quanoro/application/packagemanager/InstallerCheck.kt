/*
 * Blocks an activity based on which package installed the app and on signs of root, using
 * PackageManager lookups and shell probes. getInstallerName looks up the installer of the package
 * named by KGdTMuxIhcg.xpydmi. If that installer is not one of two accepted store packages, it
 * shows a non-cancelable dialog whose only button finishes the activity. getRootInstallerName
 * combines the isDeviceRooted probes with PackageCheck lookups of two root manager packages and
 * shows the same kind of blocking dialog. The OtherApp variants return their verdict as a Boolean
 * and show no UI.
 */
package com.quanoro.application.packagemanager

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import com.quanoro.application.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lc.yguO.KGdTMuxIhcg
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object InstallerCheck {

    /**
     * Reports root from three signals checked in turn: test-keys in the build tags, a listed root
     * app APK under /system/app, or a path printed by which su. The first match returns true.
     */
    private fun isDeviceRooted(): Boolean {
        val buildTags = Build.TAGS
        // Build.TAGS can be null, so it is checked before the substring test.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        val rootPaths = arrayOf(
            "/system/app/Superuser.apk",
            "/system/app/SuperSU/SuperSU.apk",
            "/system/app/MagiskManager/MagiskManager.apk"
        )
        for (path in rootPaths) {
            try {
                if (File(path).exists()) {
                    return true
                }
            } catch (error: Exception) {
                // Continue if we don't have permissions to access a certain file
            }
        }

        return try {
            val su = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            try {
                val reader = BufferedReader(InputStreamReader(su.inputStream))
                // which prints the path of su only when it finds it, so any first line of output
                // counts as root.
                reader.readLine() != null
            } finally {
                // Destroying the process in finally releases it even if reading the output throws.
                su.destroy()
            }
        } catch (error: Exception) {
            // If "which" is not found
            false
        }
    }

    fun getInstallerName(activity: Activity): Boolean {
        val packageManager = activity.packageManager
        return try {
            // From API 30 the installer name comes from getInstallSourceInfo. Older releases call
            // getInstallerPackageName directly.
            val getInstaller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // installingPackageName may be null, for example for sideloaded installs; null
                // matches neither accepted name and leads to the dialog.
                packageManager.getInstallSourceInfo(KGdTMuxIhcg.xpydmi).installingPackageName
            } else {
                packageManager.getInstallerPackageName(KGdTMuxIhcg.xpydmi)
            }

            if (getInstaller == "com.android.vending" || getInstaller == "com.xiaomi.mipicks") {
                true
            } else {
                val dialog = MaterialAlertDialogBuilder(activity).apply {
                    setTitle(activity.getString(R.string.installer_error_title))
                    setMessage(activity.getString(R.string.installer_error_msg))
                    // Back and outside taps cannot dismiss the dialog, so the button that finishes
                    // the activity is the only way out.
                    setCancelable(false)
                    setNegativeButton(R.string.installer_error_btn) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        activity.finish()
                    }
                }
                dialog.show()
                // show() does not block, so this returns false while the dialog is still open; the
                // caller should stop its own startup on false.
                false
            }
        } catch (e: Exception) {
            // A failed lookup, such as an unknown package name, returns false without showing any
            // dialog.
            e.printStackTrace()
            false
        }
    }

    fun getInstallerNameOtherApp(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                packageManager.getInstallerPackageName(packageName)
            }
            // Only the Play Store installer passes here; unlike getInstallerName, the second store
            // package is rejected.
            info == "com.android.vending"
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }

    fun getRootInstallerName(activity: Activity) {
        // && binds tighter than ||, so this reads (rooted && Magisk installed) || SuperSU
        // installed; SuperSU alone triggers the dialog even if every root probe finds nothing.
        if (isDeviceRooted() && PackageCheck.isPackageInstalled("com.topjohnwu.magisk", activity.packageManager) ||
            PackageCheck.isPackageInstalled("eu.chainfire.supersu", activity.packageManager)
        ) {
            val dialog = MaterialAlertDialogBuilder(activity).apply {
                setTitle(activity.getString(R.string.installer_root_error_title))
                setMessage(activity.getString(R.string.installer_root_error_msg))
                setCancelable(false)
                setNegativeButton(R.string.installer_error_btn) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    activity.finish()
                }
            }
            dialog.show()

        } else if (isDeviceRooted()) {
            val dialog = MaterialAlertDialogBuilder(activity).apply {
                setTitle(activity.getString(R.string.installer_root_error_title))
                setMessage(activity.getString(R.string.installer_root_error_msg))
                setCancelable(false)
                setNegativeButton(R.string.installer_error_btn) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    activity.finish()
                }
            }
            dialog.show()
        }
    }

    fun getRootInstallerNameOtherApp(activity: Activity): Boolean {
        // Evaluated left to right as (rooted && Magisk) || SuperSU || rooted; when the first
        // isDeviceRooted returns false, the probes run a second time in the last term.
        return isDeviceRooted() && PackageCheck.isPackageInstalled("com.topjohnwu.magisk", activity.packageManager) || PackageCheck.isPackageInstalled("eu.chainfire.supersu", activity.packageManager) || isDeviceRooted()
    }

}
