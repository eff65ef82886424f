/*
 * Declares the referral part of the services layer as a SynolioApi interface with direction
 * FROM_PLATFORM, and describes that same shape in METADATA for the manifest.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral.ReferralCloudServicesModel

/**
 * Общие данные слоя services для реферральной программы
 *
 * @property cloud Данные реферральной программы в рамках подписки в облаке
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
/**
 * The annotation lists no API functions and sets needsFactory to false alongside an empty
 * FactoryFunction.
 */
interface ReferralServicesModel {
    val cloud: ReferralCloudServicesModel?

    companion object {
        // Because this is a getter, each access builds a new ApiInterfaceMetadata. It embeds
        // ReferralCloudServicesModel.METADATA for the nested cloud property, flags that type as
        // nullable with true, and passes an empty function list.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ReferralServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.ReferralServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("cloud", ApiParameterType.SynolioType(ReferralCloudServicesModel.METADATA, true), false),
                ),
                listOf(),
            )
    }
}
