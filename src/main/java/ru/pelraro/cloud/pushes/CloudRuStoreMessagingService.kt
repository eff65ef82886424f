/*
 * Receives RuStore pushes and tokens, gated by a push config parsed from a remote parameter on
 * each call. When the config is disabled, message and token are dropped with no log or report.
 * Otherwise message data is tagged with push_transport "rustore" and either queued to
 * ProcessingRustorePushWorker or posted as a ParamsEvent. A token is either queued to
 * ProcessingNewRuStorePushTokenWorker or handed to the token updater.
 */
package ru.pelraro.cloud.pushes

import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.android.EarlyEntryPoints
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser
import ru.pelraro.cloud.pushes.rustore.RuStorePushReporter
import ru.pelraro.cloud.pushes.token.ProcessingNewRuStorePushTokenWorker
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ParamsEvent
import ru.pelraro.cloud.utils.Preferences
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class CloudRuStoreMessagingService : RuStoreMessagingService() {

    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
    interface RuStoreServiceEntryPoint {
        fun getRuStorePushRouter(): RuStorePushConfigParser
        fun getTokenUpdater(): RuStorePushTokenUpdater
        fun getRemoteParamsProvider(): Provider<RemoteParams>
        fun getPreferencesProvider(): Provider<Preferences>
    }

    /**
     * Logs a warning and reports deleted messages without checking the push config.
     */
    override fun s() {
        CloudLogger.cLogW(tag = TAG) { "RuStore push messages were deleted" }
        RuStorePushReporter.reportMessagesDeleted()
    }

    /**
     * Each error is logged on its own: those whose a() returns true at error level, the rest as
     * warnings, and none is rethrown.
     */
    override fun t(errors: List<RuStorePushClientException>) {
        errors.forEach { error ->
            if (error.a()) {
                CloudLogger.cLogE(error, TAG) { "Critical RuStore Push SDK error" }
            } else {
                CloudLogger.cLogW(error, TAG) { "Non-critical RuStore Push SDK error" }
            }
        }
    }

    override fun u(message: GG.b_2) {
        // Parsed on every call rather than cached, so each message uses whatever ruStorePushConfig
        // string RemoteParams holds at that moment.
        val pushConfig = ruStorePushRouter.parse(remoteParamsProvider().ruStorePushConfig)
        if (!pushConfig.enabled) return

        CloudLogger.cLogD(tag = TAG) { "RuStore push message received" }
        // As in the Firebase service, push_transport overrides any key of that name in the map
        // from message.a().
        val data = (message.a() + ("push_transport" to "rustore"))

        if (pushConfig.isProcessingPushThroughWorkerEnabled) {
            // Unlike the Firebase path, no sender id is passed on and no libverify event is sent.
            ProcessingRustorePushWorker.enqueue(applicationContext, data)
        } else {
            AppEventsController.postSticky(ParamsEvent(data))
        }
    }

    override fun v(token: String) {
        val pushConfig = ruStorePushRouter.parse(remoteParamsProvider().ruStorePushConfig)
        if (!pushConfig.enabled) return

        CloudLogger.cLogD(tag = TAG) { "RuStore push token received" }
        val isProcessingTokenThroughWorkerEnabled = pushConfig.isProcessingNewPushTokenThroughWorkerEnabled
        // Reported only after the enabled check, so tokens that arrive while the config is
        // disabled leave no analytics.
        RuStorePushReporter.reportNewTokenReceived(
            isAuthorized = preferencesProvider().isAuthorized(),
            isProcessingThroughWorker = isProcessingTokenThroughWorkerEnabled
        )

        if (isProcessingTokenThroughWorkerEnabled) {
            ProcessingNewRuStorePushTokenWorker.enqueue(applicationContext, token)
        } else {
            tokenUpdater.updatePushTokenIfNeedAsync(TAG, token)
        }
    }

    private val ruStorePushRouter by lazy {
        EarlyEntryPoints.get(applicationContext, RuStoreServiceEntryPoint::class.java)
            .getRuStorePushRouter()
    }

    private val tokenUpdater by lazy {
        EarlyEntryPoints.get(applicationContext, RuStoreServiceEntryPoint::class.java)
            .getTokenUpdater()
    }

    private val remoteParamsProvider by lazy {
        EarlyEntryPoints.get(applicationContext, RuStoreServiceEntryPoint::class.java)
            .getRemoteParamsProvider()
    }

    private val preferencesProvider by lazy {
        EarlyEntryPoints.get(applicationContext, RuStoreServiceEntryPoint::class.java)
            .getPreferencesProvider()
    }

    private companion object {
        const val TAG = "RuStorePush"
    }
}
