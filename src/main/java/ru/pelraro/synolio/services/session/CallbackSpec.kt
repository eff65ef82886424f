package ru.pelraro.synolio.services.session

import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * An action uri ("scheme://authority...") that a mounted screen hands back to its session.
 */
interface CallbackSpec {
    val scheme: String
    val authority: String

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "CallbackSpec",
                "ru.pelraro.synolio.services.session.CallbackSpec",
                TransferDirection.BOTH,
                listOf(
                    ApiInterfaceProperty("scheme", ApiParameterType.Declared("String", "kotlin.String", false)),
                    ApiInterfaceProperty("authority", ApiParameterType.Declared("String", "kotlin.String", false)),
                ),
                emptyList(),
            )
    }
}
