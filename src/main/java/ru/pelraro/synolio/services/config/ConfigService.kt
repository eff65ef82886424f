/*
 * Declares the configuration lookups the platform offers to scripts, plus manifest metadata
 * describing them. Each getter takes a key and a fallback value, and long values travel as strings
 * in both directions. METADATA lists the four functions with their Kotlin return and parameter
 * types in declaration order. FACTORY_METADATA describes the script-side factory
 * ObtainConfigService, whose return type is this interface. Both are property getters, so every
 * access builds fresh objects.
 */
package ru.pelraro.synolio.services.config

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = true
)
interface ConfigService {
    fun getIntOrDefault(key: String, defaultVal: Int): Int
    /**
     * Takes and returns String rather than Long, so a long is passed as its decimal text, and the
     * metadata below declares it the same way.
     */
    fun getLongOrDefault(key: String, defaultVal: String): String
    /**
     * Lets Java callers catch InterruptedException from this call, which the Kotlin signature
     * alone would not declare.
     */
    @Throws(InterruptedException::class)
    fun getBoolOrDefault(key: String, defaultVal: Boolean): Boolean
    fun getStringOrDefault(key: String, defaultVal: String): String

    companion object {
        /**
         * The factory name here matches PlatformConfigServiceFactory.FACTORY_FUNCTION_NAME, the
         * name under which the factory is bound in the runtime.
         */
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainConfigService",
                ApiParameterType.SynolioType(METADATA, false),
                emptyList(),
                "a7222a04ccec2aeb258739328a31760f479d5aa25759d4814ec37087a8bf59a0"
            )

        /**
         * Each ApiFunction entry mirrors one interface member, giving its name, its return type
         * and its parameter types in order, so keep them in step when the interface changes.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ConfigService",
                "ru.pelraro.synolio.services.config.ConfigService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "getIntOrDefault",
                        ApiParameterType.Declared("Int", "kotlin.Int", false),
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("Int", "kotlin.Int", false)
                        )
                    ),
                    ApiFunction(
                        "getLongOrDefault",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "getBoolOrDefault",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("Boolean", "kotlin.Boolean", false)
                        )
                    ),
                    ApiFunction(
                        "getStringOrDefault",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    )
                ),
                "92132344f2465207b715fd4c59440f68fdb89845e666ff7cb9a4313436621f7e"
            )
    }
}
