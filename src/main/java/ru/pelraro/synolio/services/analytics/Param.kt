/*
 * Declares one named analytics parameter, with a string name and a string value, received from the
 * JavaScript side. The companion returns newly built metadata that lists both properties as
 * non-null kotlin.String. EventParams.METADATA nests this as its array element type, so the
 * metadata forms a chain from AnalyticsService down to Param.
 */
package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * needsFactory is false and no factory function is named, so instances are only received as data,
 * never obtained through a factory.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_JS,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface Param {
    val name: String
    val value: String

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "Param",
                "ru.pelraro.synolio.services.analytics.Param",
                TransferDirection.FROM_JS,
                listOf(
                    ApiInterfaceProperty(
                        "name",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "value",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    )
                ),
                emptyList(),
                "999a39e1b94b451c5b02cca840c12474862731aef84fb8bcee429bf2db441e5a"
            )
    }
}
