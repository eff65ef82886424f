package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection

/**
 * Only read from the platform side, so no factory is generated and the empty factory function is
 * never used.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface WebSubscriptionAmountsModel {
    val purchase: Int
    val renewal: Int
}
