/*
 * Forwards a view click to MainActivity.onActionButtonClick, passing the activity captured at
 * construction.
 */
package com.quanoro.application.activity.main

import android.view.View

class MainActivityExternalSyntheticLambda4(private val activity: MainActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		MainActivity.onActionButtonClick(activity, view)
	}
}
