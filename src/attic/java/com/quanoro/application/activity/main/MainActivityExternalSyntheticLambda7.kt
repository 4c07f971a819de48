/*
 * Casts an incoming activity result to ActivityResult and passes it, with the captured activity,
 * to MainActivity.onActivityResultReceived. A result of any other type throws ClassCastException.
 */
package com.quanoro.application.activity.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class MainActivityExternalSyntheticLambda7(private val activity: MainActivity) : ActivityResultCallback<Any> {
	override fun onActivityResult(o: Any) {
		MainActivity.onActivityResultReceived(activity, o as ActivityResult)
	}
}
