/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.cancelDialog.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda19 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.cancelDialog(di, i)
	}
}
