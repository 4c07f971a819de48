/*
 * Answers a bookmark dialog button press by handing the captured inputs, view model and position,
 * plus the dialog and the pressed button, to one of three activity handlers chosen by kind.
 * Everything except the dialog arguments is fixed when the listener is built, and the stored
 * activity is cast at click time.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

import com.quanoro.application.app.BaseActivity;
import com.quanoro.application.app.bookmark.BookmarkViewModel;
import com.google.android.material.textfield.TextInputEditText;

// --- 對話框點擊事件 Lambda ---
public final class BookmarkDialogClickListener implements DialogInterface.OnClickListener {
    // kind: 0=Bookmarks, 1=Main, otherwise MainBottom
    public final BaseActivity activity;
    /**
     * The input fields are held by reference, so any text the handler reads is what they contain
     * when the button is pressed, not when the listener was created.
     */
    public final TextInputEditText titleInput;
    public final TextInputEditText urlInput;
    public final BookmarkViewModel bookmarkViewModel;
    /**
     * Forwarded exactly as given; no range check is made here.
     */
    public final int position;
    public final int kind;

    public BookmarkDialogClickListener(BaseActivity activity, TextInputEditText titleInput, TextInputEditText urlInput, BookmarkViewModel bookmarkViewModel, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.bookmarkViewModel = bookmarkViewModel;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                BookmarksActivity.onEditDialogConfirm((BookmarksActivity) this.activity, this.titleInput, this.urlInput, this.bookmarkViewModel, this.position, dialog, which);
                return;
            case 1:
                MainActivity.onSaveBookmarkClicked((MainActivity) this.activity, this.titleInput, this.urlInput, this.bookmarkViewModel, this.position, dialog, which);
                return;
            default:
                MainActivityBottom.onEditBookmarkSave((MainActivityBottom) this.activity, this.titleInput, this.urlInput, this.bookmarkViewModel, this.position, dialog, which);
                return;
        }
    }
}
