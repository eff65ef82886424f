/*
 * Holds one promo period decoded by kotlinx.serialization from the keys promo_id, action, start,
 * finish, quota and services. It exposes that period through PromoPeriodModel by wrapping its
 * three Long fields in LongModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServices
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Every field has a default, so an object missing any key still decodes, as an empty string, zero
 * or an empty services object.
 */
@Serializable
data class PromoPeriod(
    @SerialName("promo_id") override val promoID: String = "",
    @SerialName("action") override val actionID: String = "",
    @SerialName("start") val periodStartTimeStamp: Long = 0,
    @SerialName("finish") val periodFinishTimeStamp: Long = 0,
    @SerialName("quota") val quota: Long = 0,
    @SerialName("services") override val services: CommonSubscriptionServices = CommonSubscriptionServices()
) : PromoPeriodModel {
    /**
     * Each read builds a fresh LongModel, and with no backing field this value is not serialized.
     */
    override val periodStartTimeStampModel: LongModel
        get() = LongModel(periodStartTimeStamp)
    override val periodFinishTimeStampModel: LongModel
        get() = LongModel(periodFinishTimeStamp)
    override val quotaModel: LongModel
        get() = LongModel(quota)
}
