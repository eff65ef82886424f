/*
 * Subscribes a token to RuStore pushes by passing the PROVIDER tag to the shared repository. It
 * reports the outcome through RuStorePushReporter and stores the token in RuStorePushTokenStorage
 * only on success.
 */
package ru.pelraro.cloud.pushes.token.domain

import ru.pelraro.cloud.pushes.rustore.RuStorePushReporter
import ru.pelraro.cloud.pushes.token.data.PushTokenRepository
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushSubscriber(
    private val pushTokenStorage: RuStorePushTokenStorage,
    private val pushTokenRepository: PushTokenRepository
) {
    suspend fun subscribeToPushes(pushToken: String, source: String): Result<Unit> {
        val subscribeResult = pushTokenRepository.subscribeToPushToken(pushToken, source, PROVIDER)
        // A failure is reported with its exception. On success, the token is saved before the
        // success report is sent.
        subscribeResult.exceptionOrNull()?.let {
            RuStorePushReporter.reportSubscribeError(source, it)
        }
        if (subscribeResult.isSuccess) {
            pushTokenStorage.savePushToken(pushToken)
            RuStorePushReporter.reportSubscribeSuccess(source)
        }
        CloudLogger.logDebug(source) {
            "Subscribe to RuStore pushes, result: $subscribeResult"
        }
        return subscribeResult
    }

    companion object {
        private const val PROVIDER = "vkpns"
    }
}
