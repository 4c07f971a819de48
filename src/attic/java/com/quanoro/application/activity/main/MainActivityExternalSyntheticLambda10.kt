/*
 * Relays a dialog click to MainActivity.onBookmarkRemoveConfirm. The index is fixed when the
 * listener is built, so each instance always reports the same position.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda10(
	private val activity: MainActivity,
	private val index: Int
) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onBookmarkRemoveConfirm(activity, index, di, i)
	}
}
