/*
 * Declares the over-quota state that the platform sends to a miniapp, with an annotation and a
 * METADATA descriptor that describe it for the manifest.
 */
package ru.pelraro.synolio.services.userquota

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * The empty factory name and needsFactory = false mark this as a data-only type with no factory
 * function and no API functions.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface OverQuotaState {
    val isOverQuota: Boolean
    /**
     * Both dates are carried as decimal strings of seconds; the Long-taking OverQuotaState builder
     * writes them with toString.
     */
    val warningStartDateSec: String
    val blockStartDateSec: String

    companion object {
        /**
         * A getter, so each access builds a new descriptor that lists the three non-null
         * properties in declaration order and no functions.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "OverQuotaState",
                "ru.pelraro.synolio.services.userquota.OverQuotaState",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isOverQuota",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "warningStartDateSec",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "blockStartDateSec",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "fd0a086ef43b02bb93e31d7b0321fc310d946805255c0d2f0aa67991336c979e"
            )
    }
}
