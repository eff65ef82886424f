package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * The model is only read from the platform side; with no factory function or API functions,
 * instances are never built through this interface.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
interface GiftReceivedModel {
    val giftID: String
    val createDateInTimeStampModel: LongModel
    val startTimeStampModel: LongModel
    val finishTimeStampModel: LongModel
    val platform: String
    /**
     * Declared as a function rather than a property because the result may be null when the
     * received state is unknown.
     */
    fun isReceivedModel(): BooleanModel?
    val giftibleProduct: GiftibleProductModel
}
