/*
 * Runs the subscription screen: it connects to Google Play Billing, queries one subscription
 * product and the user's owned subscriptions, handles purchase updates and acknowledgments, and
 * sets up rewarded interstitial ads on devices that are not TVs. Most of the work is passed to
 * callback objects that are built with this activity, so they can call back into its public
 * methods and fields. The activity registers itself as the PurchasesUpdatedListener, so purchase
 * results come back to onPurchasesUpdated. Subscription state is kept in hasActiveSubscription,
 * which is read from DataStoreManager when the activity is constructed and updated by
 * saveSubscriptionStatusToLocal.
 */
package com.quanoro.application.activity.subscriptions

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import ads.AdsHelper

import billing.BillingErrorMessages

import callbacks.AdButtonCountDownTimer
import callbacks.AdsInitTask
import callbacks.AdsUiRunnable
import callbacks.BillingResponseListener
import callbacks.ChipGroupRunnable
import callbacks.FeaturesUiTask
import callbacks.InitialStatusTask
import callbacks.LifetimeUiTask
import callbacks.MobileAdsInitTask
import callbacks.PurchasesQueryListener
import callbacks.RewardedAdLoadHandler
import callbacks.SubscriptionViewsRunnable

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.quanoro.application.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.color.DynamicColors
import com.google.android.material.snackbar.Snackbar
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.databinding.ActivitySubscriptionBinding

import handlers.ProductDetailsCallback

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import listeners.BillingConnectionListener

import org.json.JSONObject

class SubscriptionActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * The same reference as this. It is passed where an Activity or Context is needed.
     */
    val self = this
    /**
     * Assigned in onCreate before any other member touches views. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySubscriptionBinding
    var selectedPlan: String? = null
    /**
     * Stays null until initBillingSystem runs. Every billing call goes through a null-safe access,
     * so a call made before then does nothing.
     */
    var billingClient: BillingClient? = null
    var isProcessingPurchase = false
    var adsHelper: AdsHelper? = null
    var retryCount = 0
    var countDownTimer: CountDownTimer? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Read once, when the instance is constructed. Afterwards only saveSubscriptionStatusToLocal
     * changes it, so the field and storage stay in step.
     */
    var hasActiveSubscription = DataStoreManager.initGetBoolean("has_active_subscription", false)
    /**
     * Guards the one-time part of initializeMobileAdsSdk for this activity instance.
     */
    val adsInitialized = AtomicBoolean(false)

    companion object {
        const val REQUEST_CODE = 0

        private const val TAG = "SubscriptionActivity"

        /**
         * Disables the ad button and starts a countdown.
         */
        fun disableAdButtonAndStartCountdown(millisInFuture: Long, activity: SubscriptionActivity) {
            // Greys the button out and cancels any earlier timer before a new one starts. This
            // keeps a single countdown per activity, so two timers can never re-enable the button
            // at different times.
            Log.d(TAG, "disableAdButton: Disabling ad button and starting countdown.")
            activity.binding.subscribeBtn.isEnabled = false
            activity.binding.subscribeBtn.alpha = 0.5f

            Log.d(TAG, "startCountdown: Starting countdown for $millisInFuture ms.")
            activity.countDownTimer?.cancel()
            activity.countDownTimer = AdButtonCountDownTimer(millisInFuture, activity).start()
        }

        /**
         * Re-enables the ad button.
         */
        fun enableAdButton(activity: SubscriptionActivity) {
            Log.d(TAG, "enableAdButton: Enabling ad button.")
            activity.binding.subscribeBtn.isEnabled = true
            activity.binding.subscribeBtn.alpha = 1.0f
            // The countdown may have changed the label. Resetting it here restores the free-plan
            // label each time the button comes back.
            activity.binding.subscribeBtn.text = activity.getString(R.string.subscription_free_plan) // Reset text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the dynamic color overlay is part of the theme before any
        // view is inflated.
        DynamicColors.applyToActivityIfAvailable(this)
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: Activity is being created.")

        binding = ActivitySubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarHelper.setupAppBarAndToolbar(
            this,
            R.id.appbar,
            R.id.toolbar,
            R.string.settings_subscription
        )

        Log.d(TAG, "onCreate: Initial 'hasActiveSubscription' status: $hasActiveSubscription")
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = InitialStatusTask(this))

        // Initialize the billing system
        initBillingSystem()
        // startConnection reports completion asynchronously through BillingConnectionListener.
        // Prices are fetched here only if the client already says it is ready at this point.
        if (billingClient?.isReady == true) {
            Log.d(TAG, "onCreate: BillingClient is ready, fetching prices.")
            fetchProductPrices()
        }

        // Initialize chip group UI
        initChipGroupUI()

        // Update UI based on App ID
        updateUIForAppSpecificFeatures()

        // Check device type and initialize ads accordingly
        if (!DeviceTypeChecker.isTelevisionMode(self)) {
            Log.d(TAG, "onCreate: Not a TV device, initializing ads.")
            initAdsFirst()
        } else {
            binding.featureExtraTxt.requestFocus()
        }
    }

    private fun initBillingSystem() {
        Log.d(TAG, "initBillingSystem: Initializing BillingClient.")
        val builder = BillingClient.newBuilder(self)
        builder.setListener(this)
        // enableOneTimeProducts allows pending purchases for one-time products. Those purchases
        // then arrive in onPurchasesUpdated with the pending state.
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        val client: BillingClient = builder.build()
        billingClient = client
        client.startConnection(BillingConnectionListener(this))
    }

    private fun initChipGroupUI() {
        Log.d(TAG, "initChipGroupUI: Initializing chip group UI.")
        // Compares the stored "enable_plus" value with a fixed constant. When nothing is stored,
        // the default "app_free_version" does not match, so isPlusEnabled is false.
        val isPlusEnabled = DataStoreManager.initGetString("enable_plus", "app_free_version") ==
            "C8:E5:7F:C6:7B:1C:B4:93:9C:4C:DE:B7:1B:D1:D1:4C:82:1B:27:8A:5A:86:2F:33:A9:72:C2:CA:F1:85:F7:CE"
        val isSubscribed = hasActiveSubscription
        runOnUiThread(ChipGroupRunnable(this, isPlusEnabled, isSubscribed))
    }

    private fun updateUIForAppSpecificFeatures() {
        Log.d(TAG, "updateUIForAppSpecificFeatures: Updating UI based on application ID: com.example.quicksearch")
        // Hides the ads feature line on every call.
        binding.featureAdsTxt.visibility = View.GONE
    }

    private fun initAdsFirst() {
        Log.d(TAG, "initAdsFirst: Starting ad initialization.")
        lifecycleScope.launch(block = AdsInitTask(this))
    }

    fun showError(code: Int) {
        // The snackbar uses duration 0, which is Snackbar.LENGTH_LONG.
        val errorMessage = BillingErrorMessages.get(code, self)
        Log.e(TAG, "showError: Displaying error for response code $code: $errorMessage")
        Snackbar.make(binding.root, errorMessage, 0).show()
    }

    fun updateFeaturesUI(isActivate: Boolean) {
        Log.d(TAG, "updateFeaturesUI: Updating UI for features view. isActivate: $isActivate")
        // Launched on the main dispatcher in lifecycleScope, so pending UI work stops when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main, block = FeaturesUiTask(this, isActivate))
    }

    fun updateLifetimeUI() {
        Log.d(TAG, "updateLifetimeUI: Updating UI for lifetime/old license view.")
        lifecycleScope.launch(Dispatchers.Main, block = LifetimeUiTask(this))
    }

    fun updateSubscriptionViews(isSubscribed: Boolean) {
        Log.d(TAG, "updateSubscriptionViews: Updating UI for subscription view. isActive: $isSubscribed")
        // runOnUiThread runs the runnable at once when called on the UI thread and posts it
        // otherwise, so callers on billing threads can use this method.
        runOnUiThread(
            SubscriptionViewsRunnable(this, isSubscribed)
        )
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: Response code: ${billingResult.responseCode}")
        // Response code 0 is BillingResponseCode.OK. If the response is OK but the purchase list
        // is null or empty, the code takes the else branch and calls showError(0).
        if (billingResult.responseCode == 0 && !purchases.isNullOrEmpty()) {
            purchases.forEach { purchase ->
                when (purchase.purchaseState) {
                    // State 1 is PurchaseState.PURCHASED. An unacknowledged purchase is sent to
                    // acknowledgePurchase. Only an already acknowledged purchase is saved as
                    // active here.
                    1 -> {
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(purchase)
                        } else {
                            saveSubscriptionStatusToLocal(true)
                        }
                    }

                    // State 2 is PurchaseState.PENDING. The user is only told the purchase is
                    // pending and nothing is saved. Any other state is ignored.
                    2 -> {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.subscription_pending),
                            0
                        ).show()
                    }
                }
            }
        } else {
            Log.e(TAG, "onPurchasesUpdated: Purchase failed or was cancelled. Response code: ${billingResult.responseCode}")
            showError(billingResult.responseCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: Activity is being destroyed.")
        // The connection is ended only when the client reports ready. A client that never
        // connected is left as it is.
        billingClient?.takeIf { it.isReady }?.let {
            Log.d(TAG, "onDestroy: Closing BillingClient connection.")
            billingClient?.endConnection()
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val jsonObject: JSONObject = JSONObject(purchase.originalJson)
        // The token is read from the purchase's raw JSON. The "token" key is used first, and
        // "purchaseToken" is the fallback when "token" is absent.
        val purchaseToken: String? = jsonObject.optString("token", jsonObject.optString("purchaseToken"))
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }

        val builder = AcknowledgePurchaseParams.newBuilder()
        builder.setPurchaseToken(purchaseToken)

        val params: AcknowledgePurchaseParams = builder.build()

        // A local copy of the mutable property allows a smart cast to non-null. The acknowledgment
        // is skipped if billing was never set up.
        val billingClient: BillingClient? = billingClient
        if (billingClient != null) {
            val billingClient2: BillingClient = billingClient
            val internalListener: BillingResponseListener = BillingResponseListener(this)
            billingClient2.acknowledgePurchase(params, internalListener)
        }
    }

    /**
     * Builds the same single-product subscription query as fetchProductPrices. The plan argument
     * only travels to ProductDetailsCallback.
     */
    fun fetchProductDetailsAndLaunchFlow(plan: String) {
        Log.d(TAG, "fetchProductDetailsAndLaunchFlow: Fetching details for plan '$plan' before launching flow.")
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId("neptune_monthly_01")
        productBuilder.setProductType("subs")
        val productParams: QueryProductDetailsParams.Product = productBuilder.build()
        val queryBuilder = QueryProductDetailsParams.newBuilder()
        queryBuilder.setProductList(listOf(productParams))
        val queryParams: QueryProductDetailsParams = queryBuilder.build()

        billingClient?.queryProductDetailsAsync(queryParams, ProductDetailsCallback(this, plan))
    }

    /**
     * Queries the subscriptions the user owns on Play. isManuallyRestored is passed to
     * PurchasesQueryListener.
     */
    fun initCheckUserSubscriptionStatusOnline(isManuallyRestored: Boolean) {
        Log.d(TAG, "initCheckUserSubscriptionStatusOnline: Querying purchases online. Is Manual Restore: $isManuallyRestored")

        val billingClient: BillingClient? = billingClient
        if (billingClient != null) {
            val queryPurchase = QueryPurchasesParams.newBuilder()
            queryPurchase.setProductType("subs")

            val queryPurchaseAsync0: QueryPurchasesParams = queryPurchase.build()
            val queryPurchaseOnline: PurchasesQueryListener = PurchasesQueryListener(this, isManuallyRestored)
            billingClient.queryPurchasesAsync(queryPurchaseAsync0, queryPurchaseOnline)
        }
    }

    fun loadRewardedInterstitialAd() {
        // A new load starts only when no ad is held, so repeated calls do not stack loads. The
        // result goes to RewardedAdLoadHandler.
        if (rewardedInterstitialAd == null) {
            val adRequestBuilder = AdRequest.Builder()
            val adRequest = adRequestBuilder.build()
            Log.d(TAG, "initLoadRewardedInterstitialAd: Loading new rewarded interstitial ad.")
            RewardedInterstitialAd.load(
                this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                RewardedAdLoadHandler(
                    this
                )
            )
        } else {
            Log.d(TAG, "initLoadRewardedInterstitialAd: Ad already loaded.")
        }
    }

    fun fetchProductPrices() {
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId("neptune_monthly_01")
        productBuilder.setProductType("subs")
        val productParams: QueryProductDetailsParams.Product = productBuilder.build()
        val queryBuilder = QueryProductDetailsParams.newBuilder()
        queryBuilder.setProductList(listOf(productParams))
        val queryParams: QueryProductDetailsParams = queryBuilder.build()

        // The product details result is delivered to BillingResponseListener with this activity.
        billingClient?.queryProductDetailsAsync(queryParams, BillingResponseListener(this))
    }

    /**
     * Initializes the Mobile Ads SDK with a given request configuration.
     */
    fun initializeMobileAdsSdk() {
        Log.d(TAG, "initializeMobileAdsSdk: Attempting to initialize Mobile Ads SDK.")

        val testDevices = mutableListOf<String>()

        // The request configuration is applied on every call, even when the guard below returns
        // early.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDevices).build())

        // getAndSet returns the old value. The first call sees false and continues, and every
        // later call sees true and returns.
        if (adsInitialized.getAndSet(true)) {
            Log.d(TAG, "initializeMobileAdsSdk: Already initialized, returning.")
            return
        }

        CoroutineScope(Dispatchers.Main).launch(block = MobileAdsInitTask(this))

        runOnUiThread(
            AdsUiRunnable(this)
        )
        // Disables the subscribe button every time initialization gets past the guard.
        binding.subscribeBtn.isEnabled = false
    }

    fun saveSubscriptionStatusToLocal(status: Boolean) {
        Log.d(TAG, "saveSubscriptionStatusToLocal: Saving subscription status as: $status")
        // The same status is written under both keys, and then the in-memory field is updated.
        // This way initChipGroupUI and later reads of hasActiveSubscription agree with storage.
        DataStoreManager.initSaveBoolean("has_active_subscription", status)
        DataStoreManager.initSaveBoolean("PLUS_VERSION", status)
        hasActiveSubscription = status
    }
}
