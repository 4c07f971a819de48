/*
 * Checks that neither subscription screen turns Plus on when Play Billing reports no purchase
 * list, a cancel, an error or only a pending purchase. Each test builds the activity through its
 * full lifecycle and calls onPurchasesUpdated directly, as the billing library would. It then
 * drains the main looper and reads both stored Plus flags through DataStoreManager.
 */
package com.quanoro.application.activity.subscriptions

import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.quanoro.application.app.preferences.DataStoreManager
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The subscription screens turn Plus on only for a purchase Play Billing reports as bought. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPlusTest {

    /**
     * Plus counts as on if either stored flag is true. Both default to false, so a key that was
     * never written reads as off.
     */
    private fun plusOn() = DataStoreManager.initGetBoolean("PLUS_VERSION", false) ||
        DataStoreManager.initGetBoolean("has_active_subscription", false)

    /**
     * A result that carries only the response code, with no debug message.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /** A purchase Play still holds as pending (purchaseState 4 in its JSON). */
    private val pending = Purchase(
        """{"orderId":"GPA.0","packageName":"com.quanoro.application","productId":"neptune_monthly_01",""" +
            """"purchaseState":4,"purchaseToken":"token","acknowledged":false}""",
        "signature"
    )

    @Test
    fun subscriptionScreenGrantsNothingWithoutAPurchase() {
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()

        // OK with a null list covers a success report with nothing in it. USER_CANCELED covers the
        // user backing out of the purchase flow.
        screen.onPurchasesUpdated(result(BillingResponseCode.OK), null)
        screen.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        screen.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(pending))
        // Work the screen posted to the main looper runs here, so a grant made asynchronously
        // would show before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(plusOn())
    }

    @Test
    fun specialOfferGrantsNothingWithoutAPurchase() {
        val offer = Robolectric.buildActivity(SpecialOfferActivity::class.java).setup().get()
        // ERROR with no list comes first, then OK with only the pending purchase.
        offer.onPurchasesUpdated(result(BillingResponseCode.ERROR), null)
        offer.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(pending))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(plusOn())
    }
}
