/*
 * Stores a pending download's URL, user agent, content disposition and MIME type along with the
 * CustomTabsActivity. On click it passes them, the dialog and the button index to that activity's
 * static download handler. There is no mode, because only one activity class is served.
 */
package com.quanoro.application.app.activity.customtabs;

import android.content.DialogInterface;

/**
 * Handles download dialog confirm button clicks for CustomTabsActivity.
 */
public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Kept as given and passed in constructor order, with the activity between contentDisposition
     * and mimeType.
     */
    public final String url, userAgent, contentDisposition, mimeType;
    public final CustomTabsActivity activity;

    public DownloadConfirmClickListener(String url, String userAgent, String contentDisposition,
                                        CustomTabsActivity activity, String mimeType) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.activity = activity;
        this.mimeType = mimeType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CustomTabsActivity.NeptuneDownloadListener.startDownload(url, userAgent, contentDisposition, activity, mimeType, dialog, which);
    }
}
