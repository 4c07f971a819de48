/*
 * Dialog click listener that holds the pending download's URL, user agent, content disposition,
 * MIME type and owning bottom from construction. On a click it passes them, with the dialog and
 * button index, to NeptuneDownloadListener.onDownloadClick.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class NeptuneDownloadListenerDownloadClick(
    private val url: String,
    private val userAgent: String,
    private val contentDisposition: String,
    private val bottom: MainActivityBottom,
    private val mimeType: String,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface, i: Int,
    ) {
        MainActivityBottom.NeptuneDownloadListener.onDownloadClick(
            url = url,
            userAgent = userAgent,
            contentDisposition = contentDisposition,
            bottom = bottom,
            mimeType = mimeType,
            di = di,
            i = i,
        )
    }
}
