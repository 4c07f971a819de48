/*
 * Runs MainActivity.onPostedText with an activity and a text that are both fixed when the Runnable
 * is created.
 */
package com.quanoro.application.activity.main

class MainActivityExternalSyntheticLambda14(
	private val activity: MainActivity,
	private val text: String
) : Runnable {
	override fun run() {
		MainActivity.onPostedText(activity, text)
	}
}
