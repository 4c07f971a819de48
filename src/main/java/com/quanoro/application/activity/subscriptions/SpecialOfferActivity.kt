/*
 * Presents a discounted monthly subscription offer and runs the Play Billing purchase for it. On
 * creation the activity inflates its layout, checks that the required views exist, then builds and
 * connects a BillingClient inside a lifecycle coroutine. Once setup reports OK, it queries the
 * subscription's product details and fills in the discount percentage and price. Purchases arrive
 * through onPurchasesUpdated, which acknowledges new ones, then stores the unlocked flags and
 * restarts the app. The billingClient field is shared by every billing method and only exists
 * after onCreate's coroutine assigns it, which onDestroy checks before ending the connection.
 */
package com.quanoro.application.activity.subscriptions

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.quanoro.application.app.BaseActivity
import billing.BillingErrorMessages
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.quanoro.application.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.databinding.SubscriptionOfferBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class SpecialOfferActivity : BaseActivity(), PurchasesUpdatedListener {
    /**
     * Kept so code inside anonymous listener objects and lambdas can pass the activity itself,
     * where a bare this would refer to the listener object instead.
     */
    private val self: SpecialOfferActivity = this

    private lateinit var binding: SubscriptionOfferBinding
    private lateinit var billingClient: BillingClient

    /**
     * Picks which subscription offer id is priced and purchased: 0, 1 and 2 map to the 50, 70 and
     * 90 percent offers, and any other value falls back to the 50 percent one.
     */
    private var offerIndex = DEFAULT_OFFER_INDEX
    private var offerToken: String? = null

    companion object {
        private const val DEFAULT_OFFER_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SpecialOfferActivity", "onCreate: Activity starting.")
        enableEdgeToEdge()

        // The layout is inflated without a parent and cast to CoordinatorLayout, so a different
        // root type throws a ClassCastException here; every Snackbar below also relies on this
        // root being a CoordinatorLayout.
        val layoutView = layoutInflater.inflate(R.layout.activity_subscription_offer, null, false)
        val root = layoutView as CoordinatorLayout

        // Every required child view must be present in the inflated layout
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + layoutView.resources.getResourceName(id)
        )

        // Each lookup fails fast with a NullPointerException naming the missing resource, rather
        // than failing later with an anonymous null.
        val closeBtn = root.findViewById<MaterialCardView>(R.id.close_offer)
            ?: throw missingView(R.id.close_offer)
        val featureAds = root.findViewById<MaterialTextView>(R.id.feature_ads_txt)
            ?: throw missingView(R.id.feature_ads_txt)
        val featureDarkmode = root.findViewById<MaterialTextView>(R.id.feature_darkmode_txt)
            ?: throw missingView(R.id.feature_darkmode_txt)
        val featureExtra = root.findViewById<MaterialTextView>(R.id.feature_extra_txt)
            ?: throw missingView(R.id.feature_extra_txt)
        val featureOffline = root.findViewById<MaterialTextView>(R.id.feature_offline_txt)
            ?: throw missingView(R.id.feature_offline_txt)

        val pricePercentage = root.findViewById<MaterialTextView>(R.id.price_percentage)
            ?: throw missingView(R.id.price_percentage)
        val subscribeBtn = root.findViewById<MaterialButton>(R.id.subscribe_btn)
            ?: throw missingView(R.id.subscribe_btn)
        val advantagesCard = root.findViewById<MaterialCardView>(R.id.subscription_advantages_card)
            ?: throw missingView(R.id.subscription_advantages_card)
        val trialText = root.findViewById<MaterialTextView>(R.id.subscription_trial_txt)
            ?: throw missingView(R.id.subscription_trial_txt)
        val termsBtn = root.findViewById<MaterialButton>(R.id.terms_of_use_btn)
            ?: throw missingView(R.id.terms_of_use_btn)

        // The binding is built by hand from the views found above, and setContentView uses its
        // root, so the views checked here are the ones later screens update.
        binding = SubscriptionOfferBinding(
            root,
            closeBtn,
            pricePercentage,
            subscribeBtn,
            trialText,
            termsBtn
        )
        setContentView(binding.root)

        // Initialize BillingClient and manage the whole chain inside one coroutine
        lifecycleScope.launch {
            // runCatching only covers exceptions thrown while building the client and starting the
            // connection; the setup callbacks run later, outside this block.
            runCatching {
                val builder = BillingClient.newBuilder(self)
                    .setListener(self)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build()
                    )
                // billingClient is assigned only here, so any method using it before this line
                // runs would throw for an uninitialized lateinit.
                billingClient = builder.build()
                Log.d("SpecialOfferActivity", "billingClientImpl.startConnection: starting")
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        Log.d(
                            "SpecialOfferActivity",
                            "onBillingSetupFinished: code=${billingResult.responseCode} msg=${billingResult.debugMessage}"
                        )
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            Log.i("SpecialOfferActivity", "Connected to BillingClient")
                            // The setup callback is not a suspend context, so a new coroutine is
                            // started to run the suspending product query and update the price
                            // views.
                            lifecycleScope.launch { showOfferPricing(self, false) }
                        } else {
                            Log.e(
                                "SpecialOfferActivity",
                                "BillingClient not ready: ${billingResult.debugMessage}"
                            )
                            showBillingError(billingResult.responseCode)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        Log.e("SpecialOfferActivity", "onBillingServiceDisconnected: disconnect")
                        // A duration of -1 is Snackbar.LENGTH_SHORT.
                        val finish = Snackbar.make(root, "Billing service disconnected.", -1)
                            .apply {
                                setAction("Reconnect") {
                                    // The snackbar action starts the purchase flow for the
                                    // selected offer through the existing billingClient.
                                    lifecycleScope.launch { launchSubscriptionPurchaseFlow(self) }
                                }
                            }
                        finish.show()
                    }
                })
            }.onFailure { throwable ->
                Log.e("SpecialOfferActivity", "startConnection exception: ${throwable.message}", throwable)
                showBillingError(BillingClient.BillingResponseCode.ERROR)
            }
        }
    }

    private suspend fun launchSubscriptionPurchaseFlow(activity: SpecialOfferActivity) {
        Log.d("SpecialOfferActivity", "launchSubscriptionPurchaseFlow: Starting purchase flow.")
        // A null result covers both an empty product list and any failed query, since
        // queryMonthlyProductDetails ignores the response code.
        val productDetails = activity.queryMonthlyProductDetails()
        if (productDetails == null) {
            // If the query failed, show error and abort
            withContext(Dispatchers.Main) {
                val code = BillingClient.BillingResponseCode.ERROR
                activity.showBillingError(code)
            }
            return
        }
        val offerId = when (activity.offerIndex) {
            0 -> "50-percent-offer"
            1 -> "70-percent-offer"
            2 -> "90-percent-offer"
            else -> "50-percent-offer"
        }
        // Only an offer whose offerId matches exactly is used; if the product has no such offer,
        // or none at all, the flow stops with a generic error.
        val offerToken: String? =
            productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId == offerId }?.offerToken
        if (offerToken == null) {
            Log.e(
                "SpecialOfferActivity",
                "launchSubscriptionPurchaseFlow: Offer token not found for offerId: $offerId"
            )
            withContext(Dispatchers.Main) {
                activity.showBillingError(BillingClient.BillingResponseCode.ERROR)
            }
            return
        }
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()
        // The billing flow is launched on the main thread because it needs the activity to show
        // the purchase screen; its outcome arrives later in onPurchasesUpdated.
        withContext(Dispatchers.Main) {
            activity.billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Bridges the callback query into a suspend call: the coroutine resumes with the first
     * returned product, or null when the list is empty, whatever the response code says.
     */
    private suspend fun queryMonthlyProductDetails(): ProductDetails? = suspendCancellableCoroutine { continuation ->
        val queryParam = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("neptune_monthly_01")
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(queryParam))
            .build()
        billingClient.queryProductDetailsAsync(params) { _, productDetailsList ->
            // Take first result
            continuation.resume(productDetailsList.firstOrNull())
        }
    }

    private suspend fun showOfferPricing(activity: SpecialOfferActivity, indicator: Boolean) {
        // Unlike the purchase flow, a failed or empty query leaves the pricing views unchanged and
        // shows no error.
        val productDetails = activity.queryMonthlyProductDetails() ?: return
        val subscriptionOfferOptions: List<ProductDetails.SubscriptionOfferDetails>? =
            productDetails.subscriptionOfferDetails
        val offerId = when (activity.offerIndex) {
            0 -> "50-percent-offer"
            1 -> "70-percent-offer"
            2 -> "90-percent-offer"
            else -> "50-percent-offer"
        }
        val offer: ProductDetails.SubscriptionOfferDetails? =
            subscriptionOfferOptions?.firstOrNull { it.offerId == offerId }
        // The base price comes from the first offer detail whose basePlanId is monthly, and serves
        // as the reference for the discount.
        val baseOffer: ProductDetails.SubscriptionOfferDetails? =
            subscriptionOfferOptions?.firstOrNull { it.basePlanId == "monthly" }

        // Phases priced at zero are skipped, so a free trial phase never counts as the base or
        // offer price.
        val basePricingPhase: ProductDetails.PricingPhase? =
            baseOffer?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0 }
        val pricingPhase: ProductDetails.PricingPhase? =
            offer?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0 }

        val previousOffer: String? = basePricingPhase?.formattedPrice
        val currentOffer: String? = pricingPhase?.formattedPrice

        val basePriceMicros = basePricingPhase?.priceAmountMicros ?: 0L
        val currentPriceMicros = pricingPhase?.priceAmountMicros ?: 0L
        // The discount is truncated toward zero, not rounded: a base of 9,990,000 micros and an
        // offer of 4,990,000 micros give 5,000,000 / 9,990,000 * 100 = 50.05, shown as 50%. A
        // missing price on either side yields 0%.
        val percentageOff = if (basePriceMicros > 0 && currentPriceMicros > 0) {
            ((basePriceMicros - currentPriceMicros).toDouble() / basePriceMicros * 100).toInt()
        } else 0

        // A zero-priced phase in the selected offer is treated as its free trial.
        val trial = offer?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }

        withContext(Dispatchers.Main) {
            val root = activity.binding.root
            root.findViewById<MaterialTextView>(R.id.price_percentage).text = "$percentageOff%"
            // The trial text is shown only when indicator is true and a trial phase exists;
            // onCreate's call passes false, so it stays hidden there.
            root.findViewById<MaterialTextView>(R.id.subscription_trial_txt).visibility =
                if (indicator && trial != null) View.VISIBLE else View.GONE
            // The button shows the offer price, falling back to the base monthly price when no
            // paid offer phase was found.
            root.findViewById<MaterialButton>(R.id.subscribe_btn).text = currentOffer ?: previousOffer
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.d("SpecialOfferActivity", "onPurchasesUpdated: Result code: ${billingResult.responseCode}")
        when {
            // An OK result with a null or empty list falls through to the else branch and is
            // reported through showBillingError with the OK code.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty() -> {
                for (purchase in purchases) {
                    // Purchase states other than PURCHASED and PENDING fall through this when
                    // without any action.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            val isAcknowledged = purchase.isAcknowledged
                            // A new purchase unlocks features only after the acknowledgement
                            // succeeds; one already acknowledged unlocks them at once.
                            if (!isAcknowledged) {
                                val tokenStr = purchase.purchaseToken
                                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(tokenStr)
                                    .build()
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { ackResult ->
                                    if (ackResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        grantPlusFeatures()
                                    }
                                }
                            } else {
                                grantPlusFeatures()
                            }
                        }
                        Purchase.PurchaseState.PENDING -> {
                            Snackbar.make(binding.root as CoordinatorLayout, "Purchase is pending.", -1).show()
                        }
                    }
                }
            }
            else -> showBillingError(billingResult.responseCode)
        }
    }

    private fun grantPlusFeatures() {
        // Both flags are saved before the restart, so the relaunched app reads the subscribed
        // state.
        DataStoreManager.initSaveBoolean("has_active_subscription", true)
        DataStoreManager.initSaveBoolean("PLUS_VERSION", true)
        Log.d("SpecialOfferActivity", "Plus features granted. Restarting the app to apply all changes.")

        Snackbar.make(
            binding.root as CoordinatorLayout,
            getString(R.string.subscription_activated),
            Snackbar.LENGTH_LONG
        ).show()

        Log.d("RestartApp", "Restart initiated.")
        lifecycleScope.launch {
            // The two-second pause leaves the confirmation snackbar visible before the app is
            // relaunched.
            delay(2000)
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task and removes
                // the existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            // finishAffinity runs even when no launch intent exists, so the current task closes
            // either way.
            finishAffinity()
        }
    }

    private fun showBillingError(errorCode: Int) {
        // No message is shown once the activity is finishing.
        if (isFinishing) return
        val errorMessage = BillingErrorMessages.get(errorCode, self)
        Snackbar.make(binding.root as CoordinatorLayout, errorMessage, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check covers an activity destroyed before the setup coroutine assigned
        // the client, or one whose build threw.
        if (::billingClient.isInitialized && billingClient.isReady) {
            Log.d("SpecialOfferActivity", "onDestroy: Disconnecting BillingClient.")
            billingClient.endConnection()
        }
    }
}
