package ru.pelraro.synolio.services.session

import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.runtime.Animation

/**
 * How a script mounts a screen: the callbacks it handles and the animation it is shown with.
 */
interface MountParams {
    val callbacks: Array<CallbackSpec>
    val animation: Animation?

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "MountParams",
                "ru.pelraro.synolio.services.session.MountParams",
                TransferDirection.FROM_JS,
                listOf(
                    ApiInterfaceProperty(
                        "callbacks",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(CallbackSpec.METADATA, false)),
                        ),
                    ),
                    ApiInterfaceProperty(
                        "animation",
                        ApiParameterType.Declared("Animation", "ru.pelraro.synolio.runtime.Animation", true),
                    ),
                ),
                emptyList(),
            )
    }
}
