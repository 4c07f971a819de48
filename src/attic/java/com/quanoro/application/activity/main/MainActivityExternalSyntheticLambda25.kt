/*
 * Forwards a dialog button press to MainActivity.onExitDialogClick with the captured activity, the
 * dialog and the button code.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda25(private val activity: MainActivity) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onExitDialogClick(activity, di, i)
	}
}
