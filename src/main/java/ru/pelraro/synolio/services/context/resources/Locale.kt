/*
 * Declares a language and country pair sent from platform to JS. METADATA describes both as
 * non-nullable kotlin.String properties, with no functions and no factory.
 */
package ru.pelraro.synolio.services.context.resources

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(apiFunctions = [], direction = TransferDirection.FROM_PLATFORM, factoryFunction = FactoryFunction(name = "", parameters = []), needsFactory = false)
interface Locale {
    val language: String
    val country: String

    companion object {
        /**
         * Rebuilt on every read; the listed order, language then country, matches the declarations
         * above.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "Locale",
                "ru.pelraro.synolio.services.context.resources.Locale",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("language", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("country", ApiParameterType.Declared("String", "kotlin.String", false), false),
                ),
                emptyList<ApiFunction>(),
                "711256bd5c6f86aa70d57c376be8476f7a931b2269e8e0c791c7d32b126dc36f",
            )
    }
}
