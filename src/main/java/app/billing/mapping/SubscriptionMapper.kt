package app.billing.mapping

import app.billing.subscription.SubscriptionInfo
import ru.pelraro.cloud.billing.data.models.SubscriptionDTO
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionOS

/**
 * Dates keep their seconds unit unchanged, and the source is resolved through
 * SubscriptionOS.fromKey.
 */
fun SubscriptionDTO.toSubscription(): SubscriptionInfo =
    SubscriptionInfo(
        startDateInSeconds = startDateInSeconds,
        expirationDateInSeconds = expirationDateInSeconds,
        isPaid = isPaid,
        os = SubscriptionOS.fromKey(source),
        period = period,
        services = services.toServices(),
    )
