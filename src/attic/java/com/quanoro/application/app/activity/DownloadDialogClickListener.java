/*
 * Captures the details of a pending download (URL, user agent, content disposition and MIME type)
 * together with the activity, so a later confirm click can hand them all to a download handler.
 * Mode 0 routes to the handler nested in MainActivity and any other value to the one in
 * MainActivityBottom. The stored activity is cast to the matching type only at click time, so a
 * mismatched pair throws ClassCastException then.
 */
package com.quanoro.application.app.activity;

import android.content.DialogInterface;

import com.quanoro.application.app.BaseActivity;

/**
 * Handles download dialog confirm button clicks for MainActivity and MainActivityBottom.
 */
public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Held from construction until the click, so the handler gets the values the dialog was built
     * with.
     */
    public final String url, userAgent, contentDisposition, mimeType;
    public final BaseActivity activity;

    /**
     * The activity comes between contentDisposition and mimeType, the same order both handlers
     * take.
     */
    public DownloadDialogClickListener(String url, String userAgent, String contentDisposition,
                                       BaseActivity activity, String mimeType, int mode) {
        this.mode = mode;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.activity = activity;
        this.mimeType = mimeType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> MainActivity.NeptuneDownloadListener.confirmDownload(url, userAgent, contentDisposition, (MainActivity) activity, mimeType, dialog, which);
            default -> MainActivityBottom.NeptuneDownloadListener.onDownloadConfirm(url, userAgent, contentDisposition, (MainActivityBottom) activity, mimeType, dialog, which);
        }
    }
}
