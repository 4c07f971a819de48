/*
 * One object implements four callback interfaces for a MainActivity and forwards each callback,
 * with that activity, to a static MainActivity handler: an item selection, a reload action, a
 * result object and a menu item click.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;

import n.v2_2;

/**
 * Routes several MainActivity callbacks to its static handlers.
 */
public final class MainActivityCallbacks implements v2_2,
        l7.l_2,
        f3.j_2,
        e.b_2 {

    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MenuItem item) {
        return MainActivity.onBottomNavItemSelected(activity, item);
    }

    @Override
    public void b() {
        MainActivity.reloadWebViewAction(activity);
    }

    @Override
    public void i(Object result) {
        // The result arrives as Object and is cast to e.a_2, so any other type throws
        // ClassCastException.
        MainActivity.onFilePickerResult(activity, (e.a_2) result);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return MainActivity.onSearchMenuItemClick(activity, item);
    }
}
