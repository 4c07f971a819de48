/*
 * Dialog listener that passes four non-null strings and the activity to
 * NeptuneDownloadListener.onDownloadConfirm. They go in constructor order, with the activity
 * fourth, so the two orders must stay aligned.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

class MainActivityNeptuneDownloadListenerExternalSyntheticLambda1(
	private val text: String,
	private val text1: String,
	private val text2: String,
	private val activity: MainActivity,
	private val text3: String
) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.NeptuneDownloadListener.onDownloadConfirm(text, text1, text2, activity, text3, di, i)
	}
}
