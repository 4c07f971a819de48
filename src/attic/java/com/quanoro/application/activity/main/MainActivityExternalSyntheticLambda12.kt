/*
 * Casts an activity result to a Map and hands it to MainActivity.onPermissionsResult; a result of
 * any other type throws ClassCastException.
 */
package com.quanoro.application.activity.main

import androidx.activity.result.ActivityResultCallback

class MainActivityExternalSyntheticLambda12 : ActivityResultCallback<Any> {
	override fun onActivityResult(o: Any) {
		MainActivity.onPermissionsResult(o as Map<*, *>)
	}
}
