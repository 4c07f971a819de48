/*
 * Dialog listener that holds one menu item and forwards it, with the dialog and the button code,
 * to MainActivity.onMenuItemDialogDismiss.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface
import android.view.MenuItem

class MainActivityExternalSyntheticLambda24(private val item: MenuItem) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onMenuItemDialogDismiss(item, di, i)
	}
}
