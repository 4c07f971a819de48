/*
 * Turns a single-argument invoke into an edit or delete action on a BookmarksActivity, casting the
 * argument to BookmarkViewModel and returning the handler's result.
 */
package com.quanoro.application.app.activity;

import com.quanoro.application.app.bookmark.BookmarkViewModel;

// --- 書籤 Lambda ---
public final class BookmarksViewModelCallback implements lc.l_2 {
    // kind: 0=onEditClicked, otherwise onDeleteClicked
    public final BookmarksActivity activity;
    public final int kind;

    public BookmarksViewModelCallback(BookmarksActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // lc.l_2
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return BookmarksActivity$onCreate$1.onEditClicked(this.activity, (BookmarkViewModel) obj);
            // Every kind except 0, negatives included, deletes rather than edits.
            default:
                return BookmarksActivity$onCreate$1.onDeleteClicked(this.activity, (BookmarkViewModel) obj);
        }
    }
}
