/*
 * Forwards checked-state changes to MainActivity.onCheckBoxChanged, together with one button and
 * four checkboxes captured at construction. Every call hands the handler the same five nullable
 * references, whichever box fired. The buttonView argument is the only thing that tells the
 * handler which one changed, and isChecked gives its new state.
 */
package com.quanoro.application.activity.main

import android.widget.CompoundButton

import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox

class MainActivityExternalSyntheticLambda16(
	private val materialButton: MaterialButton?,
	private val checkBox: MaterialCheckBox?,
	private val checkBox1: MaterialCheckBox?,
	private val checkBox2: MaterialCheckBox?,
	private val checkBox3: MaterialCheckBox?
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		MainActivity.onCheckBoxChanged(materialButton, checkBox, checkBox1, checkBox2, checkBox3, buttonView, isChecked)
	}
}
