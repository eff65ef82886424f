/*
 * Declares the analytics interface that the host platform exposes to the JavaScript side, with one
 * track call that takes an event name and its parameters. The companion builds new metadata
 * objects on each read. They describe the interface and its factory function, and the factory
 * registers them in the runtime manifest. The factory metadata nests METADATA as its return type,
 * and METADATA nests EventParams.METADATA as track's second argument.
 */
package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * Marked FROM_PLATFORM with needsFactory set, matching the ObtainAnalyticsService factory metadata
 * below, where the factory takes no parameters.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = true
)
interface AnalyticsService {

    fun track(name: String, params: EventParams)

    companion object {
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainAnalyticsService",
                ApiParameterType.SynolioType(METADATA, false),
                emptyList(),
                "9a0d70c8f4c35760460e0f7f17a443907ecb9b8160a1162a3075e0ed848d5090"
            )

        // Lists no properties and one function, track, with a null return entry and two non-null
        // parameters.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "AnalyticsService",
                "ru.pelraro.synolio.services.analytics.AnalyticsService",
                TransferDirection.FROM_PLATFORM,
                emptyList(),
                listOf(
                    ApiFunction(
                        "track",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.SynolioType(EventParams.METADATA, false)
                        )
                    )
                ),
                "82aff8874b4a8b0b84c8e9da592e71c42be0b0cf3110081613460c76dad0d63a"
            )
    }
}
