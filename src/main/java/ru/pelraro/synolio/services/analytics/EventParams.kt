/*
 * Describes the parameter bag sent with an analytics event: an array of name/value Param entries
 * that arrives from the JavaScript side. The companion builds new metadata on each read. That
 * metadata declares one non-null property, params, of type Array<Param>, and nests Param.METADATA
 * as the element type. AnalyticsService.METADATA in turn nests it as track's second argument.
 */
package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_JS,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface EventParams {

    /**
     * EventParamsImpl compares this array by its contents, not by reference.
     */
    val params: Array<Param>

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "EventParams",
                "ru.pelraro.synolio.services.analytics.EventParams",
                TransferDirection.FROM_JS,
                listOf(
                    ApiInterfaceProperty(
                        "params",
                        ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            false,
                            listOf(ApiParameterType.SynolioType(Param.METADATA, false))
                        ),
                        false
                    )
                ),
                emptyList(),
                "632d26f305d759976cb26b6f80d325760638d1d107a8401b240c145d9e712365"
            )
    }
}
