/*
 * Runs an action and, if it throws, reports the failure to the session tracker before rethrowing
 * the same exception.
 */
package ru.pelraro.synolio.runtime.utils

import kotlinx.coroutines.runBlocking
import ru.pelraro.synolio.analytics.SessionInfoTracker

internal object SessionTrackerUtils {
    @Throws(InterruptedException::class)
    internal fun <T> executeWithAnalytics(
        sessionInfoTracker: SessionInfoTracker?,
        moduleName: String?,
        action: () -> T
    ): T {
        val result = runCatching {
            action()
        }
        if (result.isFailure) {
            runBlocking {
                // A null module name is reported as unknown_module, and a null tracker skips
                // reporting.
                sessionInfoTracker?.trackNativeRuntimeError(moduleName ?: "unknown_module")
            }
        }
        return result.getOrThrow()
    }
}
