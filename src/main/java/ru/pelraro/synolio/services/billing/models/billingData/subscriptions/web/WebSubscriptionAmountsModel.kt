/*
 * Describes a read-only pair of integer amounts for a web subscription, purchase and renewal. A
 * companion METADATA descriptor lists both as non-null kotlin.Int properties, with direction
 * FROM_PLATFORM and no functions.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface WebSubscriptionAmountsModel {
    val purchase: Int
    val renewal: Int

    companion object {
        /**
         * This is a custom getter, so each read builds a new ApiInterfaceMetadata. The property
         * names are string literals, so renaming a val means editing the matching entry here by
         * hand.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "WebSubscriptionAmountsModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.WebSubscriptionAmountsModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("purchase", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("renewal", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                ),
                listOf(),
            )
    }
}
