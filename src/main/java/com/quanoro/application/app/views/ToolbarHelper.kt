/*
 * Looks up a MaterialToolbar by id and installs it as the activity's support action bar. It can
 * optionally set the toolbar's title and collapses the app bar in car mode.
 */
package com.quanoro.application.app.views

import androidx.appcompat.app.AppCompatActivity
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

object ToolbarHelper {

    fun getToolbar(activity: AppCompatActivity, toolbarId: Int): MaterialToolbar {
        // The !! makes a missing view fail with NullPointerException at this call.
        return activity.findViewById(toolbarId)!!
    }
    fun setupAppBarAndToolbar(activity: AppCompatActivity, appBarId: Int, toolbarId: Int, titleResId: Int? = null) {
        val appBar = activity.findViewById<AppBarLayout>(appBarId)!!
        val toolbar = activity.findViewById<MaterialToolbar>(toolbarId)!!

        activity.setSupportActionBar(toolbar)

        titleResId?.let { toolbar.setTitle(it) }

        // In car mode the app bar is collapsed; elsewhere its expanded state is left unchanged.
        if (DeviceTypeChecker.isCarMode(activity)) {
            appBar.setExpanded(false)
        }
    }

}
