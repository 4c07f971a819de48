package com.quanoro.application.app.activity.customtabs;

import android.content.DialogInterface;

/** Cancel button listener of the CustomTabsActivity download dialog. */
public final class CustomTabsDownloadCancelListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one instance can serve every download dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CustomTabsActivity.NeptuneDownloadListener.cancelDownload(dialog, which);
    }
}
