/*
 * Handles clicks on bookmark rows by passing the adapter, the row's view model and the clicked
 * view to one of three static BookmarkAdapter methods. The method is chosen by the mode set at
 * construction.
 */
package com.quanoro.application.app.bookmark;

import android.view.View;

// Shared click listener for bookmark rows; mode selects the action.
public final class BookmarkClickListener implements View.OnClickListener {
    public final int mode;
    public final BookmarkAdapter adapter;
    public final BookmarkViewModel model;

    public BookmarkClickListener(BookmarkAdapter adapter, BookmarkViewModel model, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the edit binding and mode 1 to delete. Mode 2, or any other value, goes
        // to the plain row click.
        switch (this.mode) {
            case 0:
                BookmarkViewModel model = this.model;
                BookmarkAdapter.bindEditClick(this.adapter, model, view);
                return;
            case 1:
                BookmarkViewModel model2 = this.model;
                BookmarkAdapter.bindDeleteClick(this.adapter, model2, view);
                return;
            default:
                BookmarkViewModel model3 = this.model;
                BookmarkAdapter.bindClick(this.adapter, model3, view);
                return;
        }
    }
}
