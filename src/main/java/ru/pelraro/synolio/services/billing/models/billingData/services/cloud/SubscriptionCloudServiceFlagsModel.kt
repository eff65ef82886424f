/*
 * Declares the cloud flags contract that flows from the platform, paired with a hand-built
 * METADATA description. The annotation and METADATA both state FROM_PLATFORM and list no
 * functions. The three property names in METADATA are plain strings that must match the interface
 * members.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

/**
 * needsFactory is false, and the factory entry carries an empty name and no parameters.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
interface SubscriptionCloudServiceFlagsModel {
    val isPaidUploadAvailableModel: BooleanModel?
    val isPaidAccountModel: BooleanModel?
    val isProModel: BooleanModel?

    companion object {
        // This is a getter, so each access builds a fresh ApiInterfaceMetadata. Each property
        // reuses BooleanModel.METADATA, and the list follows the declaration order above. Renaming
        // a member means updating its string here too.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "SubscriptionCloudServiceFlagsModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlagsModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isPaidUploadAvailableModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "isPaidAccountModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "isProModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false,
                    ),
                ),
                emptyList<ApiFunction>(),
                "7c68ab98cdf3c5c9aa19aba58b91e072c1431c53e05135318cfe03cd13fb6997",
            )
    }
}
