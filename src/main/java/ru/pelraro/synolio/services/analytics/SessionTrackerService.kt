/*
 * Declares the platform-side service that scripts obtain through ObtainSessionTrackerService. Its
 * companion supplies the manifest descriptions that PlatformSessionTrackerServiceFactory records.
 * METADATA lists one script function, getSessionInfoTracker, whose return type refers to
 * SessionInfoTracker.METADATA. FACTORY_METADATA describes the parameterless factory function,
 * whose return type refers to METADATA.
 */
package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.analytics.SessionInfoTracker
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * Provides [SessionInfoTracker].
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    needsFactory = true,
    factoryFunction = FactoryFunction(
        name = "",
        parameters = []
    )
)
interface SessionTrackerService {

    companion object {

        /**
         * A custom getter, so every read builds a new ApiInterfaceMetadata instead of returning a
         * cached one.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                shortName = "SessionTrackerService",
                qualifiedName = "ru.pelraro.synolio.services.analytics.SessionTrackerService",
                direction = TransferDirection.FROM_PLATFORM,
                properties = emptyList(),
                functions = listOf(
                    ApiFunction(
                        name = "getSessionInfoTracker",
                        returnType = ApiParameterType.SynolioType(
                            SessionInfoTracker.METADATA,
                            true
                        ),
                        parameters = emptyList()
                    )
                ),
                fingerprint = "de3621644ca97391e39ab6b06a7ae1fed8001837b6307c21026a9a617d3aadd0"
            )

        /**
         * Also rebuilt on each read, and each read in turn builds a fresh METADATA. It passes
         * false as the SynolioType flag, where the function entry above passes true.
         */
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                name = "ObtainSessionTrackerService",
                returnType = ApiParameterType.SynolioType(
                    METADATA,
                    false
                ),
                parameters = emptyList(),
                fingerprint = "3e7c79a22b0af3290462346804642a65412223fd2e9d150188e6c9cb63ccfde9"
            )

    }

    /**
     * Scripts reach this property through getSessionInfoTracker, as METADATA and
     * V8SessionTrackerService map it. A null value reaches the script as null.
     */
    val sessionInfoTracker: SessionInfoTracker?

}
