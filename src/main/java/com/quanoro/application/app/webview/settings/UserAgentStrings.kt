package com.quanoro.application.app.webview.settings

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

import app.constants.AppStringConstants

import com.quanoro.application.app.MainApplication

import app.camera.constants.StringConstants

/**
 * The iphone and mac strings are fixed, while getAndroid and getLinux embed the device's WebView
 * version.
 */
object UserAgentStrings {
    /**
     * Fallback version, used whenever the installed WebView's version cannot be read.
     */
    private const val chromeVersion = "130.0.0.0"
    const val iphone = "Mozilla/5.0 (iPhone; CPU iPhone OS 18_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1"
    const val mac = "Mozilla/5.0 (Macintosh; ARM Mac OS X 15_0_0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Safari/605.1.15"

    private fun getWebViewVersion(): String {
        var version = chromeVersion
        try {
            val context: Context = MainApplication.applicationContext()
            var packageInfo: PackageInfo? = WebView.getCurrentWebViewPackage()
            if (packageInfo == null) {
                // No package reported by the platform: look the provider package name up by reflection
                try {
                    val packageName = Class.forName(AppStringConstants.webViewUpdateServiceAction)
                            .getMethod("getCurrentWebViewPackageName").invoke(null) as String?
                    if (packageName != null) {
                        val packageManager: PackageManager = context.packageManager
                        packageInfo = packageManager.getPackageInfo(packageName, 0)
                    }
                } catch (e: ReflectiveOperationException) {
                    // Any reflective (ClassNotFound, IllegalAccess, InvocationTarget, NoSuchMethod)
                    // or package lookup failure here leaves the fallback version in place.
                    packageInfo = null
                } catch (e: PackageManager.NameNotFoundException) {
                    packageInfo = null
                }
            }

            // A package whose versionName is null also keeps the fallback.
            if (packageInfo != null && packageInfo.versionName != null) {
                version = packageInfo.versionName!!
            }
        } catch (e: Exception) {
            // Catches anything the inner catch does not, such as a failed String cast, so callers
            // always get a version string.
            version = chromeVersion
        }

        return version
    }

    val android: String
        get() {
            val release = Build.VERSION.RELEASE
            val model = Build.MODEL
            val display = Build.DISPLAY
            val webViewVersion = getWebViewVersion()
            return StringBuilder("Mozilla/5.0 (Linux; Android ").append(release).append("; ").append(model).append(" Build/")
                .append(display)
                .append("; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/")
                .append(webViewVersion)
                .append(" Mobile Safari/537.36")
                .toString()
        }

    // Reads the WebView version again on every call, as getAndroid does, and caches nothing.
    val linux: String
        get() = "Mozilla/5.0 (X11; Linux aarch64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + getWebViewVersion() + StringConstants.USER_AGENT_SUFFIX
}
