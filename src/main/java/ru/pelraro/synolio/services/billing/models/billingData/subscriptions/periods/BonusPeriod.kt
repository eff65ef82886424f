/*
 * Decodes one bonus period from a JSON object (keys bonus_id, action, start, finish, quota,
 * services) and exposes it through BonusPeriodModel by wrapping its three raw Long fields in
 * LongModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServices
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Every field has a default, so a missing key decodes to an empty string, zero or empty services.
 */
@Serializable
data class BonusPeriod(
    @SerialName("bonus_id") override val bonusID: String = "",
    @SerialName("action") override val actionID: String = "",
    @SerialName("start") val periodStartTimeStamp: Long = 0,
    @SerialName("finish") val periodFinishTimeStamp: Long = 0,
    @SerialName("quota") val quota: Long = 0,
    @SerialName("services") override val services: CommonSubscriptionServices = CommonSubscriptionServices()
): BonusPeriodModel {
    /**
     * A getter, so a new LongModel is built on each read.
     */
    override val periodStartTimeStampModel: LongModel get() = LongModel(periodStartTimeStamp)
    override val periodFinishTimeStampModel: LongModel get() = LongModel((periodFinishTimeStamp))
    override val quotaModel: LongModel get() = LongModel(quota)
}
