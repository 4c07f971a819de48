/*
 * Handles a popup menu choice by passing a stored string, a stored menu item and the clicked item
 * to MainActivity for kind 0, or to MainActivityBottom otherwise, and returns the handler's
 * boolean.
 */
package com.quanoro.application.app.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quanoro.application.app.BaseActivity;

// ── PopupMenu 點擊 Lambda（共 2 種 kind）──────────────────────────────────
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final BaseActivity activity;
    public final String value;
    public final MenuItem menuItem;
    public final int kind;

    /**
     * The argument order differs: kind comes first here, while the handler calls put the activity
     * first and the clicked item last.
     */
    public PopupMenuItemListener(int kind, MenuItem menuItem, BaseActivity activity, String value) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                return MainActivity.onPopupMenuItemSelected((MainActivity) this.activity, this.value, this.menuItem, item);
            default:
                return MainActivityBottom.onPopupMenuItemClick((MainActivityBottom) this.activity, this.value, this.menuItem, item);
        }
    }
}
