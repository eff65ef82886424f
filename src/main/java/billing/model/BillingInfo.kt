package billing.model

import app.billing.subscription.SubscriptionInfo
import kotlinx.serialization.json.JsonElement

/**
 * SaaS billing of an account as the user-info response carries it: the subscription, the B2B
 * feature flags and the billing bitmask (kept as the archive quota).
 */
data class BillingInfo(
    val subscriptionInfo: SubscriptionInfo?,
    val features: JsonElement?,
    val archiveQuota: Long,
) {
    /** The subscription, or null when the account has none (BillingHelper counts that as unpaid). */
    fun getInfoOrNull(): SubscriptionInfo? = subscriptionInfo

    companion object {
        /** No subscription, no flags and an empty bitmask. */
        fun createDefault(): BillingInfo = BillingInfo(null, null, 0L)
    }
}
