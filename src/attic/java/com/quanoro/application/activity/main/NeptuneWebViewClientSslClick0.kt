/*
 * Dialog click listener that keeps the SslErrorHandler for one pending SSL error and passes it,
 * with the dialog and button index, to NeptuneWebViewClient.onSslClick0.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class NeptuneWebViewClientSslClick0(
    private val handler: SslErrorHandler,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        MainActivityBottom.NeptuneWebViewClient.onSslClick0(
            handler = handler,
            di = di,
            i = i,
        )
    }
}
