/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.closeDialog.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda20 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.closeDialog(di, i)
	}
}
