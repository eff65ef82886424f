/*
 * Decodes the cloud subscription flags from serialized data and adapts each flag to the
 * BooleanModel interface.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl

/**
 * Each field defaults to null, so a missing PAID_UPLOAD, PAID_ACCOUNT or PRO key decodes as null
 * instead of failing.
 */
@Serializable
data class SubscriptionCloudServiceFlags(
    @SerialName("PAID_UPLOAD")
    val isPaidUploadAvailable: Boolean? = null,
    @SerialName("PAID_ACCOUNT")
    val isPaidAccount: Boolean? = null,
    @SerialName("PRO")
    val isPro: Boolean? = null,
) : SubscriptionCloudServiceFlagsModel {
    /**
     * A new BooleanModelImpl is built on every read, and null stays null, so a missing flag stays
     * distinct from false.
     */
    override val isPaidUploadAvailableModel: BooleanModel?
        get() = isPaidUploadAvailable?.let { BooleanModelImpl(it) }

    override val isPaidAccountModel: BooleanModel?
        get() = isPaidAccount?.let { BooleanModelImpl(it) }

    override val isProModel: BooleanModel?
        get() = isPro?.let { BooleanModelImpl(it) }
}
