/*
 * Decodes the optional disable_ads flag with kotlinx.serialization and serves it through the model
 * interface, wrapping a present value in BooleanModelImpl.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl

/**
 * See [IosAndCommonSubscriptionCommonServicesModel]
 */
@Serializable
data class IosAndCommonSubscriptionCommonServices(

    @SerialName("disable_ads")
    val isAdsDisabled: Boolean? = null
) : IosAndCommonSubscriptionCommonServicesModel {

    override fun isAdsDisabledModel(): BooleanModel? {
        // A missing flag gives null, not a false model, so callers can tell absence from an
        // explicit false.
        return isAdsDisabled?.let { BooleanModelImpl(it) }
    }
}
