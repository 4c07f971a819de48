/*
 * Routes a SetupActivity menu selection to one of three navigation handlers according to kind and
 * returns that handler's boolean.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;

// --- SetupActivity 選單項目 Lambda ---
public final class SetupMenuItemListener implements l7.l_2 {
    public final SetupActivity activity;
    public final int kind;

    public SetupMenuItemListener(SetupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // l7.l_2
    public final boolean a(MenuItem item) {
        switch (kind) {
            case 0:
                return SetupActivity$onCreate$1.onNavigationItemSelected(this.activity, item);
            case 1:
                return SetupActivity$onCreate$1.onNavigationRailItemSelected(this.activity, item);
            // Kind 2 and any value other than 0 or 1 use the navigation view handler.
            default:
                return SetupActivity$onCreate$1.onNavigationViewItemSelected(this.activity, item);
        }
    }
}
