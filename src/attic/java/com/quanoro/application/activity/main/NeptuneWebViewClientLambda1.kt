/*
 * A dialog click listener that holds an SslErrorHandler and passes it, with the dialog and button
 * index, to sslLambda1.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class NeptuneWebViewClientLambda1(private val `$handler`: SslErrorHandler) : DialogInterface.OnClickListener {
            override fun onClick(d : DialogInterface, i: Int) { sslLambda1(`$handler`,d , i) }
        }
