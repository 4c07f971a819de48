/*
 * Forwards the platform's back-invoked callback to MainActivity.handleBackInvoked, passing the
 * activity captured at construction.
 */
package com.quanoro.application.activity.main

import android.window.OnBackInvokedCallback

class MainActivityExternalSyntheticLambda13(private val activity: MainActivity) : OnBackInvokedCallback {
	override fun onBackInvoked() {
		MainActivity.handleBackInvoked(activity)
	}
}
