/*
 * Declares the platform-to-script interface that says why a file selection failed. Its companion
 * builds manifest metadata that lists no properties and two zero-argument functions, isCancelled
 * returning Boolean and getMessage returning String, both non-null.
 */
package ru.pelraro.synolio.services.files

import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(direction = TransferDirection.FROM_PLATFORM)
interface SelectionFailureReason {

    val isCancelled: Boolean
    val message: String

    companion object {
        /**
         * A getter, so every access builds a new metadata object. The function names follow the
         * JVM getters of the two properties: message appears as getMessage, while the Boolean
         * keeps its is-prefixed name.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "SelectionFailureReason",
                "ru.pelraro.synolio.services.files.SelectionFailureReason",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "isCancelled",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        emptyList(),
                    ),
                    ApiFunction(
                        "getMessage",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        emptyList(),
                    ),
                ),
                "c99f93f29080694531cabc7fa42f3cf60bd871b1fecc845048e92a2f5f877a2c",
            )
    }

}
