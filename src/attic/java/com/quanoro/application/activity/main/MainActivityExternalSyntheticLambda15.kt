/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.dismissDialog.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda15 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.dismissDialog(di, i)
	}
}
