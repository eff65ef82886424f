/*
 * Serializable holder for an optional referral quota; quotaModel wraps it in a LongModel, or gives
 * null when no quota is set.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral

import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable
public data class ReferralCloudServices(
    val quota: Long? = null,
) : ReferralCloudServicesModel {
    override val quotaModel: LongModel?
        get() = quota?.let(::LongModel)
}
