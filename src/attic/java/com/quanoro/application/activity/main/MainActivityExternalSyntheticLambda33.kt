/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.onDialogDone.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda33 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onDialogDone(di, i)
	}
}
