package com.quanoro.application.license

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import com.quanoro.application.R
import com.quanoro.application.app.MainApplication.PlusPackage
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.packagemanager.InstallerCheck
import com.quanoro.application.packagemanager.PackageCheck
import java.security.MessageDigest

/**
 * Turns Plus on (PLUS_VERSION) only when one of the Plus packages is installed, was installed by
 * the Play store, is at its minimum version and is signed with the certificate whose SHA-256
 * fingerprint is [PlusPackage.enableKey]. Otherwise it shows why not and leaves the flag as it is.
 */
class GetPlusLicenseReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val packageManager = context.packageManager
        val plusPackages = mapOf(
            PlusPackage.plus_package to PlusPackage.plus_min_version,
            PlusPackage.quanoro_plus_package to PlusPackage.quanoro_plus_min_version
        )
        var error = R.string.plus_error_notinstalled
        for ((packageName, minVersion) in plusPackages) {
            if (!PackageCheck.isPackageInstalled(packageName, packageManager)) continue
            error = when {
                !InstallerCheck.getInstallerNameOtherApp(packageName, packageManager) -> R.string.plus_error_notofficial
                !PackageCheck.isPackageVersion(packageName, minVersion, packageManager) -> R.string.plus_error_update
                !isSignedWithEnableKey(packageName, packageManager) -> R.string.plus_error_key
                else -> {
                    DataStoreManager.initSaveBoolean("PLUS_VERSION", true)
                    return
                }
            }
        }
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /** Compares the SHA-256 fingerprint (colon-separated hex) of each signer with enableKey. */
    private fun isSignedWithEnableKey(packageName: String, packageManager: PackageManager): Boolean {
        val signers = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            .signingInfo?.apkContentsSigners ?: return false
        return signers.any { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString(":") { "%02X".format(it) } == PlusPackage.enableKey
        }
    }
}
