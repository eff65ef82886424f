/*
 * Serializable ReferralServicesModel implementation whose only field, cloud, defaults to null, so
 * decoding accepts input without it.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral.ReferralCloudServices

@Serializable
data class ReferralServices(
    override val cloud: ReferralCloudServices? = null,
) : ReferralServicesModel
