/*
 * Declares the service that scripts use to read window insets and the resources configuration, and
 * describes that service to the runtime manifest. METADATA lists both interface methods under
 * their own names, each returning the metadata of its result type. FACTORY_METADATA describes the
 * ObtainContextService factory, whose return type is that interface metadata.
 */
package ru.pelraro.synolio.services.context

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.services.context.resources.ResourcesConfig

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = true
)
interface ContextService {

    @Throws(InterruptedException::class)
    fun getWindowInsets(): WindowInsets

    @Throws(InterruptedException::class)
    fun getResourcesConfig(): ResourcesConfig

    companion object {
        /**
         * Because this is a getter, every access builds a new metadata object. Its name matches
         * PlatformContextServiceFactory.FACTORY_FUNCTION_NAME, the function registered on the
         * engine.
         */
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainContextService",
                ApiParameterType.SynolioType(METADATA, false),
                emptyList(),
                "837611e240b510dfce99c4a5d862eaeb7f69582faa4f86ab51839cba4b902491"
            )

        /**
         * Also rebuilt on each access. It declares no properties, and neither function takes
         * parameters.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ContextService",
                "ru.pelraro.synolio.services.context.ContextService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "getWindowInsets",
                        ApiParameterType.SynolioType(WindowInsets.METADATA, false),
                        emptyList()
                    ),
                    ApiFunction(
                        "getResourcesConfig",
                        ApiParameterType.SynolioType(ResourcesConfig.METADATA, false),
                        emptyList()
                    )
                ),
                "910d06d8c68af4e741a22e6b57f91a432988a9e4df17816b9398d1e87475de3b"
            )
    }
}
