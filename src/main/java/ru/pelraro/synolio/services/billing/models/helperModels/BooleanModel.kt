/*
 * Describes a single-boolean model that can move in both directions, with no API functions and no
 * factory. The annotation and METADATA repeat the same facts, so changing the property or the
 * direction means editing both.
 */
package ru.pelraro.synolio.services.billing.models.helperModels

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.BOTH,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BooleanModel {
    val value: Boolean

    companion object {
        /**
         * Rebuilt on every read; the one listed property must keep the name and Boolean type of
         * value.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BooleanModel",
                "ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel",
                TransferDirection.BOTH,
                listOf(
                    ApiInterfaceProperty(
                        "value",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "a037f3387756b6be3f8167c2ea48931687585934366d3bbedabb7c34afd98ff2"
            )
    }
}
