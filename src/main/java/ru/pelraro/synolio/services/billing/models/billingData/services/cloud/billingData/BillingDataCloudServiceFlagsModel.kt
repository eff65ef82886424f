/*
 * Declares the contract for the two cloud billing flags, which travel from the platform to the
 * script side. Each accessor returns a BooleanModel, or null when the flag is unknown. The
 * companion's METADATA describes this interface to the Synolio manifest as two BooleanModel-typed
 * properties with no functions. The annotation declares no API functions and an empty factory with
 * needsFactory false, so instances come from platform code, for example
 * BillingDataCloudServiceFlags.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BillingDataCloudServiceFlagsModel {
    fun isPaidUploadAvailableModel(): BooleanModel?

    fun isPaidAccountModel(): BooleanModel?

    companion object {
        // Describes this interface and its properties for the Synolio manifest
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataCloudServiceFlagsModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData.BillingDataCloudServiceFlagsModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isPaidUploadAvailableModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isPaidAccountModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "b9416c874cb743aebc3c08edb42f94682c5f286b50a2aff4326f3ab9653c619f"
            )
    }
}
