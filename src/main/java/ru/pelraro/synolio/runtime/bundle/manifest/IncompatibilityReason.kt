package ru.pelraro.synolio.runtime.bundle.manifest

import kotlin.text.trimMargin

import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * Описывает причину, вызвавшую ошибку совместимости при проверке метаданных.
 */
public sealed interface IncompatibilityReason {

    /**
     * Сигнализирует о том, что в метаданных аддона недоставет API-класса платформы.
     */
    public data class MissingApiInterface internal constructor(
        internal val api: ApiInterfaceMetadata,
    ) : IncompatibilityReason {

        /**
         * Prints only the qualified name instead of the whole metadata, so the message stays one
         * short line.
         */
        override fun toString(): String = "MissingApiInterface(api=${api.qualifiedName})"
    }

    /**
     * Сигнализирует о том что сигнатуры API-классов несовместимы.
     */
    public data class InvalidApiInterfaceLayout internal constructor(
        internal val platformApi: ApiInterfaceMetadata,
        internal val bundleApi: ApiInterfaceMetadata,
    ) : IncompatibilityReason

    /**
     * Сигнализирует о том что у API-класса с одинаковым именем указаны разные [TransferDirection].
     */
    public data class IncompatibleApiDirection internal constructor(
        internal val platformApi: ApiInterfaceMetadata,
        internal val bundleApi: ApiInterfaceMetadata,
    ) : IncompatibilityReason {

        /**
         * trimMargin strips the leading whitespace up to each "|", leaving a multi-line message
         * that shows both names and both directions side by side.
         */
        override fun toString(): String = """
                |IncompatibleApiDirection(
                |   platformClass=${platformApi.qualifiedName},
                |   platformClassDirection=${platformApi.direction},
                |   bundleClass=${bundleApi.qualifiedName},
                |   bundleClassDirection=${bundleApi.direction}
                |)
            """.trimMargin()
    }

    /**
     * Сигнализирует о том что в метаданных аддона отсутсвует фабричная функция.
     */
    public data class MissingFactoryFunction internal constructor(
        internal val function: FactoryFunctionMetadata,
    ) : IncompatibilityReason {

        /**
         * Prints only the function name instead of its full metadata.
         */
        override fun toString(): String = "MissingFactoryFunction(function=${function.name})"
    }

    /**
     * Сигнализирует о том что сигнатуры фабричных функций отличаются.
     */
    public data class InvalidFactoryFunctionSignature internal constructor(
        internal val platformFunction: FactoryFunctionMetadata,
        internal val bundleFunction: FactoryFunctionMetadata,
    ) : IncompatibilityReason
}
