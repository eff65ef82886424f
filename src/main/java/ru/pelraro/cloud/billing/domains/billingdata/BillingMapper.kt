/*
 * Converts billing data into a BillingInfo. toBillingInfo builds the user part from the cloud
 * service quota and each platform's paid and trial timestamps. It builds the subscription list by
 * flattening every store's subscriptions, keeping only the active ones and tagging each with its
 * store as the source.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import ru.pelraro.cloud.billing.domains.info.BillingCloudFlags
import ru.pelraro.cloud.billing.domains.info.BillingInfo
import ru.pelraro.cloud.billing.domains.info.BillingPlatform
import ru.pelraro.cloud.billing.domains.info.BillingSubscription
import ru.pelraro.cloud.billing.domains.info.BillingSubscriptionService
import ru.pelraro.cloud.billing.domains.info.BillingUser
import ru.pelraro.cloud.billing.domains.info.PaidInfo

/**
 * ACTIVE, GRACE and RENEW always count as active, and WAITING counts only for the WEB store; every
 * other status, and a missing one, does not.
 */
private fun Subscription.isSubscriptionActive(source: BillingSubscriptions.Source): Boolean {
    return when (status) {
        Subscription.Status.ACTIVE, Subscription.Status.GRACE, Subscription.Status.RENEW -> true
        Subscription.Status.WAITING -> source == BillingSubscriptions.Source.WEB
        Subscription.Status.HOLD, Subscription.Status.LAPSED, Subscription.Status.PENDING,
        Subscription.Status.FINISHED, null -> false
    }
}

fun CommonBillingData.toBillingInfo(email: String, cloudFlags: BillingCloudFlags?): BillingInfo {
    // Null flags fall back to a default-constructed BillingCloudFlags.
    val flags = cloudFlags ?: BillingCloudFlags()
    // Inside this block this may be null, so baseQuota becomes 0 when there is no cloud service or
    // it has no base quota.
    return with(services.cloud) {
        BillingInfo(
            cloudFlags = flags,
            user = BillingUser(
                email = email,
                uid = 0,
                baseQuota = this?.baseQuotaBytes ?: 0,
                paidInfo = paidInfo.cloud.toPaidInfo(),
            ),
            subscriptions = data.toBillingSubscriptions(),
        )
    }
}

private fun SubscriptionStatus.toBillingPlatform() = BillingPlatform(
    subscriptionExpirationDateInSeconds = paidTimestamp,
    trialExpirationDateInSeconds = trialTimestamp,
)

private fun BillingSubscriptions.toBillingSubscriptions(): List<BillingSubscription> {
    // Each map key becomes the source of its own subscriptions, and the per-store lists are
    // concatenated in map iteration order.
    return subscriptionsByStore.map { subs ->
        subs.value.filter { it.isSubscriptionActive(subs.key) }.map { it.toBillingSubscription(subs.key) }
    }.flatten()
}

private fun Subscription.toBillingSubscription(source: BillingSubscriptions.Source): BillingSubscription {
    return BillingSubscription(
        source = source.value,
        paid = when (period) {
            // Without a period, the presence of PAID in types decides.
            null -> types.contains(Subscription.Type.PAID)
            Subscription.Period.REGULAR, Subscription.Period.DISCOUNT -> true
            Subscription.Period.TRIAL, Subscription.Period.FREE_START -> false
        },
        services = BillingSubscriptionService(
            quota = services.cloud?.quotaBytes
        ),
        startAt = start.toString(),
        expireAt = if (finish != 0L) {
            finish.toString()
        } else {
            // Reached when finish is 0, its default; for example, finish 0 and renewDate 500 give
            // expireAt "500".
            renewDate.toString()
        },
        productId = productId,
    )
}

/**
 * Each of the five platform statuses maps to a BillingPlatform that carries the same two
 * timestamps.
 */
private fun CloudSubscriptions.toPaidInfo(): PaidInfo {
    return PaidInfo(
        ios = ios.toBillingPlatform(),
        huawei = huawei.toBillingPlatform(),
        web = web.toBillingPlatform(),
        android = android.toBillingPlatform(),
        rustore = rustore.toBillingPlatform(),
    )
}
