/*
 * Describes a read-only string-array model that moves only from the platform side, with no API
 * functions and no factory. The annotation and the companion's METADATA state the same shape
 * twice, so a change to the type of value, the direction or the names must be made in both places.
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
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface ArrayOfStringsModel {
    val value: Array<String>

    companion object {
        // A getter, so each access builds a fresh ApiInterfaceMetadata instead of returning a
        // cached one; its single property describes value as an Array whose element type is
        // String.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ArrayOfStringsModel",
                "ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "value",
                        ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            false,
                            listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                        ),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "bee4c4d9fe5cf3a0f551a8679bf0fe9e56cd3754dc0a7cf9d5ec2e9cbda7efd4"
            )
    }
}
