/*
 * Declares the window size contract passed from the platform side, along with a metadata
 * description of it. The description lists four non-nullable Int properties and no functions, and
 * it must be kept in step with the interface's members. The annotation marks the direction
 * FROM_PLATFORM, with no factory and an empty factory name.
 */
package ru.pelraro.synolio.services.context.resources

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(
    apiFunctions = [],
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
    direction = TransferDirection.FROM_PLATFORM
) interface WindowSize {
    /**
     * Size class for the width; WindowsSizeImpl accepts only the WINDOW_SIZE_* values here, but
     * other implementations are not checked.
     */
    val widthType: Int
    val heightType: Int
    val width: Int
    val height: Int

    companion object {
        /**
         * Builds a new ApiInterfaceMetadata on every access; property order matches the
         * declarations above.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "WindowSize",
                "ru.pelraro.synolio.services.context.resources.WindowSize",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("widthType", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("heightType", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("width", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                    ApiInterfaceProperty("height", ApiParameterType.Declared("Int", "kotlin.Int", false), false)
                ),
                emptyList<ApiFunction>(),
                "c6c0c58d82eed875039011e786dd833eb052813e31181e909c6cd168676a732f"
            )
    }
}
