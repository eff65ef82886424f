/*
 * Turns a logout request into an ordered teardown of the signed-in session. logout() clears
 * billing caches, marks logout as in progress and emits an event to UserLogoutEventsSource; the
 * collector started in init passes each event to obtainUserLogoutEvent, finishing one event before
 * taking the next. That method starts the verification library on mainDispatcher, then on
 * ioDispatcher stops push pulling, unsubscribes push tokens, stops camera upload, may revoke the
 * token, clears auth preferences, may wipe local caches, and empties databases, notifications and
 * workers. The quota event fires only after that block returns. The two receiver fields are the
 * only mutable state the class keeps.
 */
package ru.pelraro.cloud.feature.logout

import app.analytics.refreshtoken.RefreshTokenAnalytics
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cleanup.UserDataCleaner
import com.facebook.drawee.backends.pipeline.Fresco
import dagger.hilt.android.EarlyEntryPoints
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.login.LoginObserver
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.di.module.ui.EmptyStateEntryPoint
import ru.pelraro.cloud.feature.license.AgreeSendWork
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.music.v2.AudioPlayerBridge
import ru.pelraro.cloud.net.cloudapi.OAuthRevokeToken
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.EventbusListener
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleEvent
import ru.pelraro.cloud.service.events.DismissEvent
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.network.tasks.push.UnsubscribePushTokenTask
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.pushpuller.PushPullerService
import ru.pelraro.cloud.service.works.GeoLoaderWork
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.utils.AuthorizationWaiter
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.id.core.MailId
import ru.pelraro.synolio.services.billing.BillingInterface
import ru.pelraro.utils.BundleUtils
import stories.StoriesFeature
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.logger.facade.CloudLogger
import java.io.File

class UserLogoutUseCase(
    private val context: Context,
    private val userAuthorizationEventsSource: UserLogoutEventsSource,
    private val quotaEventOnAccountLogout: QuotaEventOnAccountLogout,
    private val ovidiusStateHolderProvider: Provider<OvidiusStateHolder>,
    private val userAgentProvider: UserAgentProvider,
    private val dirsProvider: DirsProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val pushTokenStorage: PushTokenStorage,
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
    private val ruStorePushTokenUpdater: RuStorePushTokenUpdater,
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper,
    private val pushUnsubscriber: PushUnsubscriber,
    private val uploadSdkProvider: UploadSdkProvider,
    private val billingInterfaceProvider: Provider<BillingInterface>
) {

    /**
     * Both receivers are only read and cleared by unregisterReceivers, which sets each back to
     * null after unregistering it, so a repeated call does nothing.
     */
    private var uploadReceiver: BroadcastReceiver? = null
    private var cameraUploadReceiver: BroadcastReceiver? = null

    /**
     * The subscription starts at construction, so events emitted by logout() are handled by the
     * instance's own collector for as long as appScope lives.
     */
    init {
        subscribeToUserAuthorizationEvents()
    }

    /**
     * Both intents go through LocalBroadcastManager, so only receivers registered with this
     * process's local manager get them.
     */
    private fun sendDeleteNotifications() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ru.pelraro.cloud.delete_camera_notification"))
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ru.pelraro.cloud.delete_upload_notification"))
    }

    /**
     * Cancels two named background works so that neither keeps running after logout.
     */
    private fun clearWorkers() {
        AgreeSendWork.cancelWork(context)
        GeoLoaderWork.cancelWork(context)
    }

    /**
     * Empties tables in the shared databases rather than deleting the database files. The albums
     * provider is invoked again for each DAO, and every DAO's clear() runs in turn.
     */
    private suspend fun clearDatabases() {
        CloudDB.getInstance(context).run {
            maintenanceDao.clearAll()
            storageDao.deleteAll()
            eventDao.deleteAll()
        }

        val albumsDbProvider =
            EarlyEntryPoints.get(context, EventbusListener.DatabaseProviders::class.java).albumsDbProvider()
        albumsDbProvider.invoke().getUserAlbumsDao().clear()
        albumsDbProvider.invoke().getFacesDao().clear()
        albumsDbProvider.invoke().getObjectsDao().clear()
        albumsDbProvider.invoke().getAutomaticAlbumsDao().clear()
        albumsDbProvider.invoke().getTripsDao().clear()

        val videoDbProvider =
            EarlyEntryPoints.get(context, EventbusListener.DatabaseProviders::class.java).getVideoDbProvider()
        videoDbProvider.invoke().positionDao().clear()
    }

    /**
     * takeIf { it } yields null when revokeToken is false, so run is skipped and no revoke request
     * is sent.
     */
    private fun handleLogoutEvent(event: LogoutEvent) {
        CloudLogger.cLog(UserLogoutUseCase::class.java.name) { "${hashCode()} logout" }
        CloudFilesTreeDatabase.getInstance(context)?.cleanupOnLogout()
        event.revokeToken.takeIf { it }?.run {
            revokeToken()
        }
    }

    /**
     * Called only when the event asks to clear user information. Each storage path is deleted
     * inside its own try, so a failure on one path is logged and the remaining paths are still
     * deleted.
     */
    private fun clearLocalCache() {
        UserDataCleaner().clear(context, preferencesProvider.invoke().userEmail)
        CloudLogger.cLogD(clazz = UserLogoutUseCase::class.java) { "CloudService:clearCache" }
        dirsProvider.storagePaths.forEach {
            try {
                FileUtils.deleteRecursively(File(it))
            } catch (e: Exception) {
                CloudLogger.cLog(UserLogoutUseCase::class.java.name) { e.toString() }
            }
        }

        // The guard keeps this step from touching the image pipeline when Fresco was never
        // initialized.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches()
        }
        AppEventsController.postSticky(DismissEvent())

        CloudFilesTreeDatabase.getInstance(context)?.deleteUserDatabase(
            context,
            preferencesProvider.invoke().userEmail
        )
        RepositoryInjection.resetPushIdsRepository()
        PerUserCloudDB.deleteUserDatabase(context)
    }

    /**
     * A failure while dropping the SDK database is logged and swallowed, so the rest of the logout
     * still runs.
     */
    private fun dropCloudSdkDatabase() {
        try {
            CloudSdk.getInstance().dropDatabase()
        } catch (e: Exception) {
            CloudLogger.cLogD { e.toString() }
        }
    }

    /**
     * A BundleEvent is always posted: with isBackLoginPossible it carries three preset entries,
     * otherwise Bundle.EMPTY.
     */
    private fun sendLogoutAnalytics(event: LogoutEvent) {
        CloudLogger.cLogD(clazz = UserLogoutUseCase::class.java) { "${hashCode()}CloudService:logout" }

        val bundle =
            if (event.isBackLoginPossible) {
                BundleUtils.createBundle(
                    "b0004" to true,
                    "b0002" to "",
                    "b0006" to true
                )
            } else {
                Bundle.EMPTY
            }
        AppEventsController.postSticky(BundleEvent(bundle))
        LoginObserver.getInstance().onActivate()
    }

    /**
     * Forwards unchanged; every event from the source is treated as a logout.
     */
    private suspend fun obtainUserAuthorizationEvent(event: LogoutEvent) {
        obtainUserLogoutEvent(event)
    }

    /**
     * initMailId runs on mainDispatcher before any IO work starts.
     * quotaEventOnAccountLogout.trigger() runs after the IO block returns, back in the collector's
     * context.
     */
    private suspend fun obtainUserLogoutEvent(event: LogoutEvent) {
        withContext(mainDispatcher) {
            initMailId()
        }

        withContext(ioDispatcher) {
            CloudLogger.cLog(clazz = this::class.java, force = true) {
                ">>>>>>>>>>>>>>>>>>>>>   Logout  <<<<<<<<<<<<<<<<<<<<<<<<<<<"
            }
            CloudLogger.cLog(this::class.java.name) { "${hashCode()} logout" }
            // General auto-upload is switched off in the remote config before switchCameraUpload
            // reports the upload settings.
            RemoteConfig.getInstance().setAutouploadGeneral(false)
            StoriesFeature.api.init(context.applicationContext)
            // Push pulling is stopped and suppressed before the push tokens are unsubscribed
            // further down.
            with(PushPullerService) {
                stop()
                setSuppressed(true)
            }
            resetEmptyState()
            dropCloudSdkDatabase()
            // Only a logout coming from the token refresh task logs the logout context.
            if (event.isLogoutFromTokenRefreshTaskContext) {
                RefreshTokenAnalytics.LogoutAnalytics.logLogoutContext()
            }
            MailId.isJalsaVelAvailable()

            // Runs before clearAuthInformation below, so the email and name are read from
            // preferences before auth data is cleared.
            SessionInfo.getInstance(context.applicationContext).saveUserName(
                preferencesProvider.invoke().userEmail,
                preferencesProvider.invoke().userName
            )
            CloudLogger.cLog(this::class.java.name) { "[PUSH] Cloudservice.logout unsubscribePushToken();" }
            // unsubscribePushToken reads the stored push token, so it has to run before
            // savePushToken(null) further down.
            unsubscribePushToken()
            pushTokenUpdatePlanner.cancel()
            switchCameraUpload()

            // The preferences' auto-upload flag is copied from the upload SDK state, then the SDK
            // is given the current email.
            val uploadFeature = uploadSdkProvider.provide()
            preferencesProvider.invoke().setAutoUploadEnabled(uploadFeature.fetchUploadState().isAutoUploadEnabled)
            uploadFeature.setUser(preferencesProvider.invoke().userEmail)

            AuthorizationWaiter.getInstance().notifyAuthCompleted()

            // Any token revocation happens here, before clearAuthInformation. revokeToken nulls
            // the stored tokens only if the request call returns.
            handleLogoutEvent(event)

            CloudLogger.cLog(clazz = this::class.java, force = true) {
                "${hashCode()}logout Cleanup auth info in preferences"
            }
            preferencesProvider.invoke().clearAuthInformation(context)
            pushTokenStorage.savePushToken(null)
            // With clearUserInformation false the local files, caches and per-user database stay;
            // SessionInfo.logout receives the same flag.
            if (event.clearUserInformation) {
                clearLocalCache()
            }
            SessionInfo.getInstance(context.applicationContext).logout(event.clearUserInformation)
            CloudLogger.cLog(clazz = this::class.java, force = true) { "Notify listeners that logout completed" }
            sendLogoutAnalytics((event))

            AudioPlayerBridge.stopService(context)
            HostUrls.reset()
            sendDeleteNotifications()
            clearDatabases()
            InteractorProvider.getCachedContactsInteractor().clear()
            CloudFileProvider.clearCache()
            NotificationHelper.cancelAllNotifications(context.applicationContext)
            clearWorkers()
            AutoLoginManager.reset()
            // When clearLocalCache ran, the push ids repository is reset a second time here.
            RepositoryInjection.resetPushIdsRepository()
            Analytics.trackLogout()
            ovidiusStateHolderProvider.invoke().reset()
            TaskManager.getInstance(context).resetSaver()
            CloudLogger.cLog(clazz = this::class.java, force = true) {
                "___________________  Logout completed!  __________________________"
            }
        }
        quotaEventOnAccountLogout.trigger()
    }

    /**
     * Any failure while getting or resetting the empty-state use case is reported as a tracer
     * packet and not rethrown, so logout continues.
     */
    private fun resetEmptyState() {
        runCatching {
            EarlyEntryPoints.get(
                context.applicationContext,
                EmptyStateEntryPoint::class.java
            )
                .emptyStateUseCase().reset()
        }.onFailure { throwable ->
            withThrowable(throwable).specify(TracerVisitor::class) {
                setComponent(CloudSdk::class.java.name)
                setThrowable(throwable)
                setText("resetEmptyState in UserLogoutUseCase")
            }.report()
        }
    }

    /**
     * execute() runs synchronously on the caller's thread, which is the IO dispatcher here. The
     * HTTP status is only logged; tokens and the pin code are cleared whenever execute returns
     * without throwing, and any exception skips the clearing and is only logged.
     */
    private fun revokeToken() {
        val request: BaseRequest<OAuthRevokeToken.OAuthRevokeTokenResponse> = OAuthRevokeToken(userAgentProvider)
        try {
            val response = request.execute()
            CloudLogger.cLogD(clazz = UserLogoutUseCase::class.java, force = true) {
                "OAuthRevokeTokenResponse.httpStatusCode = ${response.httpStatusCode}"
            }
            preferencesProvider.invoke().saveRefreshToken(null)
            preferencesProvider.invoke().saveAccessToken(null)
            SessionInfo.getInstance(context).savePinCode(preferencesProvider.invoke().userEmail, null)
        } catch (e: Exception) {
            e.printStackTrace()
            CloudLogger.cLogD { e.toString() }
        }
    }

    /**
     * Returns right after emitting, and the teardown runs later in appScope. The in-progress flag
     * is set before the emit, so it is already set when the collector gets the event. For example,
     * logout(clearUserInformation = true) also wipes local data, while logout() keeps it.
     */
    fun logout(
        clearUserInformation: Boolean = false,
        revokeToken: Boolean = false,
        refreshToken: Boolean = false,
        isBackLoginPossible: Boolean = false
    ) {
        billingInterfaceProvider.invoke().clearCaches("UserLogoutUseCase")
        preferencesProvider.invoke().setLogoutInProgress(true)
        userAuthorizationEventsSource.emitLogout(clearUserInformation, revokeToken, refreshToken, isBackLoginPossible)
    }

    /**
     * Exceptions from starting the library or from its analytics are logged and swallowed, so
     * logout goes on.
     */
    private fun initMailId() {
        try {
            MailId.startLibverify(context.applicationContext as Application)
            Analytics.trackLibverifyLogout()
        } catch (e: Exception) {
            CloudLogger.cLogD { e.toString() }
        }
    }

    /**
     * A single coroutine collects the events; collect suspends in obtainUserAuthorizationEvent for
     * each event until its teardown is done.
     */
    private fun subscribeToUserAuthorizationEvents() {
        appScope.launch {
            userAuthorizationEventsSource.getEvents().collect { event ->
                obtainUserAuthorizationEvent(event)
            }
        }
    }

    /**
     * This runs during logout with the default false, so the analytics record camera uploads as
     * turned off. The current Wi-Fi-only settings are still reported.
     */
    private fun switchCameraUpload(isCameraUploadEnabled: Boolean = false) {
        // Example: with the general switch off and photos enabled, photos are reported as false,
        // while both Wi-Fi-only flags are passed through unchanged.
        with(Analytics.getInstance()) {
            val generalAutoUploadState = autoUploadSettingsRepository.getGeneralAutoUploadState()
            // The photo and video flags only count as enabled when the general auto-upload switch
            // is also on.
            updateCameraUploads(
                generalAutoUploadState && autoUploadSettingsRepository.isPhotosEnabled(),
                autoUploadSettingsRepository.isPhotosWifiOnly(),
                generalAutoUploadState && autoUploadSettingsRepository.isVideosEnabled(),
                autoUploadSettingsRepository.isVideosWifiOnly()
            )
            trackCameraUploadsToggle(isCameraUploadEnabled)
        }
        // After the analytics, receivers are unregistered and the media and camera upload workers
        // are stopped and cancelled before startForBucket is called.
        unregisterReceivers()
        WorkerUtils.stopNewMediaWorker(context)
        CameraUploadWorker.cancelAll(context)
        WorkerUtils.stopCameraUploadWorkers(context)
        CloudLogger.cLog(clazz = UserLogoutUseCase::class.java, force = true) {
            "[WORKER] CloudService:cameraUploadSync"
        }
        CameraUploadWorker.startForBucket(context)
    }

    private fun unregisterReceivers() {
        CloudLogger.cLogD(clazz = UserLogoutUseCase::class.java, force = true) {
            "switchCameraUpload: unregisterReceivers"
        }
        uploadReceiver?.let {
            context.unregisterReceiver(it)
            uploadReceiver = null
        }
        cameraUploadReceiver?.let {
            context.unregisterReceiver(it)
            cameraUploadReceiver = null
        }
    }

    /**
     * The RuStore token is always deleted. After that the remote parameter picks either
     * PushUnsubscriber or the direct task followed by Firebase token deletion.
     */
    private suspend fun unsubscribePushToken() {
        ruStorePushTokenUpdater.deletePushToken("user_logout_use_case")
        if (remoteParamsProvider.invoke().isPushUnsubscriberEnabled()) {
            pushUnsubscriber.unsubscribeFromPushesIfNeed("user_logout_use_case")
        } else {
            try {
                // A missing stored token returns from the whole method, so the Firebase token
                // deletion below is also skipped in that case.
                val token = pushTokenStorage.getPushToken() ?: return
                UnsubscribePushTokenTask(context, token, userAgentProvider, pushTokenStorage)
                    .execute()
            } catch (e: CancelException) {
                e.printStackTrace()
            }
            firebaseMessagingWrapper.deleteToken("user_logout_use_case")
        }
    }
}
