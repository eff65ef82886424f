/*
 * Serializable holder of two optional flags read from the keys mb_user and disable_ads, both null
 * when absent. Each getter wraps a present flag in BooleanModelImpl or returns null: disable_ads =
 * true gives BooleanModelImpl(true), while a missing mb_user gives null.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl

@Serializable
data class WebSubscriptionCommonServices(
    @SerialName("mb_user")
    val isMicrobusinessUser: Boolean? = null,
    @SerialName("disable_ads")
    val isAdsDisabled: Boolean? = null
) : WebSubscriptionCommonServicesModel {

    /**
     * A new BooleanModelImpl is created on every call rather than cached.
     */
    override fun isAdsDisabledModel(): BooleanModel? =
        isAdsDisabled?.let { BooleanModelImpl(it) }

    override fun isMicrobusinessUserModel(): BooleanModel? =
        isMicrobusinessUser?.let { BooleanModelImpl(it) }
}
