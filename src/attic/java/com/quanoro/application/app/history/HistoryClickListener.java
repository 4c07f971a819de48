/*
 * Handles row clicks for both the history list and the home bookmark list. The adapter is held as
 * the shared e0_2 type and the row model as a plain Object. The mode chosen at construction
 * decides which concrete types both are cast to, so a mismatched pair only fails, with
 * ClassCastException, when the row is clicked.
 */
package com.quanoro.application.app.history;

import android.view.View;

import androidx.recyclerview.widget.e0_2;

import com.quanoro.application.app.bookmark.BookmarkViewModel;
import com.quanoro.application.app.bookmark.HomeBookmarkAdapter;

// Shared click listener for history and home bookmark rows; mode selects the action.
public final class HistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final e0_2 adapter;
    public final Object extra;

    public HistoryClickListener(e0_2 adapter, Object extra, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 expect a HistoryAdapter with a HistoryViewModel. Mode 2 and any other
        // value expect a HomeBookmarkAdapter with a BookmarkViewModel.
        switch (this.mode) {
            case 0:
                HistoryViewModel historyViewModel = (HistoryViewModel) this.extra;
                HistoryAdapter.bindDeleteClick((HistoryAdapter) this.adapter, historyViewModel, view);
                return;
            case 1:
                HistoryViewModel historyViewModel2 = (HistoryViewModel) this.extra;
                HistoryAdapter.bindClick((HistoryAdapter) this.adapter, historyViewModel2, view);
                return;
            default:
                BookmarkViewModel bookmarkViewModel = (BookmarkViewModel) this.extra;
                HomeBookmarkAdapter.bindClick((HomeBookmarkAdapter) this.adapter, bookmarkViewModel, view);
        }
    }
}
