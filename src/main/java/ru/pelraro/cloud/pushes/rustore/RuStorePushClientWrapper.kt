/*
 * Wraps the RuStore push client's availability check, token fetch and token deletion, awaiting
 * each call inside runCatching and turning the outcome into a result value plus log and reporter
 * calls tagged with the caller's source. On failure, each method first checks that the coroutine
 * is still active, so cancellation propagates instead of being logged or reported as an error. A
 * completed availability check goes through mapAvailability.
 */
package ru.pelraro.cloud.pushes.rustore

import availability.AvailabilityResult
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import pushclient.PushClient
import ru.rustore.sdk.core.util.await
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushClientWrapper {
    /**
     * A completed check becomes Available or Unavailable, while an exception thrown by the SDK
     * call or its await is caught, logged, reported and returned as Error.
     */
    suspend fun checkPushAvailability(source: String): RuStoreAvailability =
        runCatching { PushClient.checkPushAvailability().await() }
            // A cancelled coroutine must not be reported as an ordinary failure
            .onFailure { coroutineContext.ensureActive() }
            .map { availability -> mapAvailability(availability, source) }
            .getOrElse { error ->
                CloudLogger.cLogE(error, "RuStorePush") { "RuStore Push availability check failed" }
                RuStorePushReporter.reportAvailabilityError(source, error)
                RuStoreAvailability.Error(error)
            }

    /**
     * onSuccess and onFailure return the same Result, so callers receive the token or the original
     * exception unchanged.
     */
    suspend fun getToken(source: String): Result<String> =
        runCatching { PushClient.getToken().await() }
            .onFailure { coroutineContext.ensureActive() }
            .onSuccess { RuStorePushReporter.reportGetTokenSuccess(source) }
            .onFailure { error ->
                CloudLogger.cLogE(error, "RuStorePush") { "RuStore push token request failed for $source" }
                RuStorePushReporter.reportGetTokenError(source, error)
            }

    suspend fun deleteToken(source: String): Result<Unit> =
        runCatching { PushClient.deleteToken().await() }
            .onFailure { coroutineContext.ensureActive() }
            .onSuccess { RuStorePushReporter.reportDeleteTokenSuccess(source) }
            .onFailure { error ->
                CloudLogger.cLogE(error, "RuStorePush") { "RuStore push token deletion failed for $source" }
                RuStorePushReporter.reportDeleteTokenError(source, error)
            }

    /**
     * An SDK Failure answer is logged only as a warning, while exceptions from the call itself
     * become Error in checkPushAvailability.
     */
    private fun mapAvailability(
        result: AvailabilityResult,
        source: String,
    ): RuStoreAvailability = when (result) {
        AvailabilityResult.Supported -> {
            RuStorePushReporter.reportAvailable(source)
            RuStoreAvailability.Available
        }
        is AvailabilityResult.Failure -> {
            CloudLogger.warn(result.throwable, "RuStorePush") { "RuStore Push is unavailable" }
            RuStorePushReporter.reportUnavailable(source, result.throwable)
            RuStoreAvailability.Unavailable(result.throwable)
        }
    }

    private companion object
}
