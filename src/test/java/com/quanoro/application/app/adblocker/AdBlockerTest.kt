package com.quanoro.application.app.adblocker

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdBlockerTest {

    @Test
    fun blocksListedHostsOnlyOnceTheFilterListIsLoaded() {
        val blocked = "https://ads.example.com/banner.js"
        AdBlocker.isInitialized = false
        assertFalse("nothing is blocked before init", AdBlocker.shouldBlockAds(blocked))

        runBlocking { AdBlocker.init(RuntimeEnvironment.getApplication()) }
        assertTrue(AdBlocker.shouldBlockAds(blocked))
        assertTrue(AdBlocker.shouldBlockAds("http://tracker.example.net/pixel?id=1"))
        assertFalse(AdBlocker.shouldBlockAds("https://www.wikipedia.org/wiki/Browser"))
    }
}
