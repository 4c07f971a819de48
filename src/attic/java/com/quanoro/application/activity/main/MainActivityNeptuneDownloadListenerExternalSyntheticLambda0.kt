/*
 * Stateless dialog listener that passes the dialog and the button code to
 * NeptuneDownloadListener.onDownloadCancel in MainActivity.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityNeptuneDownloadListenerExternalSyntheticLambda0 : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.NeptuneDownloadListener.onDownloadCancel(di, i)
	}
}
