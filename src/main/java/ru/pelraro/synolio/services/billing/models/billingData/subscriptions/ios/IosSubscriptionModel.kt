/*
 * Describes one iOS subscription as read-only properties sent from the platform side. No API
 * functions and no factory are declared, so instances come from platform code and are only read.
 * Nested models carry the timestamps and services. METADATA repeats the annotation's name, full
 * path and direction.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface IosSubscriptionModel {
    public val productID: String //ид подписки
    public val subscriptionID: String //ид подписки для финиша

    public val startTimeStampModel: LongModel
    public val finishTimeStampModel: LongModel //срок окончания подписки

    public val amount: Int //цена

    /**
     * Kept as raw strings; IosSubscriptionType.findByName can turn each one into an enum entry,
     * with UNKNOWN when nothing matches.
     */
    public val type: Array<String>

    /**
     * Raw code string; IosSubscriptionStatus.findByName can map it, giving UNKNOWN when no entry
     * matches.
     */
    public val status: String
    public val period: String
    public val isPromo: Boolean

    public val services: SubscriptionServicesModel

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "IosSubscriptionModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios.IosSubscriptionModel",
                TransferDirection.FROM_PLATFORM,
                listOf(),
                listOf(),
            )
    }
}
