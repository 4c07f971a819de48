/*
 * Stateless dialog listener that passes the dialog and the button code straight to
 * MainActivity.onDialogClose.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda31 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onDialogClose(di, i)
	}
}
