/*
 * Wraps PackageManager.getPackageInfo to report whether a package is installed and whether its
 * version code reaches a minimum; an unknown package yields false in both cases.
 */
package com.quanoro.application.packagemanager

import android.content.pm.PackageManager

object PackageCheck {

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isPackageVersion(packageName: String, minVersion: Int, packageManager: PackageManager): Boolean {
        return try {
            val info = packageManager.getPackageInfo(packageName, 0)
            // minVersion is widened to Long, so a version code of 42 against 40 returns true.
            info.longVersionCode >= minVersion
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}
