/*
 * Serializable holder for common cloud-subscription data. Every field has a default, so missing
 * input becomes null or an empty array, and the raw quota is exposed through the model interface.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription

import kotlinx.serialization.Serializable

import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlags
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable
data class CommonSubscriptionCloudServices(
    val quota: Long? = null,
    override val gifts: Array<String> = emptyArray(),
    override val unlocked: Unlocked? = null,
    override val flags: SubscriptionCloudServiceFlags? = null,
) : CommonSubscriptionCloudServicesModel {
    /**
     * This is computed on every read. A null quota gives null; for example, 500 gives a new
     * LongModel wrapping 500.
     */
    override val quotaModel: LongModel?
        get() = quota?.let(::LongModel)

}
