/*
 * Turns a dialog button click into a call to NeptuneDownloadListener.onDialogClick, passing the
 * dialog and button index through unchanged.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class NeptuneDownloadListenerDialogClick : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface, i: Int,
    ) {
        MainActivityBottom.NeptuneDownloadListener.onDialogClick(
            di = di,
            i = i,
        )
    }
}
