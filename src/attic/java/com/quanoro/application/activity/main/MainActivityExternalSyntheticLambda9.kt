/*
 * Dialog listener for confirming a bookmark edit. The two input fields, the view model and the
 * index are captured when the dialog is built, so the handler reads the fields' contents at click
 * time. The position it refers to stays fixed; the fields are nullable and are passed on
 * unchanged.
 */
package com.quanoro.application.activity.main

import android.content.DialogInterface

import com.quanoro.application.bookmark.BookmarkViewModel
import com.google.android.material.textfield.TextInputEditText

class MainActivityExternalSyntheticLambda9(
	private val activity: MainActivity,
	private val textInput: TextInputEditText?,
	private val textInput1: TextInputEditText?,
	private val viewModel: BookmarkViewModel,
	private val index: Int
) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		MainActivity.onBookmarkEditConfirm(activity, textInput, textInput1, viewModel, index, di, i)
	}
}
