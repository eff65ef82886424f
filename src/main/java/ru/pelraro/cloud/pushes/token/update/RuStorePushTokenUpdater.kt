/*
 * Keeps the backend push subscription in step with the device's RuStore push token. The token-less
 * update path checks the remote config and user authorization, initializes the RuStore client,
 * checks push availability and fetches a token. It then hands that token to the token-taking path,
 * which under a mutex compares it with the stored token, subscribes the new one and only then
 * unsubscribes the old. Deletion unsubscribes the stored token and, when the config allows and
 * initialization succeeds, deletes the token in the client. The Async methods run these paths on
 * the application scope and drop their results.
 */
package ru.pelraro.cloud.pushes.token.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer
import ru.pelraro.cloud.pushes.rustore.RuStoreAvailability
import ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser
import ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber
import ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushTokenUpdater(
    pushTokenStorage: RuStorePushTokenStorage,
    pushSubscriber: RuStorePushSubscriber,
    pushUnsubscriber: RuStorePushUnsubscriber,
    pushClientWrapper: RuStorePushClientWrapper,
    pushInitializer: RuStorePushInitializer,
    configParser: RuStorePushConfigParser,
    preferencesProvider: Provider<Preferences>,
    remoteParamsProvider: Provider<RemoteParams>,
    applicationScope: CoroutineScope,
) {
    /**
     * Outcome of an update: NoNeedUpdate marks skipped cases such as a disabled config or an
     * unchanged token, while Failure marks an empty token and errors; each carries a short reason
     * code.
     */
    sealed class PushTokenUpdateResult {
        data object Success : PushTokenUpdateResult()
        data class NoNeedUpdate(val reason: String) : PushTokenUpdateResult()
        data class Failure(val reason: String) : PushTokenUpdateResult()
    }

    private val tokenStorage = pushTokenStorage
    private val subscriber = pushSubscriber
    private val unsubscriber = pushUnsubscriber
    private val clientWrapper = pushClientWrapper
    private val initializer = pushInitializer
    private val configParser = configParser
    private val preferencesProvider = preferencesProvider
    private val remoteParamsProvider = remoteParamsProvider
    private val applicationScope = applicationScope

    /**
     * Serializes the compare, subscribe and unsubscribe steps of the token-taking update, so two
     * concurrent calls cannot both act on the same stored token.
     */
    private val updateMutex = Mutex()

    /**
     * A config counts as valid only when enabled and its projectId has non-whitespace text;
     * enabled with a projectId of only spaces gives false.
     */
    private fun isConfigValid(rawConfig: String): Boolean {
        val config = configParser.parse(rawConfig)
        return config.enabled && config.projectId.isNotBlank()
    }

    private fun isRemoteConfigValid(): Boolean {
        val rawConfig = remoteParamsProvider().getRuStorePushConfig()
        return isConfigValid(rawConfig)
    }

    /**
     * Returns at once when no token is stored. The backend unsubscribe happens before any config
     * check, so it runs even when pushes are disabled; the client token is deleted only when the
     * config is valid and initialization succeeds. Runs outside updateMutex.
     */
    internal suspend fun deletePushToken(source: String) {
        val oldToken = tokenStorage.getPushToken() ?: return
        unsubscriber.unsubscribeFromPushesByPushToken(source, oldToken)
        val rawConfig = remoteParamsProvider().getRuStorePushConfig()
        if (!isConfigValid(rawConfig)) return
        val initialized = initializer.initializeAndAwait(rawConfig)
        if (!initialized) return
        clientWrapper.deleteToken(source)
    }

    fun deletePushTokenAsync(source: String) {
        applicationScope.launch {
            deletePushToken(source)
        }
    }

    internal suspend fun updatePushTokenIfNeed(source: String, newPushToken: String): PushTokenUpdateResult =
        updateMutex.withLock {
            // Config and authorization are checked again here because this overload can be called
            // directly with a token, not only from the token-less path.
            if (!isRemoteConfigValid()) {
                return PushTokenUpdateResult.NoNeedUpdate("rustore_push_disabled")
            }
            if (!preferencesProvider().isUserAuthorized()) {
                return PushTokenUpdateResult.NoNeedUpdate("user_not_authorized")
            }
            if (newPushToken.isBlank()) {
                return PushTokenUpdateResult.Failure("empty_token")
            }
            val storedToken = tokenStorage.getPushToken()
            if (storedToken == newPushToken) {
                return PushTokenUpdateResult.NoNeedUpdate("token_not_changed")
            }
            val oldToken = tokenStorage.getPushToken()

            val subscribeResult = subscriber.subscribeToPushes(newPushToken, source)
            val result = subscribeResult.fold(
                onSuccess = {
                    CloudLogger.cLogD(TAG) { buildUpdatedLogMessage(source) }
                    PushTokenUpdateResult.Success
                },
                onFailure = { error ->
                    CloudLogger.cLogE(error, TAG) { buildFailureLogMessage() }
                    PushTokenUpdateResult.Failure("subscribe_error")
                }
            )
            // The old token is unsubscribed only after the new one subscribes, so a failed
            // subscription leaves the previous token registered.
            if (result is PushTokenUpdateResult.Success && oldToken != null) {
                unsubscriber.unsubscribeFromPushesByPushToken(source, oldToken)
            }
            return result
        }

    /**
     * Must not run inside updateMutex: it calls the locking overload, and Mutex is not reentrant,
     * so holding the lock here would suspend forever.
     */
    internal suspend fun updatePushTokenIfNeed(source: String): PushTokenUpdateResult {
        val rawConfig = remoteParamsProvider().getRuStorePushConfig()
        if (!isConfigValid(rawConfig)) {
            return PushTokenUpdateResult.NoNeedUpdate("rustore_push_disabled")
        }
        if (!preferencesProvider().isUserAuthorized()) {
            return PushTokenUpdateResult.NoNeedUpdate("user_not_authorized")
        }
        val initialized = initializer.initializeAndAwait(rawConfig)
        if (!initialized) {
            return PushTokenUpdateResult.Failure("rustore_initialization_failed")
        }
        // Only Available lets the update go on; Unavailable counts as a skip and Error as a
        // failure.
        when (clientWrapper.checkPushAvailability(source)) {
            RuStoreAvailability.Available -> Unit
            is RuStoreAvailability.Unavailable -> return PushTokenUpdateResult.NoNeedUpdate("rustore_push_unavailable")
            is RuStoreAvailability.Error -> return PushTokenUpdateResult.Failure("availability_check_error")
        }
        val tokenResult = clientWrapper.getToken(source)
        if (tokenResult.isFailure) {
            return PushTokenUpdateResult.Failure("rustore_error")
        }
        // getOrThrow cannot throw here because a failed result has already returned above.
        val token = tokenResult.getOrThrow()
        return updatePushTokenIfNeed(source, token)
    }

    /**
     * Fire-and-forget: the result is discarded, so callers learn nothing of skips or failures.
     */
    fun updatePushTokenIfNeedAsync(source: String) {
        applicationScope.launch {
            updatePushTokenIfNeed(source)
        }
    }

    fun updatePushTokenIfNeedAsync(source: String, newPushToken: String) {
        applicationScope.launch {
            updatePushTokenIfNeed(source, newPushToken)
        }
    }

    private companion object {
        private const val TAG = "RuStorePushTokenUpdater"

        private fun buildUpdatedLogMessage(source: String) = "RuStore push token updated from $source"

        private fun buildFailureLogMessage() = "RuStore push token update failed"
    }
}
