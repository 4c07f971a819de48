/*
 * Receives a WebView script result, casts it to String and forwards it to
 * MainActivity.onScriptResult. The call also passes a nullable text, a menu item and the activity
 * captured earlier; a value that is not a String throws.
 */
package com.quanoro.application.activity.main

import android.view.MenuItem
import android.webkit.ValueCallback

class MainActivityExternalSyntheticLambda29(
	private val text: String?,
	private val menuItem: MenuItem,
	private val activity: MainActivity
) : ValueCallback<Any> {
	override fun onReceiveValue(o: Any) {
		MainActivity.onScriptResult(text, menuItem, activity, o as String)
	}
}
