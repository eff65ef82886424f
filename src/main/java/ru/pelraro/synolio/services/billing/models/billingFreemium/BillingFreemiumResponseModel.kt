/*
 * Declares a model with two strings that travels in the FROM_PLATFORM direction. Its companion
 * describes the same shape as ApiInterfaceMetadata: the interface's simple and qualified names,
 * the direction, both properties and an empty function list.
 */
package ru.pelraro.synolio.services.billing.models.billingFreemium

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * The annotation lists no API functions and an unnamed factory with no parameters, and
 * needsFactory is false. Its direction matches the one recorded in METADATA.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
/**
 * The property names and order here are repeated by hand in METADATA and in the V8 wrapper's keys,
 * so a rename must be made in all three places.
 */
interface BillingFreemiumResponseModel {
    val result: String
    val subscriptionId: String

    /**
     * METADATA lists only the two String properties and no functions. Adding a property to the
     * interface means adding a matching ApiInterfaceProperty entry here.
     */
    companion object {
        // Built anew on every access
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingFreemiumResponseModel",
                "ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponseModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "result",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "subscriptionId",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false,
                    ),
                ),
                emptyList<ApiFunction>(),
                "dca6650eec3d8d6ddfaf68a07e88d9c21c78ccd6497533754f6d1c81f5b5fb5c",
            )
    }
}
