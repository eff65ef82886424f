/*
 * Registers a push token with the backend and keeps a local copy only when registration succeeds,
 * returning the repository's Result unchanged.
 */
package ru.pelraro.cloud.pushes.token.domain

import ru.pelraro.cloud.pushes.token.data.PushTokenRepository
import vk.team.cloud.logger.facade.CloudLogger

class PushSubscriber(
    private val pushTokenStorage: PushTokenStorage,
    private val pushTokenRepository: PushTokenRepository
) {
    suspend fun subscribeToPushes(pushToken: String, source: String): Result<Unit> {
        val subscribeResult = pushTokenRepository.subscribeToPushToken(pushToken, source)
        // A failed subscription leaves the previously stored token and its save time untouched.
        if (subscribeResult.isSuccess) {
            pushTokenStorage.savePushToken(pushToken)
        }
        CloudLogger.logDebug(source) {
            "subscribe to new push token, result: $subscribeResult"
        }
        return subscribeResult
    }
}
