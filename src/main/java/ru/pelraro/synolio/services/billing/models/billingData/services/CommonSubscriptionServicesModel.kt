package ru.pelraro.synolio.services.billing.models.billingData.services

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription.CommonSubscriptionCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription.IosAndCommonSubscriptionCommonServicesModel

/**
 * Общие данные слоя services для статусов подписок
 *
 * @property common общие данные слоя services для статусов подписок
 * @property cloud Данные в рамках данной подписки в облаке
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
/**
 * Exposed through SynolioApi only in the FROM_PLATFORM direction, with no API functions and no
 * factory, since needsFactory is false.
 */
interface CommonSubscriptionServicesModel {
    /**
     * Nullable, so callers must handle a response that carries no common block; the same applies
     * to cloud.
     */
    val common: IosAndCommonSubscriptionCommonServicesModel?
    val cloud: CommonSubscriptionCloudServicesModel?

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "CommonSubscriptionServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("common", ApiParameterType.SynolioType(IosAndCommonSubscriptionCommonServicesModel.METADATA, true), false),
                    ApiInterfaceProperty("cloud", ApiParameterType.SynolioType(CommonSubscriptionCloudServicesModel.METADATA, true), false),
                ),
                listOf(),
            )
    }
}
