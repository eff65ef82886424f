/*
 * Immutable holder of one subscription's computed details: id, quota, period, expiry date,
 * platform and paid flag, plus an images amount readable only inside.
 */
package app.billing.subscription

import java.util.Date
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionOS
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionPeriod
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionQuota

data class CalculatedSubscriptionDetails(
    val id: Int,
    val quota: SubscriptionQuota,
    val period: SubscriptionPeriod,
    val validUntil: Date,
    val os: SubscriptionOS,
    val isPaid: Boolean,
    private val imagesAmount: Int
)
