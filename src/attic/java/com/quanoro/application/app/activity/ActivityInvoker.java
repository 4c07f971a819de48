/*
 * Adapts a one-argument invoke call to six activity handlers, picked by kind, casting both the
 * stored activity and the incoming argument to what that handler expects. The handler's return
 * value is passed back unchanged as the result of invoke.
 */
package com.quanoro.application.app.activity;

import com.quanoro.application.app.BaseActivity;
import com.quanoro.application.app.bookmark.BookmarkViewModel;
import com.quanoro.application.app.history.HistoryViewModel;

import java.util.List;

public final class ActivityInvoker implements lc.l_2 {
    public final BaseActivity activity;
    public final int kind;

    public ActivityInvoker(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object obj) {
        // Example: kind 3 needs a QrScannerActivity and a List argument, while kind 5 or anything
        // higher falls to the default and needs a y7.a_2 argument.
        switch (kind) {
            case 0:
                return HistoryActivity$onCreate$2.deleteSelectedHistory((HistoryActivity) this.activity, (HistoryViewModel) obj);
            case 1:
                return MainActivity$initHomeBookmarks$2.onBookmarkClicked((MainActivity) this.activity, (BookmarkViewModel) obj);
            case 2:
                return MainActivityBottom$initHomeBookmarks$2.onBookmarkClicked((MainActivityBottom) this.activity, (BookmarkViewModel) obj);
            case 3:
                return QrScannerActivity.onBarcodeResults((QrScannerActivity) this.activity, (List) obj);
            case 4:
                // The argument is unboxed, so a null argument throws NullPointerException here.
                return SetupActivity.onEulaConnectionChecked((SetupActivity) this.activity, ((Boolean) obj).booleanValue());
            default:
                return UpdateActivity.onInstallStateUpdate((UpdateActivity) this.activity, (y7.a_2) obj);
        }
    }
}
