package com.quanoro.application.app.webview.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import app.constants.AppStringConstants;

import com.quanoro.application.app.MainApplication;
import com.google.android.gms.internal.play_billing.n0_2;

import compat.WebViewLookup;

import java.lang.reflect.InvocationTargetException;

import app.camera.constants.StringConstants;

import util.StringBuilders;

/**
 * The iphone and mac strings are fixed, while getAndroid and getLinux embed the device's WebView
 * version.
 */
public final class UserAgentStrings {
    public static final UserAgentStrings INSTANCE = new UserAgentStrings();
    /**
     * Fallback version, used whenever the installed WebView's version cannot be read.
     */
    private static final String chromeVersion = "130.0.0.0";
    public static final String iphone = "Mozilla/5.0 (iPhone; CPU iPhone OS 18_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1";
    public static final String mac = "Mozilla/5.0 (Macintosh; ARM Mac OS X 15_0_0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Safari/605.1.15";

    private UserAgentStrings() {
    }

    private String getWebViewVersion() {
        String version = chromeVersion;
        try {
            Context context = MainApplication.Companion.applicationContext();
            int lookupState = WebViewLookup.state;
            PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
            if (packageInfo == null) {
                // No package reported by the platform: look the provider package name up by reflection
                try {
                    String packageName = (String) Class.forName(AppStringConstants.webViewUpdateServiceAction)
                            .getMethod("getCurrentWebViewPackageName").invoke(null);
                    if (packageName != null) {
                        PackageManager packageManager = context.getPackageManager();
                        packageInfo = packageManager.getPackageInfo(packageName, 0);
                    }
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                        | NoSuchMethodException | PackageManager.NameNotFoundException e) {
                    // Any reflective or package lookup failure here leaves the fallback version in
                    // place.
                    packageInfo = null;
                }
            }

            // A package whose versionName is null also keeps the fallback.
            if (packageInfo != null && packageInfo.versionName != null) {
                version = packageInfo.versionName;
            }
        } catch (Exception e) {
            // Catches anything the inner catch does not, such as a failed String cast, so callers
            // always get a version string.
            version = chromeVersion;
        }

        return version;
    }

    public final String getAndroid() {
        String release = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String display = Build.DISPLAY;
        String webViewVersion = this.getWebViewVersion();
        return StringBuilders.builderOf("Mozilla/5.0 (Linux; Android ", release, "; ", model, " Build/")
                .append(display)
                .append("; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/")
                .append(webViewVersion)
                .append(" Mobile Safari/537.36")
                .toString();
    }

    public final String getLinux() {
        // Reads the WebView version again on every call, as getAndroid does, and caches nothing.
        return n0_2.v("Mozilla/5.0 (X11; Linux aarch64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/", this.getWebViewVersion(), StringConstants.USER_AGENT_SUFFIX);
    }
}
