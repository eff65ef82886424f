/*
 * Unsubscribes a push token from the server, reports success to the logger and to analytics, and
 * then clears the token stored on the device. Failures from the request or from reporting are
 * caught and passed to logError instead of being rethrown. The stored token is reset to null on
 * both paths.
 */
package ru.pelraro.cloud.service.network.tasks.push

import android.content.Context
import ru.pelraro.cloud.net.cloudapi.push.UnsubscribePushIdRequest
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.utils.UserAgentProvider
import vk.team.cloud.logger.facade.CloudLogger

class UnsubscribePushTokenTask(
    context: Context,
    private val pushToken: String,
    userAgentProvider: UserAgentProvider,
    private val pushTokenStorage: PushTokenStorage
) : NetworkTask(context, userAgentProvider) {

    @Throws(CancelException::class)
    override fun execute() {
        runCatching {
            // Runs the unsubscribe request through executeRequestNoAuth. reportSuccess is reached
            // only if this returns without throwing.
            executeRequestNoAuth { unsubscribePushId() }
            reportSuccess()
        }.onFailure { logError(it) }
        // The stored token is cleared whether or not the request succeeded
        pushTokenStorage.savePushToken(null)
    }

    private fun reportSuccess() {
        CloudLogger.infoMessage(clazz = TAG.javaClass, sendToRemote = true) { "unsubscribe push token success" }
        ReportDsl.namedWithDefaults("unsubscribe_push_token_success").report()
    }

    private fun unsubscribePushId(): UnsubscribePushIdRequest.UnsubscribePushIdRequestResponse {
        return UnsubscribePushIdRequest(pushToken, userAgentProvider).execute()
    }

    /**
     * Sends any failure to PushTokenAnalyticSender under this task's TAG.
     */
    override fun logError(error: Throwable) {
        PushTokenAnalyticSender().sendSubscribeError(TAG, error)
    }

    companion object {
        private const val TAG = "UnsubscribePushTokenTask"
    }
}
