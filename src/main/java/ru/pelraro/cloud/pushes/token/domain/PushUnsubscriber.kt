/*
 * Unregisters the stored push token from the backend and then clears it locally.
 * unsubscribeFromPushesIfNeed skips the work and reports the reason to analytics when the user is
 * not authorized or no token is stored. Otherwise it unsubscribes by token and then deletes the
 * messaging token through FirebaseMessagingWrapper.
 */
package ru.pelraro.cloud.pushes.token.domain

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.data.PushTokenRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

class PushUnsubscriber(
    private val pushTokenStorage: PushTokenStorage,
    private val pushTokenRepository: PushTokenRepository,
    private val preferencesProvider: Provider<Preferences>,
    private val analyticSender: PushTokenAnalyticSender,
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper
) {
    /**
     * Serializes unsubscribe-by-token calls, so repository calls and local clearing from
     * concurrent callers do not interleave.
     */
    private val unsubscribeMutex = Mutex()

    suspend fun unsubscribeFromPushesByPushToken(source: String, pushToken: String): Result<Unit> = unsubscribeMutex.withLock {
        val unsubscribeResult = pushTokenRepository.unsubscribeFromPushToken(pushToken, source)
        CloudLogger.logDebug(source) {
            "unsubscribe from current push token, result: $unsubscribeResult"
        }
        // Runs whatever the backend result is, so the local token is cleared even when
        // unsubscribing failed.
        pushTokenStorage.savePushToken(null)

        unsubscribeResult
    }

    suspend fun unsubscribeFromPushesIfNeed(source: String): Result<Unit> {
        val isAuthorized = preferencesProvider().isAuthorized()
        if (!isAuthorized) {
            CloudLogger.logDebug(source) {
                "unsubscribe from current push token no need because user is not authorized"
            }
            analyticSender.sendUnsubscribeNoNeed(source, "user_not_authorized")
            return Result.success(Unit)
        }

        val oldPushToken = pushTokenStorage.getPushToken()
        if (oldPushToken == null) {
            CloudLogger.logDebug(source) {
                "unsubscribe from current push token no need because old push token is null"
            }
            analyticSender.sendUnsubscribeNoNeed(source, "old_push_token_is_null")
            return Result.success(Unit)
        }

        val result = unsubscribeFromPushesByPushToken(source, oldPushToken)
        // Deletion runs after the backend call whatever its result, and the returned Result
        // reflects only the backend unsubscribe.
        firebaseMessagingWrapper.deleteToken(source)
        return result
    }
}
