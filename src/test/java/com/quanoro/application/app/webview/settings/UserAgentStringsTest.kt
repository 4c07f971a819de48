package com.quanoro.application.app.webview.settings

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAgentStringsTest {

    @Test
    fun desktopModeUsesALinuxAgentAndMobileModeTheDevicesAndroidAgent() {
        val desktop = UserAgentStrings.linux
        assertTrue(desktop, desktop.startsWith("Mozilla/5.0 (X11; Linux aarch64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/"))
        assertTrue(desktop, desktop.endsWith(" Safari/537.36"))
        assertFalse("a desktop agent must not ask for mobile pages", desktop.contains("Mobile") || desktop.contains("Android"))

        val mobile = UserAgentStrings.android
        assertTrue(mobile, mobile.startsWith("Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.DISPLAY}; wv)"))
        assertTrue(mobile, mobile.endsWith(" Mobile Safari/537.36"))

        // Both carry the same Chrome version, read from the installed WebView or the fallback.
        val version = Regex("Chrome/([^ ]+) ")
        val chrome = version.find(desktop)!!.groupValues[1]
        assertTrue(chrome.isNotEmpty())
        assertEquals(chrome, version.find(mobile)!!.groupValues[1])
    }
}
