/*
 * Declares the resource settings handed from platform to JS: locale, dark-theme flag, platform
 * name, orientation and window size. METADATA describes the two nested types through their own
 * descriptions and the rest as non-nullable kotlin types, with no functions and no factory.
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
interface ResourcesConfig {
    val locale: Locale
    val isDarkTheme: Boolean
    /**
     * Any string is accepted; the PLATFORM_* constants in ResourcesConfigKt name known values, but
     * nothing here enforces them.
     */
    val platform: String
    /**
     * Likewise free text; the ORIENTATION_* constants list known values, and ORIENTATION_UNDEFINED
     * has the same text as PLATFORM_UNDEFINED.
     */
    val orientation: String
    val windowSize: WindowSize

    companion object {
        /**
         * Nested Synolio types are described by embedding their own METADATA, so changes to Locale
         * or WindowSize flow into this description.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ResourcesConfig",
                "ru.pelraro.synolio.services.context.resources.ResourcesConfig",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("locale", ApiParameterType.SynolioType(Locale.METADATA, false), false),
                    ApiInterfaceProperty("isDarkTheme", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("platform", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("orientation", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("windowSize", ApiParameterType.SynolioType(WindowSize.METADATA, false), false),
                ),
                emptyList<ApiFunction>(),
                "78bbca52cfc86c383a940c04084df84dc0d252bcbd41634754165fe20a03c105",
            )
    }
}
