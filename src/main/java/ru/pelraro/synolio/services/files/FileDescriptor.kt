/*
 * Describes a file chosen on the platform side. It is exposed through three no-argument getters
 * rather than properties, so METADATA has an empty property list and lists getUri, getName and
 * getSize as functions returning String, String and Int. The direction is FROM_PLATFORM and no
 * factory is needed. METADATA is rebuilt on each access, so edits to the interface must be
 * mirrored there by hand.
 */
package ru.pelraro.synolio.services.files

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
)
interface FileDescriptor {
    fun getUri(): String
    fun getName(): String
    /**
     * The size is an Int; FileDescriptorDTO narrows its stored Long to produce it.
     */
    fun getSize(): Int

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "FileDescriptor",
                "ru.pelraro.synolio.services.files.FileDescriptor",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction("getUri", ApiParameterType.Declared("String", "kotlin.String", false), emptyList()),
                    ApiFunction("getName", ApiParameterType.Declared("String", "kotlin.String", false), emptyList()),
                    ApiFunction("getSize", ApiParameterType.Declared("Int", "kotlin.Int", false), emptyList())
                ),
                "08fbdbd92a525936b42428acee998fb29afa5d3113249d9ad7c8ee1a5f9edcd0"
            )
    }
}
