/*
 * Navigation listener that binds a bottom, the WebView hit-test result and the long-press dialog.
 * It passes each selected item to NeptuneLongMenu.onItemSelected1 and returns that call's Boolean
 * as whether the selection was handled.
 */
package com.quanoro.application.activity.main

import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView

class NeptuneLongMenuItemSelected1(
    private val bottom: MainActivityBottom,
    private val result: WebView.HitTestResult,
    private val dialog: AlertDialog,
) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(
        item: MenuItem
    ) : Boolean {
        return MainActivityBottom.NeptuneLongMenu.onItemSelected1(
            bottom = bottom,
            result = result,
            dialog = dialog,
            item = item,
        )
    }
}
