package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Filled by the platform only; nothing on this side constructs it.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface WebSubscriptionModel {
    val productID: String
    val subscriptionID: String

    val startTimeStampModel: LongModel
    val finishTimeStampModel: LongModel

    val nextRenewTimeStampModel: LongModel

    val isAutorenewable: Boolean
    /**
     * Nullable, unlike isAutorenewable, so absence of this flag must be handled apart from false.
     */
    val canBeMannualyRenewedModel: BooleanModel?

    val amounts: WebSubscriptionAmountsModel

    /**
     * A subscription can carry several type strings; each maps separately through
     * WebSubscriptionType.findByName.
     */
    val type: Array<String>
    val period: String
    /**
     * Raw one-letter code; map it with WebSubscriptionStatus.findByName, which turns unmatched
     * codes into UNKNOWN.
     */
    val status: String

    val isPromo: Boolean
    val isPrepaid: Boolean

    val services: SubscriptionServicesModel
}
