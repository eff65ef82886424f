package ru.pelraro.synolio.utils

import java.util.concurrent.CancellationException
import ru.pelraro.synolio.analytics.SessionInfoTracker

// Runs the action and reports any failure except cancellation to the tracker before rethrowing it.
internal fun <T> ExecuteWithAnalytics(
    sessionInfoTracker: () -> SessionInfoTracker?,
    moduleName: String?,
    action: () -> T
): T {
    // Catches every Throwable, errors included, so each failure reaches the tracker before it is
    // rethrown.
    val result = try {
        Result.success(action())
    } catch (e: Throwable) {
        Result.failure(e)
    }
    val exception = result.exceptionOrNull()
    if (exception != null && exception !is CancellationException) {
        sessionInfoTracker()?.trackNativeRuntimeError(
            moduleName
                ?: "unknown_module_id",
            exception.toString()
        )
    }
    // Returns the value or rethrows the original exception unchanged, cancellation included.
    return result.getOrThrow()
}
