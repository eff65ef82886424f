/*
 * Maps the billing services DTO to the domain Services, carrying over only the quota.
 */
package app.billing.mapping

import ru.pelraro.cloud.billing.data.models.ServicesDTO
import ru.pelraro.cloud.billing.domains.google.Services

fun ServicesDTO.toServices(): Services =
    Services(
        quota = quota
    )
