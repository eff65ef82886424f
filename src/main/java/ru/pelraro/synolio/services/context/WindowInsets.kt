/*
 * Declares the four inset values shared with JS, plus METADATA describing them for the Synolio
 * manifest. Each side is a non-nullable kotlin.Int, the type flows from platform to JS, and it
 * offers no functions and needs no factory.
 */
package ru.pelraro.synolio.services.context

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * Window insets, passed from the platform side to JS.
 */
@SynolioApi(apiFunctions = [], direction = TransferDirection.FROM_PLATFORM, factoryFunction = FactoryFunction(name = "", parameters = []), needsFactory = false)
interface WindowInsets {
    val top: Int
    val bottom: Int
    val left: Int
    val right: Int

    companion object {
        /**
         * Because this is a getter, each read builds a new ApiInterfaceMetadata. The property list
         * follows the declaration order top, bottom, left, right, and the trailing string is fixed
         * text stored with the description.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "WindowInsets",
                "ru.pelraro.synolio.services.context.WindowInsets",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("top", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("bottom", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("left", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("right", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                ),
                emptyList<ApiFunction>(),
                "2f1c2e85fee02ffbd6df9dbc9a8f002596fe04fc8c1b7bd4ecc2f7962a1c858b",
            )
    }
}
