/*
 * Reacts to BillingClient connection events for SubscriptionActivity, using the activity's shared
 * retryCount as the reconnect budget.
 */
package listeners

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.quanoro.application.activity.subscriptions.SubscriptionActivity

/** Once connected, shows the price and checks the subscription; a lost connection is retried three times. */
class BillingConnectionListener(private val activity: SubscriptionActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // Resetting the count on success gives a later disconnect its full three retries
            // again.
            activity.retryCount = 0
            activity.fetchProductPrices()
            activity.initCheckUserSubscriptionStatusOnline(false)
        } else {
            activity.runOnUiThread { activity.showError(billingResult.responseCode) }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Each disconnect reconnects with this same listener until retryCount reaches 3; after
        // that nothing is done and no error is shown.
        if (activity.retryCount < 3) {
            activity.retryCount++
            activity.billingClient?.startConnection(this)
        }
    }
}
