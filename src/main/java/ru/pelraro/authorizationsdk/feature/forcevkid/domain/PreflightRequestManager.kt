/*
 * Runs the token-exchange preflight on the given scope so that concurrent callers share one
 * in-flight request. preflight holds the mutex only to check or replace the stored Deferred, and
 * it awaits outside the lock. preflightInternal fetches the silent token and client id, calls the
 * repository and pairs the result with the token.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.domain

import jalsavel.JalsaVelInteractor
import auth.model.PreflightResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.util.log.InternalLogger

internal class PreflightRequestManager(
    private val silentProvider: JalsaVelInteractor,
    private val repository: ForceVkIdRepository,
    private val scope: CoroutineScope,
    baseLogger: InternalLogger,
) {
    private val logger = baseLogger.createLogger("PreflightRequestManager")
    private val mutex = Mutex()
    private var preflightRequest: Deferred<PreflightData?>? = null

    private fun preflightInternal() = scope.async {
        // Without a silent token the result is null and the repository is never contacted.
        val jalsaVel = silentProvider.getSilentToken() ?: return@async null
        val clientId = silentProvider.getClientId()
        val preflightResult =
            repository.exchangeToken(jalsaVel.token, jalsaVel.uuid, clientId)
        PreflightData(preflightResult, jalsaVel.token)
    }

    // Concurrent callers share the request that is still running.
    suspend fun preflight(): PreflightData? {
        logger.i("Attempting to request preflight...")
        mutex.withLock {
            // A null, completed or cancelled request is never reused. For example, A starts a
            // request, and B, arriving mid-flight, awaits that same one. C, arriving after it
            // finishes, starts a fresh exchange.
            if (preflightRequest?.isActive != true) {
                logger.i("Starting new preflight request...")
                preflightRequest = preflightInternal()
            }
        }
        return preflightRequest!!.await()
    }

    data class PreflightData(val result: PreflightResult, val silentToken: String)
}
