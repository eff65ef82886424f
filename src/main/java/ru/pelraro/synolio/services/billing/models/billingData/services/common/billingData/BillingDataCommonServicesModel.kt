/*
 * Declares the read-only shape of the common billing-services flags and describes it for the JS
 * bridge. BillingDataCommonServices implements it, V8BillingDataCommonServicesModel copies it into
 * a V8 object, and METADATA lists the same three properties by name.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

/**
 * Marked as sent from the platform to JS with no callable functions; needsFactory is false, so the
 * factory entry has an empty name and no parameters.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BillingDataCommonServicesModel {

    /**
     * Each property is nullable, and its name must match both the string in METADATA and the key
     * the V8 wrapper adds, so a rename has to change all three places.
     */
    val canCreateFamilyModel: BooleanModel?

    val isMicrobusinessUserModel: BooleanModel?

    val isAdsDisabledModel: BooleanModel?

    companion object {
        // Interface description handed over to the JS side
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataCommonServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData.BillingDataCommonServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "canCreateFamilyModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isMicrobusinessUserModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isAdsDisabledModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                ),
                emptyList<ApiFunction>(),
                "e09c7ced9468779724ca647808d0a3d7277d0194c72854c51abde3022e9641c6"
            )
    }

}
