/*
 * Turns a Play Billing response code into the localized text of a string resource, which the given
 * context resolves.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.quanoro.application.R

/** The text the subscription screens show for a Play Billing response code. */
object BillingErrorMessages {
    fun get(code: Int, context: Context): String = context.getString(
        when (code) {
            BillingResponseCode.USER_CANCELED -> R.string.billing_error_canceled
            // Timeouts, disconnects, an unavailable service and network errors all share one
            // message; any code not listed, OK included, falls to the unknown message.
            BillingResponseCode.SERVICE_TIMEOUT, BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.NETWORK_ERROR -> R.string.billing_error_service
            BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.FEATURE_NOT_SUPPORTED -> R.string.billing_error_unavailable
            BillingResponseCode.ITEM_ALREADY_OWNED -> R.string.billing_error_owned
            BillingResponseCode.ITEM_NOT_OWNED -> R.string.billing_error_not_owned
            else -> R.string.billing_error_unknown
        }
    )
}
