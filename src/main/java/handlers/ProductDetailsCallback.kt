/*
 * Receives Play Billing's product-details answer for SubscriptionActivity and either reports the
 * response code through showError or builds the flow parameters and launches the purchase on that
 * activity's billingClient. Both outcomes are posted with runOnUiThread.
 */
package handlers

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.quanoro.application.activity.subscriptions.SubscriptionActivity

/** Opens Play's purchase flow for the offer of the chosen base plan (or the first offer). */
class ProductDetailsCallback(private val activity: SubscriptionActivity, private val plan: String) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val details = productDetailsList.firstOrNull()
        val offers = details?.subscriptionOfferDetails.orEmpty()
        // A plan id with no matching offer falls back to the first offer; with no offers at all,
        // offer stays null and the error branch runs.
        val offer = offers.firstOrNull { it.basePlanId == plan } ?: offers.firstOrNull()
        // An OK response with an empty list still shows the error, passing the OK code to
        // showError.
        if (billingResult.responseCode != BillingResponseCode.OK || details == null || offer == null) {
            activity.runOnUiThread { activity.showError(billingResult.responseCode) }
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(offer.offerToken)
            .build()
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        activity.runOnUiThread { activity.billingClient?.launchBillingFlow(activity, flowParams) }
    }
}
