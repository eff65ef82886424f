/*
 * Unsubscribes a RuStore push token through the repository, reports and logs the outcome, then
 * clears the stored token if it matches. The mutex makes concurrent calls run one at a time, so
 * the check-and-clear against storage cannot interleave. The repository's Result is returned
 * unchanged.
 */
package ru.pelraro.cloud.pushes.token.domain

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.pushes.rustore.RuStorePushReporter
import ru.pelraro.cloud.pushes.token.data.PushTokenRepository
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushUnsubscriber(
    private val pushTokenStorage: RuStorePushTokenStorage,
    private val pushTokenRepository: PushTokenRepository,
) {

    private val mutex = Mutex()

    suspend fun unsubscribeFromPushesByPushToken(source: String, pushToken: String): Result<Unit> =
        mutex.withLock {
            // Every call from this class sends the platform value "vkpns".
            val result = pushTokenRepository.unsubscribeFromPushToken(
                pushToken = pushToken,
                source = source,
                platform = "vkpns",
            )

            if (result.isSuccess) {
                RuStorePushReporter.reportUnsubscribeSuccess(source = source)
            }
            // A failed Result carries its exception, so exactly one of the two reports runs on
            // each call.
            result.exceptionOrNull()?.let {
                RuStorePushReporter.reportUnsubscribeError(
                    source = source,
                    error = it,
                )
            }

            CloudLogger.logDebug(source) {
                describeResult(result)
            }

            // Forget the stored token only if it is the one just unsubscribed
            val currentToken = pushTokenStorage.getPushToken()
            if (currentToken == pushToken) {
                pushTokenStorage.savePushToken(null)
            }
            result
        }

    private fun describeResult(result: Result<Unit>): String =
        "Unsubscribe from RuStore pushes, result: $result"
}
