/*
 * Plain holder of raw subscription data with Long start and expiration timestamps, an unparsed
 * nullable period string, platform, paid flag and services.
 */
package app.billing.subscription

import ru.pelraro.cloud.billing.domains.google.Services
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionOS

class SubscriptionInfo(
    private val startDateInSeconds: Long,
    val expirationDateInSeconds: Long,
    val isPaid: Boolean,
    val os: SubscriptionOS,
    val period: String?,
    val services: Services
)
