/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.onDialogDismiss.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda27 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onDialogDismiss(di, i)
	}
}
