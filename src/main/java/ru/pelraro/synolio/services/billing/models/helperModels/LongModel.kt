/*
 * Describes a model that carries a long number as text and can move in both directions, with no
 * functions or factory. METADATA declares value as kotlin.String to match, so both sides exchange
 * a string.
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
interface LongModel {
    /**
     * Text, not Long: LongModel(Long) stores toString(), so 1234567890123L arrives as
     * "1234567890123".
     */
    val value: String

    companion object {
        /**
         * A getter, so new metadata is built on each access.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "LongModel",
                "ru.pelraro.synolio.services.billing.models.helperModels.LongModel",
                TransferDirection.BOTH,
                listOf(
                    ApiInterfaceProperty(
                        "value",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "78e393a62f5f4f2f7b8af77726103afe79ab4e3f8b634eca11b75e0633e89a42"
            )
    }
}
