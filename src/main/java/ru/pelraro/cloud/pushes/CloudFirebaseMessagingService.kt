/*
 * Receives Firebase pushes and token refreshes and sends each down one of two paths chosen by
 * remote parameters: a queued background job or an immediate sticky app event. Incoming data is
 * tagged with push_transport "firebase" before either path, while the libverify call on the direct
 * path gets the untagged map. Dependencies are read lazily from Hilt early entry points on first
 * use.
 */
package ru.pelraro.cloud.pushes

import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.android.EarlyEntryPoints
import dagger.hilt.components.SingletonComponent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.pelraro.cloud.pushes.token.ProcessingNewFirebasePushTokenWorker
import ru.pelraro.cloud.reporting.packets.namedWithPairs
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PathEvent
import ru.pelraro.cloud.service.events.ParamsEvent
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.id.core.MailId
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class CloudFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Read through EarlyEntryPoints by the lazy properties below; it exposes providers, so each
     * use calls the provider rather than holding a stored instance.
     */
    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
    interface FirebaseServiceEntryPoint {
        fun getRemoteParamsProvider(): Provider<RemoteParams>
        fun getPreferencesProvider(): Provider<Preferences>
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Map plus a pair replaces any existing push_transport value, e.g. {"a":"1"} becomes
        // {"a":"1","push_transport":"firebase"}.
        val data = remoteMessage.data + ("push_transport" to "firebase")

        val remoteParams = remoteParamsProvider()
        if (remoteParams.isProcessingPushThroughWorkerEnabled()) {
            // Returns early because the worker runs handlePush and the libverify call itself, so
            // neither the sticky event nor the call below happens on this path.
            ProcessingPushWorker.enqueue(applicationContext, data, remoteMessage.from)
            return
        }

        AppEventsController.postSticky(ParamsEvent(data))
        MailId.sendLibverifyEvent(application, remoteMessage.from, remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        // Logging and the MailId call run before the flag check, so they happen on both token
        // paths.
        token.logTokenRefreshed()
        MailId.onNewToken(application)
        val remoteParams = remoteParamsProvider()
        val isProcessingTokenThroughWorkerEnabled = remoteParams.isProcessingNewPushTokenThroughWorkerEnabled()

        // Reported before branching so tokens on both paths are counted; both flags go out as
        // "true" or "false" strings.
        namedWithPairs(
                "new_firebase_push_token_received",
                "is_authorized" to preferencesProvider().isAuthorized().toString(),
                "is_processing_new_push_token_through_worker" to isProcessingTokenThroughWorkerEnabled.toString(),
            ).report()
        if (isProcessingTokenThroughWorkerEnabled) {
            ProcessingNewFirebasePushTokenWorker.enqueue(applicationContext, token)
        } else {
            AppEventsController.postSticky(PathEvent(token))
        }
    }

    private fun String.logTokenRefreshed() {
        CloudLogger.cLogD(clazz = CloudFirebaseMessagingService::class.java) { "Refreshed push token: $this" }
    }

    private val remoteParamsProvider by lazy {
        EarlyEntryPoints.get(
            applicationContext,
            FirebaseServiceEntryPoint::class.java
        )
            .getRemoteParamsProvider()
    }

    private val preferencesProvider by lazy {
        EarlyEntryPoints.get(
            applicationContext,
            FirebaseServiceEntryPoint::class.java
        )
            .getPreferencesProvider()
    }
}
