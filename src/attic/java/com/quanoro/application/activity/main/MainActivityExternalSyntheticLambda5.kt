/*
 * Navigation-bar selection listener whose decision comes from
 * MainActivity.onNavigationItemSelected. The Boolean it returns tells the navigation view whether
 * to show the item as selected.
 */
package com.quanoro.application.activity.main

import android.view.MenuItem

import com.google.android.material.navigation.NavigationBarView

class MainActivityExternalSyntheticLambda5(private val activity: MainActivity) : NavigationBarView.OnItemSelectedListener {
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		return MainActivity.onNavigationItemSelected(activity, item)
	}
}
