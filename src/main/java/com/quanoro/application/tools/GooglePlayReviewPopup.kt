/*
 * Counts app launches in stored preferences and, from the sixth call of init onward, asks the Play
 * review API for an in-app review sheet. init reads and increments the counter in a main-thread
 * coroutine. showReviewPopup requests review info and launches the flow only if that request
 * succeeded.
 */
package com.quanoro.application.tools

import android.app.Activity

import com.quanoro.application.app.preferences.DataStoreManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GooglePlayReviewPopup(private val activity: Activity) {

    private val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(activity)
    }

    private fun showReviewPopup() {
        val requestReviewFlow = reviewManager.requestReviewFlow()
        requestReviewFlow.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo: ReviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { }
            }
        }
    }

    fun init() {
        CoroutineScope(Dispatchers.Main).launch {
            // Ask for a review once the app has been launched at least five times
            val appLaunchCount = DataStoreManager.initGetInt("app_launch_count", 0)
            // The count is read before it is incremented, so calls one to five see 0 to 4 and skip
            // the popup, while the sixth sees 5.
            if (appLaunchCount >= 5) {
                showReviewPopup()
            }
            DataStoreManager.initSaveInt("app_launch_count", appLaunchCount + 1)
        }
    }
}
