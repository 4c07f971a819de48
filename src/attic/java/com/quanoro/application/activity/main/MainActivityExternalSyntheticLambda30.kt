/*
 * Popup-menu listener that forwards the clicked item, the captured activity, a text and an earlier
 * menu item to MainActivity.onPopupMenuItemClick. Its Boolean result is returned as the handled
 * flag.
 */
package com.quanoro.application.activity.main

import android.view.MenuItem
import android.widget.PopupMenu

class MainActivityExternalSyntheticLambda30(
	private val activity: MainActivity,
	private val text: String,
	private val menuItem: MenuItem
) : PopupMenu.OnMenuItemClickListener {
	override fun onMenuItemClick(item: MenuItem): Boolean {
		return MainActivity.onPopupMenuItemClick(activity, text, menuItem, item)
	}
}
