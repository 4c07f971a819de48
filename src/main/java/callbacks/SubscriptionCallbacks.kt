/*
 * Provides the callback objects that SubscriptionActivity passes to a countdown timer, coroutines,
 * the Mobile Ads SDK and Play Billing, each holding the activity and calling back into its
 * members. A purchase query goes to PurchasesQueryListener, which asks the activity to acknowledge
 * unacknowledged purchases and saves whether any acknowledged one exists; an acknowledgement reply
 * goes to BillingResponseListener, which saves true only on OK. Several classes implement suspend
 * (CoroutineScope) -> Unit, so they can be passed where a coroutine block is expected. Error
 * dialogs and price text are posted through runOnUiThread.
 */
package callbacks

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.quanoro.application.R
import com.quanoro.application.activity.subscriptions.SubscriptionActivity
import kotlinx.coroutines.CoroutineScope

// The callbacks of SubscriptionActivity. Plus is saved only from a purchase Play Billing reports.

/** Shows the seconds left on the ad button, then enables it again. */
class AdButtonCountDownTimer(millisInFuture: Long, private val activity: SubscriptionActivity) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division shows whole seconds, so 4500 ms left shows 4.
        activity.binding.subscribeBtn.text = (millisUntilFinished / 1000).toString()
    }

    /**
     * When the countdown ends, the button goes back through enableAdButton, the same call a loaded
     * ad makes.
     */
    override fun onFinish() = SubscriptionActivity.enableAdButton(activity)
}

class InitialStatusTask(private val activity: SubscriptionActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * hasActiveSubscription is read when the task runs, not when it is created.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.updateFeaturesUI(activity.hasActiveSubscription)
}

class AdsInitTask(private val activity: SubscriptionActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.initializeMobileAdsSdk()
}

class MobileAdsInitTask(private val activity: SubscriptionActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MobileAds.initialize(activity)
}

class AdsUiRunnable(private val activity: SubscriptionActivity) : Runnable {
    override fun run() = activity.loadRewardedInterstitialAd()
}

/** The ad button stays disabled until an ad is loaded. */
class RewardedAdLoadHandler(private val activity: SubscriptionActivity) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        // The ad is stored before the button is enabled, so the activity already holds it when the
        // button can be tapped.
        activity.rewardedInterstitialAd = ad
        SubscriptionActivity.enableAdButton(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("SubscriptionActivity", "onAdFailedToLoad: ${error.message}")
        // Clearing the field drops any earlier ad, and on failure the button is not enabled.
        activity.rewardedInterstitialAd = null
    }
}

/** A holder of the old Plus licence sees the lifetime view, anyone else the subscription view. */
class ChipGroupRunnable(
    private val activity: SubscriptionActivity,
    private val isPlusEnabled: Boolean,
    private val isSubscribed: Boolean
) : Runnable {
    override fun run() = if (isPlusEnabled) activity.updateLifetimeUI() else activity.updateSubscriptionViews(isSubscribed)
}

class SubscriptionViewsRunnable(private val activity: SubscriptionActivity, private val isSubscribed: Boolean) : Runnable {
    override fun run() {
        // Each run sets a new click listener in place of the previous one, and it always launches
        // the monthly plan.
        activity.binding.purchaseBtn.setOnClickListener {
            activity.selectedPlan = "monthly"
            activity.fetchProductDetailsAndLaunchFlow("monthly")
        }
        activity.updateFeaturesUI(isSubscribed)
    }
}

class FeaturesUiTask(private val activity: SubscriptionActivity, private val isActivate: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An active subscription disables the button and relabels it; an inactive one only
        // re-enables it and keeps its current text, such as a loaded price.
        activity.binding.purchaseBtn.isEnabled = !isActivate
        if (isActivate) activity.binding.purchaseBtn.setText(R.string.subscription_activated)
    }
}

class LifetimeUiTask(private val activity: SubscriptionActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.purchaseBtn.visibility = View.GONE
        activity.binding.subscribeBtn.visibility = View.GONE
        activity.binding.featureExtraTxt.setText(R.string.plus_dialog_activate_msg)
    }
}

/** Acknowledging a purchase saves it; the product query shows the price on the purchase button. */
class BillingResponseListener(private val activity: SubscriptionActivity) :
    AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only OK saves the purchase; the success path calls the activity directly, while the
        // error path is posted to the UI thread.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            activity.saveSubscriptionStatusToLocal(true)
            activity.updateSubscriptionViews(true)
        } else {
            activity.runOnUiThread { activity.showError(billingResult.responseCode) }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // Takes the first product, its first offer and that offer's first pricing phase; if any
        // level is missing the price is null and the button keeps its text.
        val price = productDetailsList.firstOrNull()?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        if (billingResult.responseCode == BillingResponseCode.OK && price != null) {
            // The check runs on the UI thread, so a subscriber's activated label is not replaced
            // by the price.
            activity.runOnUiThread { if (!activity.hasActiveSubscription) activity.binding.purchaseBtn.text = price }
        }
    }
}

/** A subscription counts once it is purchased and acknowledged; an unacknowledged one is acknowledged first. */
class PurchasesQueryListener(private val activity: SubscriptionActivity, private val isManuallyRestored: Boolean) :
    PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // After a failed query nothing is saved, and an error appears only for a manual restore.
        if (billingResult.responseCode != BillingResponseCode.OK) {
            if (isManuallyRestored) activity.runOnUiThread { activity.showError(billingResult.responseCode) }
            return
        }
        // Purchases in any state other than PURCHASED, such as pending ones, are dropped.
        val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // These purchases do not count as active in this pass, because isAcknowledged is read from
        // the same objects below.
        purchased.filterNot { it.isAcknowledged }.forEach { activity.acknowledgePurchase(it) }
        val active = purchased.any { it.isAcknowledged }
        // An empty list, or one holding only unacknowledged purchases, saves false and overwrites
        // an earlier true.
        activity.saveSubscriptionStatusToLocal(active)
        activity.updateSubscriptionViews(active)
        // A manual restore that finds nothing acknowledged reports ITEM_NOT_OWNED, which shows the
        // not-owned message.
        if (isManuallyRestored && !active) activity.runOnUiThread { activity.showError(BillingResponseCode.ITEM_NOT_OWNED) }
    }
}
