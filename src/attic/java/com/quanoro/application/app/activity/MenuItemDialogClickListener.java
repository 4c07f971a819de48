/*
 * Carries a MenuItem into a dialog click, so the handler can act on that item once the user
 * answers. Mode 0 and 1 go to MainActivity handlers; 2 and any other value go to
 * MainActivityBottom handlers.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Dispatches dialog clicks that act on a MenuItem
 * in MainActivity and MainActivityBottom.
 */
public final class MenuItemDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MenuItem menuItem;

    /**
     * Unlike the other listeners here, the mode comes first, before the menu item.
     */
    public MenuItemDialogClickListener(int mode, MenuItem menuItem) {
        this.mode = mode;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> MainActivity.uncheckItemEnableIncognito(menuItem, dialog, which);
            case 1 -> MainActivity.disableIncognitoCancel(menuItem, dialog, which);
            case 2 -> MainActivityBottom.enableIncognitoMode(menuItem, dialog, which);
            default -> MainActivityBottom.disableIncognitoMode(menuItem, dialog, which);
        }
    }
}
