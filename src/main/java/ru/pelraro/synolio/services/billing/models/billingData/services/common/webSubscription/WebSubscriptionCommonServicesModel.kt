/*
 * Defines the contract for two optional flag models and describes it for the API manifest. The
 * annotation marks the interface as sent from the platform, with no API functions and no factory.
 * METADATA repeats that description as data: the simple and fully qualified names, the direction,
 * the two properties and an empty function list. The V8 adapter in this package stores properties
 * under the same two names.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

/**
 * The factory entry is left empty because needsFactory is false.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
public interface WebSubscriptionCommonServicesModel {
    public fun isMicrobusinessUserModel(): BooleanModel?

    public fun isAdsDisabledModel(): BooleanModel?

    public companion object {
        // The getter builds a new ApiInterfaceMetadata on every access. Each property string must
        // equal its getter's name, so renaming a getter means changing the matching string here
        // and the property key in the V8 adapter.
        public val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "WebSubscriptionCommonServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription.WebSubscriptionCommonServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isMicrobusinessUserModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isAdsDisabledModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "e211973f2c0135bb2c0aea5a06b81ebd8ebd09849b47870a9b06ce3063949b03"
            )
    }
}
