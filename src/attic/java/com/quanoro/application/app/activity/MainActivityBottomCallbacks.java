/*
 * One object serves four callback interfaces for MainActivityBottom, each method forwarding to a
 * different static handler. There is no kind field: the interface through which the caller reaches
 * it decides which handler runs.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;

import n.v2_2;

public final class MainActivityBottomCallbacks implements l7.l_2, f3.j_2, e.b_2, v2_2 {
    public final MainActivityBottom activity;

    public MainActivityBottomCallbacks(MainActivityBottom activity) {
        this.activity = activity;
    }

    @Override // l7.l_2
    public boolean a(MenuItem menuItem) {
        return MainActivityBottom.onBottomNavItemSelected(this.activity, menuItem);
    }

    @Override // f3.j_2
    public void b() {
        MainActivityBottom.reloadWebView(this.activity);
    }

    @Override // e.b_2
    public void i(Object obj) {
        // A result of any other type throws ClassCastException here.
        MainActivityBottom.onFilePickerResult(this.activity, (e.a_2) obj);
    }

    @Override // n.v2_2
    public boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivityBottom.onSearchMenuItemClick(this.activity, menuItem);
    }
}
