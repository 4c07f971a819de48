package com.quanoro.application.app.activity

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.webkit.WebViewClientCompat

/**
 * WebViewClient for WebViews created for popup windows.
 * Every URL load in the popup starts a new [MainActivity] task with the requested URL
 * instead of loading it in the popup.
 *
 * @param webView The popup [WebView], used to access its context.
 */
class PopupWebViewClient(
    private val webView: WebView
) : WebViewClientCompat() {

    /**
     * Called when the host application tries to load a URL in a WebView.
     *
     * This implementation starts [MainActivity] in a new task and passes it the URL of [request].
     *
     * @param view The WebView that is initiating the callback.
     * @param request An object containing the details of the request.
     * @return `true`, as the popup never loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Create an intent to launch the main activity.
        val intent = Intent(webView.context, MainActivity::class.java).apply {
            // Open the main activity as a new, separate task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            // Pass the URL to the main activity so it can load it.
            putExtra("website_url", request.url.toString())
        }
        // Start the main activity.
        webView.context.startActivity(intent)

        // The host application handled the URL, so we return true.
        return true
    }
}
