/*
 * Forwards a long press on a home bookmark row, together with its adapter and view model, to
 * HomeBookmarkAdapter.bindLongClick. It returns that method's result, which tells Android whether
 * the long press was consumed.
 */
package com.quanoro.application.app.bookmark;

import android.view.View;

public final class HomeBookmarkLongClickListener implements View.OnLongClickListener {
    public final HomeBookmarkAdapter adapter;
    public final BookmarkViewModel model;

    public HomeBookmarkLongClickListener(HomeBookmarkAdapter adapter, BookmarkViewModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final boolean onLongClick(View view) {
        return HomeBookmarkAdapter.bindLongClick(this.adapter, this.model, view);
    }
}
