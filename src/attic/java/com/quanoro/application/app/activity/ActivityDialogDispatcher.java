/*
 * Lets one DialogInterface.OnClickListener class serve many dialogs. Each instance stores a fixed
 * mode number, and each click forwards the dialog and the pressed button index to the static
 * handler that mode selects. The handlers sit on MainActivity, MainActivityBottom, HistoryActivity
 * and their nested classes, so the listener keeps no state besides the mode. Whoever builds a
 * dialog must pass the mode that matches it, because that number is the only link between the
 * dialog and its handler.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

/**
 * Dispatches dialog clicks to static handlers that take only the dialog and the clicked button,
 * selected by mode.
 */
public final class ActivityDialogDispatcher implements DialogInterface.OnClickListener {
    /**
     * Set once at construction, so a listener always routes to the same handler. Values 0 to 21
     * each have their own case.
     */
    public final int mode;

    public ActivityDialogDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any mode outside 0 to 21, negative numbers included, falls to the default branch, the
        // MainActivityBottom incognito dialog handler. A new handler therefore needs its own
        // explicit case, not just a new number.
        switch (mode) {
            // ── MainActivity: NeptuneDownloadListener ──
            case 0 -> MainActivity.NeptuneDownloadListener.dismissDownloadDialog(dialog, which);
            // ── MainActivity: NeptuneLongMenu ──
            case 1 -> MainActivity.NeptuneLongMenu.dismissUrlMenu(dialog, which);
            case 2 -> MainActivity.NeptuneLongMenu.dismissLinkMenu(dialog, which);
            case 3 -> MainActivity.NeptuneLongMenu.dismissImageMenu(dialog, which);
            // ── MainActivityBottom: NeptuneDownloadListener ──
            case 4 -> MainActivityBottom.NeptuneDownloadListener.dismissDownloadDialog(dialog, which);
            // ── MainActivityBottom: NeptuneLongMenu ──
            case 5 -> MainActivityBottom.NeptuneLongMenu.dismissPhoneMenu(dialog, which);
            case 6 -> MainActivityBottom.NeptuneLongMenu.dismissImageMenu(dialog, which);
            case 7 -> MainActivityBottom.NeptuneLongMenu.dismissLongMenu(dialog, which);
            // ── HistoryActivity ──
            case 8 -> HistoryActivity.onDialogDismiss(dialog, which);
            // ── MainActivity ──
            case 9 -> MainActivity.dismissExitDialog(dialog, which);
            case 10 -> MainActivity.dismissCancelDialog(dialog, which);
            case 11 -> MainActivity.dismissCertificateDialog(dialog, which);
            case 12 -> MainActivity.dismissShareQrDialog(dialog, which);
            case 13 -> MainActivity.dismissClearHistoryDialog(dialog, which);
            case 14 -> MainActivity.dismissPlusDialog(dialog, which);
            case 15 -> MainActivity.dismissIncognitoDialog(dialog, which);
            // ── MainActivityBottom ──
            case 16 -> MainActivityBottom.dismissPopupMenuDialog(dialog, which);
            case 17 -> MainActivityBottom.dismissShareQrDialog(dialog, which);
            case 18 -> MainActivityBottom.dismissExitDialog(dialog, which);
            case 19 -> MainActivityBottom.dismissClearHistoryDialog(dialog, which);
            case 20 -> MainActivityBottom.dismissExitPopup(dialog, which);
            case 21 -> MainActivityBottom.dismissCertificateDialog(dialog, which);
            default -> MainActivityBottom.dismissIncognitoDialog(dialog, which);
        }
    }
}
