/*
 * Intercepts link navigation in a WebView and does not load the link there. It launches
 * MainActivity instead, with the requested URL stored under the website_url extra. The intent is
 * built and started from the context of the WebView captured at construction, not from the view
 * argument.
 */
package com.quanoro.application.activity.main

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.webkit.WebViewClientCompat

class NewWindowWebViewClient internal constructor(private val webView: WebView) : WebViewClientCompat() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val intent = Intent(webView.context, MainActivity::class.java).apply {
            // Assigning flags replaces any flag bits already on the intent rather than adding to
            // them.
            flags = 402653184
            putExtra("website_url", request.url.toString())
        }
        webView.context.startActivity(intent)
        // Returning true tells the WebView the navigation was handled, so this view does not load
        // the URL itself.
        return true
    }
}
