/*
 * Runs a bundle's main script on the platform runtime, then marks it loaded and active and reports
 * analytics. Script failures are caught, logged and reported as a failed load without making the
 * result false; false means an error escaped that handling.
 */
package ru.pelraro.synolio.runtime

import kotlin.coroutines.coroutineContext

import kotlinx.atomicfu.updateAndGet
import kotlinx.coroutines.ensureActive

import ru.pelraro.synolio.exception.SynolioException
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.utils.invoke

internal suspend fun Synolio.runMainBundle(bundle: SynolioBundle): Boolean {
    return runCatching {
        coroutineContext.ensureActive()
        val platformRuntime = runtime()
        logRoot.i("Script loaded. Executing...")
        runCatching {
            coroutineContext.ensureActive()
            // EMPTY becomes a failure, so it is reported as a failed load instead of being run.
            if (bundle == SynolioBundle.EMPTY) {
                throw SynolioException("Synolio Bundle is not loaded")
            }
            // Only the first core entry is executed; an empty core list throws here and is
            // reported like a script error.
            platformRuntime.executeScript(bundle.core.first().content.readText())
            coroutineContext.ensureActive()
        }.onFailure {
            // a failure caused by cancellation is rethrown here
            coroutineContext.ensureActive()
        }.onSuccess {
            logRoot.i("Executing main script done. Bundle: ${bundle.info}")
            jsScriptLoaded.updateAndGet { true }
            val bundleVersion = bundle.info.bundleVersion
            additionalAnalyticsParamsProvider.value.addParam("bundle_version", bundleVersion)
            sessionInfoTracker.setCurrentSessionBundleVersion(bundleVersion)
            sessionInfoTracker.sendCurrentSessionInfo()
            analytics().report("synolio_bundle_accepted", emptyMap())
            _activeBundle.value = bundle.info
        }.onFailure {
            logRoot.e(it.stackTraceToString())
            analytics().report("synolio_bundle_load_failed", mapOf("cause" to it.toString()))
        }
        coroutineContext.ensureActive()
    }.onFailure {
        // Errors from runtime() or the success handlers land here; cancellation escapes first
        // instead of being logged.
        coroutineContext.ensureActive()
        logRoot.e(it.stackTraceToString())
        trackJsRuntimeError(it)
        // Debug builds rethrow; others return false.
        if (isDebug) {
            throw it
        }
    }.isSuccess
}
