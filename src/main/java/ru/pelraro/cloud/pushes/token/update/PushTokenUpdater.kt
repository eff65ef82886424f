/*
 * Keeps the device's push token subscribed on the server for an authorized user and reports every
 * outcome that reaches the reporting step. Both public entry points hold one mutex, check
 * authorization, and pass a token, either given by the caller or fetched from Firebase, to
 * updatePushTokenIfOldExpired. That method does nothing when storage already holds the same token
 * as valid. Otherwise it may unsubscribe the previously stored token, then subscribes the new one
 * and saves it only if the subscription succeeds. The async variant launches the fetching path in
 * the injected application scope.
 */
package ru.pelraro.cloud.pushes.token.update

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushSubscriber
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class PushTokenUpdater(
    private val pushUnsubscriber: PushUnsubscriber,
    private val pushSubscriber: PushSubscriber,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val pushTokenStorage: PushTokenStorage,
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper,
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Serializes whole update runs, so two callers cannot interleave unsubscribe, subscribe and
     * save on the same storage.
     */
    private val mutex = Mutex()

    /**
     * The status string and the optional reason become the parameters of the report packet; only
     * Success leaves reason null.
     */
    sealed class UpdateResult {
        abstract val status: String
        open val reason: String? = null

        data class Failure(override val reason: String) : UpdateResult() {
            override val status: String = "failure"
        }

        data class NoNeedUpdate(override val reason: String) : UpdateResult() {
            override val status: String = "no_need_update"
        }

        data object Success : UpdateResult() {
            override val status: String = "success"
        }
    }

    private fun reportResult(result: UpdateResult, source: String) {
        CloudLogger.logDebug {
            "Push token update result from $source: $result"
        }
        ReportDsl.namedWithParams(
            name = "push_token_update",
            params = buildMap<String, String> {
                put("status", result.status)
                put("source", source)
                // The reason key is left out of the packet when reason is null, which here is only
                // for Success.
                result.reason?.let { put("reason", it) }
            }
        ).reportPacket()
    }

    private suspend fun unsubscribeFromOldPushTokenIfItIsChanged(newToken: String, source: String) {
        val oldPushToken = pushTokenStorage.getPushToken()
        // Unsubscribes only when the remote flag is on, a stored token exists, and it differs from
        // the new one; for example, stored "A" and new "B" unsubscribes "A", while stored "A" and
        // new "A" does nothing.
        if (!remoteParamsProvider.invoke().isUnsubscribeFromOldPushTokenEnabled()
            || oldPushToken == null
            || newToken == oldPushToken
        ) {
            CloudLogger.logDebug { "No need to unsubscribe from old push token" }
            return
        }
        CloudLogger.logDebug { "Unsubscribe from old push token because it is different from new one" }
        pushUnsubscriber.unsubscribeFromPushesByPushToken(
            source = source, pushToken = oldPushToken
        )
    }

    private suspend fun updatePushTokenIfOldExpired(
        source: String,
        token: String
    ): UpdateResult =
        withContext(ioDispatcher) {
            // When the stored valid token equals the incoming one, the server is not contacted and
            // nothing is saved.
            if (pushTokenStorage.getValidPushToken() == token) {
                return@withContext UpdateResult.NoNeedUpdate(reason = "old_push_token_is_not_expired")
            }

            // Runs before savePushToken, so storage still returns the old token for the
            // unsubscribe comparison.
            unsubscribeFromOldPushTokenIfItIsChanged(token, source)

            val result = pushSubscriber.subscribeToPushes(token, source)
            if (result.isSuccess) {
                // Saving only on success keeps storage from holding a token the server did not
                // accept.
                pushTokenStorage.savePushToken(token)
            }
            result.exceptionOrNull()?.let {
                CloudLogger.cLogE(it) { "PushTokenUpdater update push token failure" }
            }
            if (result.isSuccess) UpdateResult.Success else UpdateResult.Failure(reason = "subscribe_error")
        }

    /**
     * @param newPushToken If the token is already available, then you should use this parameter to avoid unnecessary request to get token
     */
    suspend fun updatePushTokenIfNeed(
        source: String,
        newPushToken: String
    ): UpdateResult {
        // An unauthorized user is returned without being reported
        val result = mutex.withLock {
            // The early return leaves the whole function from inside withLock; the lock is still
            // released because withLock unlocks in a finally block.
            if (!preferencesProvider.invoke().isAuthorized()) {
                return UpdateResult.NoNeedUpdate(reason = "user_not_authorized")
            }
            updatePushTokenIfOldExpired(source, newPushToken)
        }
        return result.also {
            reportResult(result, source)
        }
    }

    suspend fun updatePushTokenIfNeed(
        source: String,
    ): UpdateResult {
        val mutexResult = mutex.withLock {
            // Unlike the overload above, the unauthorized result here is reported.
            return@withLock if (!preferencesProvider.invoke().isAuthorized()) {
                UpdateResult.NoNeedUpdate(reason = "user_not_authorized")
            } else {
                // Any failure from getToken becomes null and is reported as firebase_error without
                // being logged here.
                val token = firebaseMessagingWrapper.getToken(source).getOrNull()
                if (token == null) {
                    UpdateResult.Failure(reason = "firebase_error")
                } else {
                    updatePushTokenIfOldExpired(source, token)
                }
            }
        }
        // Reporting runs after the lock is released, so it does not hold up other waiting updates.
        reportResult(mutexResult, source)
        return mutexResult
    }

    /**
     * Асинхронно запускает обновление токена в скоупе, переданном в конструктор PushTokenUpdater (в applicationScope)
     */
    fun updatePushTokenIfNeedAsync(source: String) {
        // Nothing waits for the returned result, but updatePushTokenIfNeed still reports it.
        applicationScope.launch {
            updatePushTokenIfNeed(source)
        }
    }

    companion object
}
