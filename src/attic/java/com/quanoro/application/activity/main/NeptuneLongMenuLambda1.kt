/*
 * A navigation-menu listener that captures an activity, a WebView hit-test result and a dialog,
 * then passes them with the selected item to navigationLambda1.
 */
package com.quanoro.application.activity.main

import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView

class NeptuneLongMenuLambda1(
    private val `$activity`: MainActivity,
    private val `$result`: WebView.HitTestResult,
    private val `$dialog`: AlertDialog
) : NavigationView.OnNavigationItemSelectedListener {
    /**
     * The boolean from navigationLambda1 is returned as is, and NavigationView treats true as
     * marking the item selected.
     */
    override fun onNavigationItemSelected(i: MenuItem): Boolean =
        navigationLambda1(`$activity`, `$result`, `$dialog`, i)
}
