/*
 * Defines the navigation contract that the platform hands to scripts, together with the manifest
 * metadata that describes it. The annotation marks the API as flowing from platform to script
 * through a factory that takes a sessionId string. The companion builds the factory and interface
 * metadata that PlatformNavigationServiceFactory adds to the manifest.
 */
package ru.pelraro.synolio.services.navigation

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.FactoryParameter
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = [FactoryParameter(name = "sessionId", type = String::class)]),
    needsFactory = true
)
interface NavigationService {
    ///Asks the current mountable to go back
    fun goBack()

    ///Passes extra data as the result of the current mountable
    fun setResult(extraData: String?)

    ///Opens the screen described by the deeplink; returns false if the url cannot be parsed into screen parameters
    fun navigateDeeplink(url: String): Boolean

    companion object {
        /**
         * A new metadata object is built on each access. It names the factory
         * ObtainNavigationService, returns a non-null NavigationService described by METADATA, and
         * takes one non-null String.
         */
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainNavigationService",
                ApiParameterType.SynolioType(METADATA, false),
                listOf(ApiParameterType.Declared("String", "kotlin.String", false)),
                "be4ca38a7a2bda8138116af78e88dc6865c16dd1111807062a0456017ba6b656"
            )

        /**
         * Functions are listed as navigateDeeplink, goBack, setResult, not in declaration order. A
         * null return type marks Unit functions. The boolean on each parameter type is true only
         * for setResult's argument, the one declared String?.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "NavigationService",
                "ru.pelraro.synolio.services.navigation.NavigationService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "navigateDeeplink",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction("goBack", null, emptyList()),
                    ApiFunction(
                        "setResult",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", true))
                    )
                ),
                "5631d0ce23a60475ba25548d0392fe967f07a560c6d5830c509d086ad396f1f8"
            )
    }
}
