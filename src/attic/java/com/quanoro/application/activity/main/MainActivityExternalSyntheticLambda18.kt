/*
 * Forwards a view click to MainActivity.onNavigationButtonClick, passing the activity captured at
 * construction.
 */
package com.quanoro.application.activity.main

import android.view.View

class MainActivityExternalSyntheticLambda18(private val activity: MainActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		MainActivity.onNavigationButtonClick(activity, view)
	}
}
