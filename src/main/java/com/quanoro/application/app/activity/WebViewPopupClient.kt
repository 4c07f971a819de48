/*
 * The popup WebView only supplies the context for the launch, and the requested URL travels as the
 * website_url string extra.
 */
package com.quanoro.application.app.activity

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat

// Opens any navigation from a popup window in a new browser activity instead.
class WebViewPopupClient(private val popupwindow: WebView) : WebViewClientCompat() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val intent = Intent(popupwindow.context, MainActivityBottom::class.java)
        // NEW_TASK permits launching from a non-activity context, and MULTIPLE_TASK gives every
        // link its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        intent.putExtra("website_url", request.url.toString())
        popupwindow.context.startActivity(intent)
        // Returning true keeps the popup from loading the URL itself.
        return true
    }
}
