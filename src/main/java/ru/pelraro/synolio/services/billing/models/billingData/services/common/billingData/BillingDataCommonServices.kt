/*
 * Decodes the billing common-services JSON object with kotlinx.serialization and exposes its three
 * flags through BillingDataCommonServicesModel as BooleanModel wrappers.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl

/**
 * Every field defaults to null, so a missing key decodes to null instead of failing.
 */
@Serializable
data class BillingDataCommonServices(
    @SerialName("family")
    val canCreateFamily: Boolean? = null,

    @SerialName("mb_user")
    val isMicrobusinessUser: Boolean? = null,

    @SerialName("disable_ads")
    val isAdsDisabled: Boolean? = null,

) : BillingDataCommonServicesModel {
    /**
     * A null flag stays null; true yields a new BooleanModelImpl(true) on every read, because this
     * is a getter.
     */
    override val canCreateFamilyModel: BooleanModel?
        get() = canCreateFamily?.let(::BooleanModelImpl)

    override val isMicrobusinessUserModel: BooleanModel?
        get() = isMicrobusinessUser?.let(::BooleanModelImpl)

    override val isAdsDisabledModel: BooleanModel?
        get() = isAdsDisabled?.let(::BooleanModelImpl)
}
