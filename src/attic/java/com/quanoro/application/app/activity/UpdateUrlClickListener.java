/*
 * Forwards an UpdateActivity click, with the URL fixed at construction, to its download-or-open
 * handler; unlike its neighbours it has no kind switch.
 */
package com.quanoro.application.app.activity;

import android.view.View;

// --- UpdateActivity URL 點擊 Lambda ---
public final class UpdateUrlClickListener implements View.OnClickListener {
    public final UpdateActivity activity;
    public final String downloadUrl;

    public UpdateUrlClickListener(UpdateActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(View v) {
        UpdateActivity.onDownloadOrOpenClick(this.activity, this.downloadUrl, v);
    }
}
