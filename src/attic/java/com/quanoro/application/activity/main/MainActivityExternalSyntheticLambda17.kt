/*
 * Click listener that passes the captured checkboxes, the activity and the dialog to
 * MainActivity.onCheckBoxDialogConfirm, with the clicked view last. The arguments are forwarded in
 * constructor order, so any change to the constructor's parameter order must be matched at this
 * call.
 */
package com.quanoro.application.activity.main

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.android.material.checkbox.MaterialCheckBox

class MainActivityExternalSyntheticLambda17(
	private val checkBox: MaterialCheckBox?,
	private val activity: MainActivity,
	private val checkBox1: MaterialCheckBox?,
	private val checkBox2: MaterialCheckBox?,
	private val checkBox3: MaterialCheckBox?,
	private val dialog: AlertDialog
) : View.OnClickListener {
	override fun onClick(view: View) {
		MainActivity.onCheckBoxDialogConfirm(checkBox, activity, checkBox1, checkBox2, checkBox3, dialog, view)
	}
}
