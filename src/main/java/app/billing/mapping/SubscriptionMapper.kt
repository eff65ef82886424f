package app.billing.mapping

import app.billing.subscription.SubscriptionInfo
import ru.pelraro.cloud.billing.data.models.SubscriptionDTO
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionOS

/**
 * Dates keep their seconds unit unchanged, and the source is resolved through
 * SubscriptionOS.fromSource.
 */
fun SubscriptionDTO.toSubscription(): SubscriptionInfo =
    SubscriptionInfo(
        startDate = startDateInSeconds,
        expirationDate = expirationDateInSeconds,
        isPaid = isPaid,
        source = SubscriptionOS.fromSource(source),
        period = period,
        services = services.toServices(),
    )
