/*
 * Adapts a Boolean ValueCallback to NeptuneEngine.onSettingsValueReceived. It passes along the
 * engine and WebSettings stored at construction, so the static handler gets both with each
 * received value.
 */
package com.quanoro.application.app.webview;

import android.webkit.ValueCallback;
import android.webkit.WebSettings;

public final class WebSettingsValueCallback implements ValueCallback<Boolean> {

    public final NeptuneEngine engine;
    public final WebSettings settings;
    public WebSettingsValueCallback(final NeptuneEngine engine, final WebSettings settings) {
        this.engine = engine;
        this.settings = settings;
    }

    @Override
    public final void onReceiveValue(final Boolean value) {
        NeptuneEngine.onSettingsValueReceived(this.engine, this.settings, value);
    }
}
