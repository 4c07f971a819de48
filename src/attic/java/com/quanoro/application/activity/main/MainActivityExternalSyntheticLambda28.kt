/*
 * Dialog listener that forwards a click to MainActivity.onTextDialogClick, passing the activity
 * and a non-null text, both fixed at construction.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda28(
	private val activity: MainActivity,
	private val text: String
) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onTextDialogClick(activity, text, di, i)
	}
}
