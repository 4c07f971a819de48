package com.quanoro.application.activity.subscriptions

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.lifecycle.w0_2

import ads.AdsHelper

import ba.of_2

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

import com.android.billingclient.api.Purchase
import com.quanoro.quicksearch.R
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.ds

import d5.c_2
import d5.o_2
import d5.p_2

import databinding.ActivitySubscriptionBinding

import handlers.ProductDetailsCallback

import java.util.concurrent.atomic.AtomicBoolean

import jl.c0_2

import k6.k_2

import listeners.BillingConnectionListener

import org.json.JSONObject

import prefs.Prefs

import ub.i_2

import ui.ToolbarUtils

import utils.BillingMessages
import utils.ThemeUtils

class SubscriptionActivity : k_2(), o_2 {

    val self = this
    lateinit var binding: ActivitySubscriptionBinding
    var selectedPlan: String? = null
    var billingClient: c_2? = null
    var isProcessingPurchase = false
    var adsHelper: AdsHelper? = null
    var retryCount = 0
    var countDownTimer: CountDownTimer? = null
    var rewardedInterstitialAd: ds? = null
    var hasActiveSubscription = Prefs.getBoolean("has_active_subscription", false)
    val adsInitialized = AtomicBoolean(false)

    companion object {
        const val REQUEST_CODE = 0

        private const val TAG = "SubscriptionActivity"

        /**
         * Disables the ad button and starts a countdown.
         */
        fun disableAdButtonAndStartCountdown(millisInFuture: Long, activity: SubscriptionActivity) {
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
            activity.binding.subscribeBtn.text = activity.getString(R.string.subscription_free_plan) // Reset text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.apply(this)
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: Activity is being created.")

        binding = ActivitySubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarUtils.setupToolbar(
            this,
            R.id.appbar,
            R.id.toolbar,
            getString(R.string.settings_subscription),
            16
        )

        Log.d(TAG, "onCreate: Initial 'hasActiveSubscription' status: $hasActiveSubscription")
        c0_2.r(w0_2.e(this), null, InitialStatusTask(this, null), 3)

        // Initialize the billing system
        initBillingSystem()
        if (billingClient?.c() == true) {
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
        val builder = d5.b_2(self)
        builder.c = this
        builder.b = ce.b_2(6)
        val client: c_2 = builder.a()
        billingClient = client
        client.g(BillingConnectionListener(this, 14))
    }

    private fun initChipGroupUI() {
        Log.d(TAG, "initChipGroupUI: Initializing chip group UI.")
        val isPlusEnabled = Prefs.getString("enable_plus", "app_free_version") ==
            "C8:E5:7F:C6:7B:1C:B4:93:9C:4C:DE:B7:1B:D1:D1:4C:82:1B:27:8A:5A:86:2F:33:A9:72:C2:CA:F1:85:F7:CE"
        val isSubscribed = hasActiveSubscription
        runOnUiThread(ChipGroupRunnable(this, isPlusEnabled, isSubscribed))
    }

    private fun updateUIForAppSpecificFeatures() {
        Log.d(TAG, "updateUIForAppSpecificFeatures: Updating UI based on application ID: com.example.quicksearch")
        binding.featureAdsTxt.visibility = View.GONE
    }

    private fun initAdsFirst() {
        Log.d(TAG, "initAdsFirst: Starting ad initialization.")
        c0_2.r(w0_2.e(this), null, AdsInitTask(this, null), 3)
    }

    fun showError(code: Int) {
        val errorMessage = BillingMessages.getErrorMessage(code, self)
        Log.e(TAG, "showError: Displaying error for response code $code: $errorMessage")
        i_2.f(binding.root, errorMessage, 0).g()
    }

    fun updateFeaturesUI(isActivate: Boolean) {
        Log.d(TAG, "updateFeaturesUI: Updating UI for features view. isActivate: $isActivate")
        c0_2.r(w0_2.e(this), ol.o_2.a, FeaturesUiTask(this, isActivate, null), 2)
    }

    fun updateLifetimeUI() {
        Log.d(TAG, "updateLifetimeUI: Updating UI for lifetime/old license view.")
        c0_2.r(w0_2.e(this), ol.o_2.a, LifetimeUiTask(this, null), 2)
    }

    fun updateSubscriptionViews(isSubscribed: Boolean) {
        Log.d(TAG, "updateSubscriptionViews: Updating UI for subscription view. isActive: $isSubscribed")
        runOnUiThread(
            SubscriptionViewsRunnable(this, isSubscribed, 0)
        )
    }

    override fun a(billingResult: d5.f_2, purchases: List<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: Response code: ${billingResult.a}")
        if (billingResult.a == 0 && !purchases.isNullOrEmpty()) {
            purchases.forEach { purchase ->
                when (purchase.a()) {
                    1 -> {
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            acknowledgePurchase(purchase)
                        } else {
                            saveSubscriptionStatusToLocal(true)
                        }
                    }

                    2 -> {
                        i_2.f(
                            binding.root,
                            getString(R.string.subscription_pending),
                            0
                        ).g()
                    }
                }
            }
        } else {
            Log.e(TAG, "onPurchasesUpdated: Purchase failed or was cancelled. Response code: ${billingResult.a}")
            showError(billingResult.a)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: Activity is being destroyed.")
        billingClient?.takeIf { it.c() }?.let {
            Log.d(TAG, "onDestroy: Closing BillingClient connection.")
            billingClient?.b()
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val jsonObject: JSONObject = purchase.c
        val purchaseToken: String? = jsonObject.optString("token", jsonObject.optString("purchaseToken"))
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }

        val builder = a0.c_2(1)
        builder.b = purchaseToken

        val params: a0.c_2 = builder

        val billingClient: c_2? = billingClient
        if (billingClient != null) {
            val billingClient2: c_2 = billingClient
            val internalListener: BillingResponseListener = BillingResponseListener(this)
            billingClient2.a(params, internalListener)
        }
    }

    fun fetchProductDetailsAndLaunchFlow(plan: String) {
        Log.d(TAG, "fetchProductDetailsAndLaunchFlow: Fetching details for plan '$plan' before launching flow.")
        val productBuilder = y4.c_2(6, false)
        productBuilder.b = "neptune_monthly_01"
        productBuilder.c = "subs"
        val productParams: p_2 = productBuilder.p()
        val queryBuilder = a0.b_2(16, false)
        queryBuilder.K(of_2.b(productParams))
        val queryParams: l4.i_2 = queryBuilder.E()

        billingClient?.e(queryParams, ProductDetailsCallback(12, this, plan))
    }

    fun initCheckUserSubscriptionStatusOnline(isManuallyRestored: Boolean) {
        Log.d(TAG, "initCheckUserSubscriptionStatusOnline: Querying purchases online. Is Manual Restore: $isManuallyRestored")

        val billingClient: c_2? = billingClient
        if (billingClient != null) {
            val queryPurchase = a0.c_2(2)
            queryPurchase.b = "subs"

            val queryPurchaseAsync0: cc.e_2 = queryPurchase.c()
            val queryPurchaseOnline: PurchasesQueryListener = PurchasesQueryListener(this, isManuallyRestored)
            billingClient.o(queryPurchaseAsync0.b, queryPurchaseOnline)
        }
    }

    fun loadRewardedInterstitialAd() {
        if (rewardedInterstitialAd == null) {
            val adRequestBuilder = a0.b_2(28)
            val adRequest = i8.f_2(adRequestBuilder)
            Log.d(TAG, "initLoadRewardedInterstitialAd: Loading new rewarded interstitial ad.")
            ds.b(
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
        val productBuilder = y4.c_2(6, false)
        productBuilder.b = "neptune_monthly_01"
        productBuilder.c = "subs"
        val productParams: p_2 = productBuilder.p()
        val queryBuilder = a0.b_2(16, false)
        queryBuilder.K(of_2.b(productParams))
        val queryParams: l4.i_2 = queryBuilder.E()

        billingClient?.e(queryParams, BillingResponseListener(this))
    }

    /**
     * Initializes the Mobile Ads SDK with a given request configuration.
     */
    fun initializeMobileAdsSdk() {
        Log.d(TAG, "initializeMobileAdsSdk: Attempting to initialize Mobile Ads SDK.")

        val testDevices = mutableListOf<String>()

        MobileAds.setRequestConfiguration(i8.p_2(testDevices))

        if (adsInitialized.getAndSet(true)) {
            Log.d(TAG, "initializeMobileAdsSdk: Already initialized, returning.")
            return
        }

        c0_2.r(c0_2.b(ol.o_2.a), null, MobileAdsInitTask(this, null), 3)

        runOnUiThread(
            AdsUiRunnable(this, 7)
        )
        binding.subscribeBtn.isEnabled = false
    }

    fun saveSubscriptionStatusToLocal(status: Boolean) {
        Log.d(TAG, "saveSubscriptionStatusToLocal: Saving subscription status as: $status")
        Prefs.putBoolean("has_active_subscription", status)
        Prefs.putBoolean("PLUS_VERSION", status)
        hasActiveSubscription = status
    }
}
