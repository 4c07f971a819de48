/*
 * Routes a view click to MainActivity.onButtonClick, passing along the activity captured at
 * construction.
 */
package com.quanoro.application.activity.main

import android.view.View

class MainActivityExternalSyntheticLambda0(private val activity: MainActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		MainActivity.onButtonClick(activity, view)
	}
}
