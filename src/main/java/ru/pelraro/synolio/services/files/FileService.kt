/*
 * Declares a platform file-picking service that the script side obtains through a factory taking a
 * session id. It also declares metadata describing both that factory and the interface. selectFile
 * reports its outcome through callbacks instead of a return value. The metadata encodes this as a
 * function with a null return type and two function-typed parameters.
 */
package ru.pelraro.synolio.services.files

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.FactoryParameter
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * needsFactory is true with one String parameter, sessionId; FACTORY_METADATA mirrors this with a
 * one-element String parameter list.
 */
@SynolioApi(
    apiFunctions = [],
    factoryFunction = FactoryFunction(name = "", parameters = [FactoryParameter(name = "sessionId", type = String::class)]),
    needsFactory = true,
    direction = TransferDirection.FROM_PLATFORM
)
interface FileService {
    // Takes a type code and two callbacks: onSuccess receives a FileDescriptor, and onFailure
    // receives a SelectionFailureReason.
    fun selectFile(type: Int, onSuccess: (FileDescriptor) -> Unit, onFailure: (SelectionFailureReason) -> Unit)

    companion object {
        // Describes the factory named ObtainFileService, which returns a non-nullable FileService
        // built from METADATA below.
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainFileService",
                ApiParameterType.SynolioType(METADATA, false),
                listOf(ApiParameterType.Declared("String", "kotlin.String", false)),
                "0921801968f92413d3ace50fe3305afd3edeff2098e4f773e72e4c19b17ea9b8"
            )

        // Rebuilt on every access. Parameter order must match selectFile's signature: the Int
        // first, then onSuccess, then onFailure.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "FileService",
                "ru.pelraro.synolio.services.files.FileService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "selectFile",
                        null,
                        listOf(
                            ApiParameterType.Declared("Int", "kotlin.Int", false),
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(FileDescriptor.METADATA, false),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                isNullable = false
                            ),
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(SelectionFailureReason.METADATA, false),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                isNullable = false
                            )
                        )
                    )
                ),
                "fe268d09d385ddc4d408f6e9fb523527c8c9b5deb736cfafed744ccad99dbaca"
            )
    }
}
