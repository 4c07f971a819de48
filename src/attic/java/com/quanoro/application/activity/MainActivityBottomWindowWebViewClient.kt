/*
 * Turns each URL navigation offered to this WebViewClient into a new MainActivityBottom launch
 * with the URL in the website_url extra; returning true keeps the WebView from loading it itself.
 */
package com.quanoro.application.activity

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class MainActivityBottomWindowWebViewClient(private val bottom: MainActivityBottom) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?, request: WebResourceRequest
    ): Boolean {
        val intent = Intent(bottom.context, MainActivityBottom::class.java)
        // Infix calls run left to right: 2 shl 27 is 0x10000000, and or-ing 0x08000000 into it
        // gives 0x18000000.
        intent.flags = 2 shl 27 or (1 shl 27)
        intent.putExtra("website_url", request.url)
        bottom.startActivity(intent)
        return true
    }
}
