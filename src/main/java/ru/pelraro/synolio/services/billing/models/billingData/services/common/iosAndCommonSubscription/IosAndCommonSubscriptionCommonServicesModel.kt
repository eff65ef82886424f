/*
 * Declares the read-only contract for the ads-disabled flag, plus the metadata that describes it
 * to the Synolio API layer. The metadata lists one property, isAdsDisabledModel, whose type points
 * at BooleanModel.METADATA, and no functions.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

/**
 * The interface declares no API functions, and with needsFactory = false the factory name and
 * parameters stay empty.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface IosAndCommonSubscriptionCommonServicesModel {

    /**
     * In IosAndCommonSubscriptionCommonServices this returns null when disable_ads was absent.
     */
    fun isAdsDisabledModel(): BooleanModel?

    companion object {
        // Being a getter, this builds a new ApiInterfaceMetadata on every access. Its property
        // name string must match the interface method name exactly, or the described property will
        // not line up with the real one.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "IosAndCommonSubscriptionCommonServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription.IosAndCommonSubscriptionCommonServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isAdsDisabledModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "d43dce1ab7f2bcd953c6527d627f92b640f365698c57c9192f0f308565cf5dbb"
            )
    }
}
