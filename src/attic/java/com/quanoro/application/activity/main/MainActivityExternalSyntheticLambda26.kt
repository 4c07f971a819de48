/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.onDialogCancel.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda26 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onDialogCancel(di, i)
	}
}
