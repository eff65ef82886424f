package ru.pelraro.synolio.services.log

import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * Lets scripts write to the host's log, by level, with a tag.
 */
interface LogService {
    fun v(tag: String, message: String)
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String)

    companion object {
        private val STRING = ApiParameterType.Declared("String", "kotlin.String", false)

        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "LogService",
                "ru.pelraro.synolio.services.log.LogService",
                TransferDirection.FROM_PLATFORM,
                emptyList(),
                listOf("v", "d", "i", "w", "e").map { ApiFunction(it, null, listOf(STRING, STRING)) },
            )

        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                PlatformLogServiceFactory.FACTORY_FUNCTION_NAME,
                ApiParameterType.SynolioType(METADATA, true),
                emptyList(),
            )
    }
}
