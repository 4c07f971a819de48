/*
 * Forwards a dialog button press to MainActivity.onNeutralDialogClick with the captured activity,
 * the dialog and the button code.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda23(private val activity: MainActivity) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onNeutralDialogClick(activity, di, i)
	}
}
