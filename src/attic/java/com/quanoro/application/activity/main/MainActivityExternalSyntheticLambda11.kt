/*
 * Handles toolbar menu clicks by delegating to MainActivity.onToolbarMenuItemClick. Its Boolean
 * result goes back to the toolbar unchanged as the handled flag.
 */
package com.quanoro.application.activity.main

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

class MainActivityExternalSyntheticLambda11(private val activity: MainActivity) : Toolbar.OnMenuItemClickListener {
	override fun onMenuItemClick(item: MenuItem): Boolean {
		return MainActivity.onToolbarMenuItemClick(activity, item)
	}
}
