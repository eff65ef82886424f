/*
 * Mounts a feature into the runtime under mountToken, measures how long the mount took and reports
 * success or failure to the session tracker. Each outcome closes a different token. mountToken is
 * closed when the runtime reports an unsuccessful mount, and token is closed when a
 * CancellationException is caught. errorToken is closed whenever an exception reaches the error
 * branch, which logs and tracks it under errorFeature and errorPointName.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import java.util.concurrent.CancellationException

import kotlin.time.Instant

import ru.pelraro.synolio.exception.tryAsSynolioJsRuntimeException
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.session.HostSessionToken
import ru.pelraro.synolio.utils.queryString
import ru.pelraro.synolio.utils.invoke

private suspend fun mountFeature(
    synolio: Synolio,
    token: HostSessionToken,
    feature: SynolioBundle.Module.Feature,
    mountToken: HostSessionToken,
    params: Map<String, String>?,
    applySystemInsets: Boolean,
    startedAt: Instant,
    pointName: String,
    errorToken: HostSessionToken,
    errorFeature: SynolioBundle.Module.Feature,
    errorPointName: String
): Boolean {
    return runCatching {
        currentCoroutineContext().ensureActive()

        synolio.runtime().mount(
            feature.name,
            mountToken.id,
            params?.queryString,
            applySystemInsets,
        ).also { success ->
            if (success) {
                val finishedAt = synolio.clock.now()

                synolio.logRoot.d("Mounting done")
                // The duration is the difference of two clock readings. For example, starting at
                // 10.000 s and finishing at 10.250 s gives 250 ms.
                synolio.sessionInfoTracker.trackMountSuccessful(feature.name, (finishedAt - startedAt).inWholeMilliseconds)
            } else {
                mountToken.closeSession()
                synolio.logRoot.e("Error while mounting a feature ${feature.name}")
                synolio.sessionInfoTracker.trackMountErrorEvent(feature.name, "mount_failed", pointName)
            }
        }

        currentCoroutineContext().ensureActive()
    }.onFailure { exception ->
        if (exception is CancellationException) token.closeSession()

        // This rethrows when this coroutine is cancelled, which skips the error branch. A
        // CancellationException caught while the coroutine is still active closes token and then
        // falls through to the error branch as well.
        currentCoroutineContext().ensureActive()
    }.onFailure { exception ->
        errorToken.closeSession()
        val jsRuntimeException = exception.tryAsSynolioJsRuntimeException()
        synolio.logRoot.e("Error while mounting a feature. Feature: ${errorFeature.name}", jsRuntimeException)
        synolio.sessionInfoTracker.trackMountErrorEvent(errorFeature.name, errorPointName, jsRuntimeException)

        if (synolio.isDebug) {
            throw exception
        }
    }.isSuccess
}
