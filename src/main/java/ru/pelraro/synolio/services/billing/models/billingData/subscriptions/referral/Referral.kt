/*
 * Serializable referral record whose snake_case JSON keys are mapped to properties through
 * SerialName. Every field has a default, so a missing key decodes to an empty string or null
 * instead of failing. The raw nullable start, finish and autorenewable values are turned into the
 * wrapper models that ReferralModel requires through computed getters.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.ReferralServices
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable
data class Referral(
    @SerialName("referral_id") override val referralID: String = "",
    @SerialName("referral") override val hiddenReferralEmail: String = "",
    @SerialName("start") val startTimeStamp: Long? = null,
    @SerialName("finish") val finishTimeStamp: Long? = null,
    @SerialName("autorenewable") val isAutorenewable: Boolean? = null,
    @SerialName("type") override val platform: String = "",
    @SerialName("bonus") override val bonusType: String = "",
    @SerialName("services") override val services: ReferralServices? = null,
) : ReferralModel {
    /**
     * Each access builds a new wrapper, and null stays null: "autorenewable": true yields
     * BooleanModelImpl(true), while an absent key yields null.
     */
    override val isAutorenewableModel: BooleanModel? get() = isAutorenewable?.let { BooleanModelImpl(it) }
    override val startTimeStampModel: LongModel? get() = startTimeStamp?.let { LongModel(it) }
    override val finishTimeStampModel: LongModel? get() = finishTimeStamp?.let { LongModel(it) }
}
