/*
 * Registers and unregisters a push token with the backend through the service, tagging each
 * request with the current feature flags and app version. Both methods build the same request
 * body, wrap the call in runCatching and then send at most one analytics event: an error event on
 * failure or a success event otherwise.
 */
package ru.pelraro.cloud.pushes.token.data

import app.features.FeatureFlags
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.pushes.token.data.models.Client
import ru.pelraro.cloud.pushes.token.data.models.Settings
import ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import kotlin.coroutines.coroutineContext

class PushTokenRepository(
    private val pushTokenService: PushTokenService,
    private val pushTokenAnalyticSender: PushTokenAnalyticSender,
    private val preferencesProvider: Provider<Preferences>
) {

    /**
     * Returns the runCatching result itself, since also and onSuccess hand back the same Result.
     * If the coroutine was cancelled, ensureActive throws CancellationException out of this method
     * before the error event, so a cancellation is neither reported nor returned as a failure.
     */
    suspend fun subscribeToPushToken(
        pushToken: String,
        source: String,
        platform: String = "android"
    ): Result<Unit> =
        runCatching {
            val features = FeatureFlags.getFeatures()
            // The provider is invoked on every call, so the version name is read afresh each time.
            val clientInfo = Client(version = preferencesProvider().versionName)
            val settings = Settings(client = clientInfo)
            pushTokenService.subscribe(
                PushSubscribeAndUnsubscribeRequestBody(
                    pushTags = features,
                    pushToken = pushToken,
                    platform = platform,
                    settings = settings,
                )
            )
        }.also { result ->
            result.exceptionOrNull()?.also { error ->
                coroutineContext.ensureActive()
                pushTokenAnalyticSender.sendSubscribeError(source = source, t = error)
            }
        }.onSuccess {
            pushTokenAnalyticSender.sendSubscribeSuccess(source = source)
        }

    /**
     * Mirrors subscribeToPushToken except for the service call and the unsubscribe analytics
     * events; the same cancellation rule applies.
     */
    suspend fun unsubscribeFromPushToken(
        pushToken: String,
        source: String,
        platform: String = "android"
    ): Result<Unit> =
        runCatching {
            val features = FeatureFlags.getFeatures()
            val clientInfo = Client(version = preferencesProvider().versionName)
            val settings = Settings(client = clientInfo)
            pushTokenService.unsubscribe(
                PushSubscribeAndUnsubscribeRequestBody(
                    pushTags = features,
                    pushToken = pushToken,
                    platform = platform,
                    settings = settings,
                )
            )
        }.also { result ->
            result.exceptionOrNull()?.also { error ->
                coroutineContext.ensureActive()
                pushTokenAnalyticSender.sendUnsubscribeError(source = source, t = error)
            }
        }.onSuccess {
            pushTokenAnalyticSender.sendUnsubscribeSuccess(source = source)
        }
}
