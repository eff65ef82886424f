package ru.pelraro.synolio.analytics

import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * Tracks mounts and errors of the modules of a session; scripts reach it through
 * SessionTrackerService.
 */
interface SessionInfoTracker {
    fun trackJSRuntimeErrorEvent(moduleName: String, cause: String)

    fun trackNativeRuntimeError(moduleName: String, cause: String = AnalyticsEvent.Value.UNKNOWN)

    fun trackMountErrorEvent(moduleName: String, cause: String, mountPointName: String)

    fun trackMountErrorEvent(moduleName: String, mountPointName: String, cause: Throwable)

    fun trackMountSuccessful(moduleName: String, duration: Long)

    fun trackSuccessfulMountEvent(moduleName: String)

    companion object {
        private val STRING = ApiParameterType.Declared("String", "kotlin.String", false)

        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "SessionInfoTracker",
                "ru.pelraro.synolio.analytics.SessionInfoTracker",
                TransferDirection.FROM_PLATFORM,
                emptyList(),
                listOf(
                    ApiFunction("trackJSRuntimeErrorEvent", null, listOf(STRING, STRING)),
                    ApiFunction("trackNativeRuntimeError", null, listOf(STRING, STRING)),
                    ApiFunction("trackMountErrorEvent", null, listOf(STRING, STRING, STRING)),
                    ApiFunction("trackSuccessfulMountEvent", null, listOf(STRING)),
                ),
            )
    }
}

/**
 * The runtime's own side of the tracker: session reports and errors of native services.
 */
interface PlatformSessionInfoTracker : SessionInfoTracker {
    fun sendCurrentSessionInfo()

    fun sendPrevSessionInfoEvent()

    fun setCurrentSessionBundleVersion(version: String)

    fun setCurrentSessionFrameworkVersion(version: String)

    fun trackServiceError(serviceName: String, functionName: String?, cause: Throwable?)

    fun trackUnhandledException(cause: Throwable)
}
