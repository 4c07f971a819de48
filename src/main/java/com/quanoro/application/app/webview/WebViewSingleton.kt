package com.quanoro.application.app.webview

import android.annotation.SuppressLint

object WebViewSingleton {

    // Singleton instance of the engine
    @SuppressLint("StaticFieldLeak")
    lateinit var instance: NeptuneEngine
        private set

    // Initialize the singleton instance
    fun init(webView: NeptuneEngine) {
        // Reading instance before init throws UninitializedPropertyAccessException; each later
        // init replaces the previous engine.
        instance = webView
    }
}
