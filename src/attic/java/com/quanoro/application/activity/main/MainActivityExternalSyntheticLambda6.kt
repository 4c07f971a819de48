/*
 * Forwards a swipe-to-refresh gesture to MainActivity.onSwipeRefresh, passing the activity
 * captured at construction.
 */
package com.quanoro.application.activity.main

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MainActivityExternalSyntheticLambda6(private val activity: MainActivity) : SwipeRefreshLayout.OnRefreshListener {
	override fun onRefresh() {
		MainActivity.onSwipeRefresh(activity)
	}
}
