/*
 * Casts a WebView script value to String and passes it to MainActivity.onScriptValueReceived; it
 * holds no state of its own.
 */
package com.quanoro.application.activity.main

import android.webkit.ValueCallback

class MainActivityExternalSyntheticLambda8 : ValueCallback<Any> {
	override fun onReceiveValue(o: Any) {
		MainActivity.onScriptValueReceived(o as String)
	}
}
