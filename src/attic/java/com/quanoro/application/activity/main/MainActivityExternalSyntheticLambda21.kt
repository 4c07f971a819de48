/*
 * Dialog listener that holds one menu item and forwards it, with the dialog and the button code,
 * to MainActivity.onMenuItemDialogClick.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface
import android.view.MenuItem

class MainActivityExternalSyntheticLambda21(private val item: MenuItem) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onMenuItemDialogClick(item, di, i)
	}
}
