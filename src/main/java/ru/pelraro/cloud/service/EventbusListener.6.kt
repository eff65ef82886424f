package ru.pelraro.cloud.service

import app.analytics.refreshtoken.RefreshTokenAnalytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cache.CacheManager
import di.InjectEarly
import imageloader.facade.ImageLoaderFacade
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.login.LoginObserver
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.events.uploads.ManualUploadStarted
import ru.pelraro.cloud.feature.protectionandsecurity.rogue.TakeRoguePhotoTask
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.music.v2.AudioPlayerBridge
import ru.pelraro.cloud.net.cloudapi.OAuthRevokeToken
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleEvent
import ru.pelraro.cloud.service.events.CacheClearedEvent
import ru.pelraro.cloud.service.events.CreateFileEvent
import ru.pelraro.cloud.service.events.CreateFolderEvent
import ru.pelraro.cloud.service.events.DeleteStateEvent
import ru.pelraro.cloud.service.events.DeleteStateResultEvent
import ru.pelraro.cloud.service.events.ExtrasEvent
import ru.pelraro.cloud.service.events.FileSaved
import ru.pelraro.cloud.service.events.FileUploadEvent
import ru.pelraro.cloud.service.events.ResultEvent
import ru.pelraro.cloud.service.events.ScanFinished
import ru.pelraro.cloud.service.events.StartEvent2
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.lostfiles.LostFilesWorker
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.ChmodFilesTask
import ru.pelraro.cloud.service.network.tasks.CloudFileDateFixerTask
import ru.pelraro.cloud.service.network.tasks.CreateFolderTask
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.UploadQueueEnqueuer
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.notifications.CameraUploadNotificationCenter
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.UploadNotificationCenter
import ru.pelraro.cloud.service.pushpuller.PushPullerService
import ru.pelraro.cloud.service.sharedfolders.RejectInviteTask
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.utils.AuthorizationWaiter
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.getDirsProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.video.data.db.VideoDb
import ru.pelraro.id.core.MailId
import stories.StoriesFeature
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.logger.facade.CloudLogger

class EventbusListener {
    @InjectEarly
    interface DatabaseDependencies {
        val albumsDbProvider: Provider<AlbumsDb>
        val videoDbProvider: Provider<VideoDb>
    }

    @InjectEarly
    interface EventbusDependencies {
        val ruStorePushTokenUpdater: RuStorePushTokenUpdater
        val googleBillingHelper: GoogleBillingHelper
        val huaweiBillingHelper: HuaweiBillingHelper
        fun userQuotaRepository(): UserQuotaRepository
        val ikProvider: Provider<ImageLoaderFacade>
        val thumbProcessor: ThumbProcessor
        val quotaEventOnAccountLogout: QuotaEventOnAccountLogout
        val pushTokenStorage: PushTokenStorage
        val pushUnsubscriber: PushUnsubscriber
        val uploadNotificationCenter: UploadNotificationCenter
        val downloadNotificationCenter: DownloadNotificationCenter
        val renameMoveApi: RenameMoveApi
        val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository
        val ovidiusStateHolderProvider: Provider<OvidiusStateHolder>
        val firebaseMessagingWrapper: FirebaseMessagingWrapper
        val pushProcessorManagerProvider: Provider<PushProcessorManager>
        val garreRelFeatureApi: GarreRelFeatureApi
        val setUserIdUseCase: SetUserIdUseCase
        val oemLabelProvider: OemLabelProvider
        val rustoreBillingHelper: RustoreBillingHelper
        fun remoteParamsProvider(): Provider<RemoteParams>
        val uploadSdkProvider: UploadSdkProvider
    }

    private lateinit var uploadSdkProvider: UploadSdkProvider
    private lateinit var userQuotaRepository: UserQuotaRepository
    private lateinit var remoteParamsProvider: Provider<RemoteParams>
    private lateinit var ovidiusStateProvider: Provider<OvidiusStateHolder>
    private lateinit var pushProcessorManagerProvider: Provider<PushProcessorManager>
    private lateinit var googleBillingHelper: GoogleBillingHelper
    private lateinit var huaweiBillingHelper: HuaweiBillingHelper
    private lateinit var ikProvider: Provider<ImageLoaderFacade>
    private lateinit var thumbProcessor: ThumbProcessor
    private lateinit var quotaEventOnAccountLogout: QuotaEventOnAccountLogout
    private lateinit var pushTokenStorage: PushTokenStorage
    private lateinit var dependencies: EventbusDependencies
    private lateinit var context: Context
    private lateinit var handler: Handler
    private lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository
    private var uploadNotificationCenter: UploadNotificationCenter? = null
    private var cameraUploadNotificationCenter: CameraUploadNotificationCenter? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private lateinit var ioScope: CoroutineScope
    private lateinit var defaultScope: CoroutineScope
    private lateinit var pushTokenUpdatePlanner: PushTokenUpdatePlanner
    private lateinit var taskDispatcher: NetworkTaskDispatcher
    private lateinit var userAgentProvider: UserAgentProvider
    fun logout(event: ExtrasEvent) {
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getLogoutBanner() }
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getLogoutTag() }
        // Autoupload is switched off globally first, so nothing starts a camera upload for the old
        // account while the rest of logout runs.
        RemoteConfig.getInstance().setAutouploadGeneral(false)
        val prefs = Preferences.getInstance()
        StoriesFeature.api.init(context.applicationContext)
        // The push puller is stopped and then suppressed, so a later trigger cannot restart it
        // before a new login lifts the suppression.
        PushPullerService.stop()
        PushPullerService.setSuppressed(true)
        resetEmptyState()
        try {
            // Dropping the local database can throw; the failure is only logged so that logout
            // still runs every later cleanup step instead of leaving the user half signed in.
            CloudSdk.getInstance().dropDatabase()
        } catch (e: Exception) {
            CloudLogger.cLogD { describeException(e) }
        }
        val extras = event.extras
        MailId.clearSession()
        if (extras != null && extras.getBoolean("REFRESH_TOKEN_CONTEXT", false)) {
            RefreshTokenAnalytics.logLogoutContext()
        }

        // The user name is saved before clearAuthInformation below wipes the email and cloud id
        // from preferences; moving it later would save empty values.
        SessionInfo.getInstance(context.applicationContext)
            .saveUserName(Preferences.getInstance().userEmail, Preferences.getInstance().loginCloudId)
        // Both flags default to false, so a null extras bundle means a plain logout with no token
        // revoke and no full data wipe.
        val clearAllInfo = extras != null && extras.getBoolean(
            "CLEAR_USER_ALL_INFORMATION_EXTRA",
            false
        )
        val needToRevokeToken = extras != null && extras.getBoolean("TOKEN_REVOKE", false)
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { logoutPushTokenMessage() }
        // Push unsubscription and cancelling the token planner happen while the old push token is
        // still stored; the token is cleared only after the auth data below.
        unsubscribePushToken3()
        pushTokenUpdatePlanner.cancel()

        switchCameraUpload(false)
        val uploadFeature = uploadSdkProvider.provide()
        // The upload logout runs in the background with the email read now, because
        // prefs.clearAuthInformation later in this method may clear it before the coroutine reads
        // it.
        ioScope.launch { uploadFeature.logout(prefs.userEmail) }
        taskDispatcher.stopQueues()
        // Anyone blocked waiting for authorization is released here so they do not wait forever
        // once the session is gone.
        AuthorizationWaiter.getInstance().notifyAuthCompleted()
        LostFilesWorker.enqueue(context)
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { logoutMessage() }

        CloudFilesTreeDatabase.getInstance(context)?.cleanupOnLogout()

        // The token is revoked on the server only for a full wipe or an explicit revoke request;
        // an ordinary logout keeps the server session untouched.
        if (clearAllInfo || needToRevokeToken) {
            val revokeToken: BaseRequest<OAuthRevokeToken.OAuthRevokeTokenResponse> =
                OAuthRevokeToken(userAgentProvider)
            try {
                // This is a blocking network call on the caller's thread. On failure the exception
                // is logged and the local refresh token, access token and PIN code are not cleared
                // here, but clearAuthInformation below still runs.
                val response = revokeToken.execute()
                CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) {
                    revokeTokenResponseMessage(response)
                }
                prefs.saveRefreshToken(null)
                prefs.saveAccessToken(null)
                SessionInfo.getInstance(context)
                    .savePinCode(prefs.userEmail, null)
            } catch (e: Exception) {
                e.printStackTrace()
                CloudLogger.cLogD { describeException2(e) }
            }
        }

        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { logoutCleanupMessage() }
        // Auth data is always cleared, whether or not the revoke above succeeded.
        prefs.clearAuthInformation(context)
        pushTokenStorage.savePushToken(null)
        if (clearAllInfo) {
            clearUserData()
        }
        // The same clearAllInfo flag decides both the user data wipe above and how much
        // SessionInfo forgets.
        SessionInfo.getInstance(context.applicationContext).logout(clearAllInfo)
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { notifyLogoutCompletedMessage() }

        CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) { cloudServiceLogoutMessage() }
        // The original extras are posted as a sticky event, so a subscriber that registers after
        // logout still sees why it happened.
        AppEventsController.postSticky(BundleEvent(event.extras))
        LoginObserver.getInstance().onActivate()
        AudioPlayerBridge.stopService(context)
        HostUrls.reset()

        // The camera and upload notifications are dropped through local broadcasts;
        // NotificationHelper below cancels any others that are left.
        LocalBroadcastManager.getInstance(context)
            .d(Intent("ru.pelraro.cloud.delete_camera_notification"))
        LocalBroadcastManager.getInstance(context)
            .d(Intent("ru.pelraro.cloud.delete_upload_notification"))
        clearCaches(clearAllInfo)

        InteractorProvider.getSearchInteractor(context.applicationContext).cachedContactsInteractor.clear()

        CloudFileProvider.clearCache()
        NotificationHelper.cancelAllNotifications(context.applicationContext)
        clearWorkers()
        AutoLoginManager.reset()
        RepositoryInjection.resetPushIdsRepository()

        Analytics.trackLogout()
        ovidiusStateProvider.get().reset()
        TaskManager.getInstance(context).resetSaver()
        quotaEventOnAccountLogout.trigger()

        // The download user id is reset to null in the background, so this method can return
        // before it finishes.
        ioScope.launch { getSetUserIdUseCase().setUserId(null) }
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getLogoutCompletedBanner() }
    }

    fun onUploadRequested(upload: FileUploadEvent) {
        CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) { uploadFileMessage() }
        try {
            // Any exception from enqueueing or from the bookkeeping after it is only logged; the
            // caller gets no failure signal.
            UploadQueueEnqueuer.uploadFileToFolder(
                context,
                upload.uri,
                upload.folder,
                upload.name,
                upload.overwrite,
                upload.forced,
                upload.date,
                upload.enabled,
                upload.token,
            )

            // The key is the folder path joined directly to the URI string. With no comment, the
            // current time in milliseconds is used, for example "1700000000000".
            ManualUploadStarted.issueForFile(
                "${upload.folder.path}${upload.uri}",
                upload.comment ?: System.currentTimeMillis().toString()
            )
            // Camera upload workers are restarted with the overwrite flag of this upload.
            restartCameraUploadWorkers(upload.overwrite)
        } catch (e: Exception) {
            CloudLogger.cLogD { describeUploadException(e) }
        }
    }

    fun clearCache(message: StartEvent2?) {
        val dirs = getDirsProvider(context)
        CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) { clearCacheLogMessage() }
        // Each storage path is deleted on its own, so one failing directory does not stop the
        // others from being cleared.
        for (path in dirs.storagePaths) {
            try {
                FileUtils.deleteRecursively(File(path))
            } catch (exception: Exception) {
                CloudLogger.cLogD { exceptionToString(exception) }
            }
        }
        // CacheManager may not be set up yet, and calling getInstance before that is avoided.
        if (CacheManager.isInitialized()) {
            CacheManager.getInstance().clearCaches()
        }
        AppEventsController.postSticky(CacheClearedEvent())
    }

    fun takeRoguePhoto(event: FileSaved) {
        val task: NetworkTask = TakeRoguePhotoTask(context, event.id, userAgentProvider)
        if (task.beforeExecute()) {
            // Tags start at "TakeRoguePhotoTask0". If that is queued, the loop tries
            // "TakeRoguePhotoTask1", "TakeRoguePhotoTask2" and so on, so several photos can wait
            // at once and none replaces another.
            var roguePhotoTag = "TakeRoguePhotoTask" + 0
            CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getTryTag(roguePhotoTag) }
            // Pick the first tag that is not queued yet
            var offset = 1
            while (taskDispatcher.roguePhotoQueue.contains(roguePhotoTag)) {
                roguePhotoTag = "TakeRoguePhotoTask" + offset++
                CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) {
                    getRetryTag(roguePhotoTag)
                }
            }
            taskDispatcher.roguePhotoQueue.addTask(roguePhotoTag, task)
        }
    }

    fun rejectInvite(info: CreateFileEvent) {
        val task = RejectInviteTask(
            context,
            info.inviteId,
            info.name,
            info.owner,
            info.access,
            userAgentProvider
        )
        if (task.beforeExecute()) {
            // The tag comes from the invite id, so one invite gets one tag in the folder
            // operations queue.
            val tag = "rejectInvite" + info.inviteId
            taskDispatcher.folderOperationsQueue.addTask(tag, task)
        }
    }

    fun createFolder(cff: CreateFolderEvent) {
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { createFolderLogMessage() }
        val cffdo = cff.requestData
        val task = CreateFolderTask(context, cffdo, userAgentProvider)
        if (task.beforeExecute()) {
            // The tag is built from the full joined path, so creating the same folder under the
            // same parent uses the same tag in the queue.
            val tag = "CreateFolder" + CloudFileSystemObject.joinPath(
                cffdo.parentFolderPath,
                cffdo.folderName
            )
            taskDispatcher.folderOperationsQueue.addTask(tag, task)
        }
    }

    fun fixCloudFileDate(dateFixMessage: ResultEvent) {
        val task: NetworkTask = CloudFileDateFixerTask(context, dateFixMessage.fileInfo, userAgentProvider)
        if (task.beforeExecute()) {
            // The tag includes the file key, so date fixes for different files get different tags
            // in the misc queue.
            val tag = CloudFileDateFixerTask::class.java.simpleName + dateFixMessage.fileInfo.key
            taskDispatcher.miscQueue.addTask(tag, task)
        }
    }

    fun cancelAddToFavourites(message: DeleteStateEvent.DeleteStateKey?) {
        // The cancel uses the fixed tag that addToFavourites registers, so it reaches the pending
        // group task whatever the message holds; the message may be null.
        taskDispatcher.favouriteQueue.cancelTask("GroupAddToFavouritesTask")
    }

    fun cancelRemoveFromFavourites(message: DeleteStateResultEvent.DeleteStateResultKey?) {
        taskDispatcher.favouriteQueue.cancelTask("GroupRemoveFromFavouritesTask")
    }

    fun removeFromFavourites(message: DeleteStateResultEvent) {
        // The cast throws ClassCastException if the delete state is not a FilesDeleteState.
        val state = message.deleteState as FilesDeleteState
        val cached = message.cached
        val task: NetworkTask = ChmodFilesTask(context, state, false, cached, userAgentProvider)
        if (task.beforeExecute()) {
            // All removals share one fixed tag, which cancelRemoveFromFavourites depends on.
            taskDispatcher.favouriteQueue.addTask("GroupRemoveFromFavouritesTask", task)
        }
    }

    fun cancelSendPromo(message: ScanFinished?) {
        taskDispatcher.miscQueue.cancelTask("SendPromoTask")
    }

    fun addToFavourites(message: DeleteStateEvent) {
        val state = message.deleteState as FilesDeleteState
        val cached = message.cached
        val task: NetworkTask = ChmodFilesTask(context, state, true, cached, userAgentProvider)
        if (task.beforeExecute()) {
            // All additions share one fixed tag, which cancelAddToFavourites depends on.
            taskDispatcher.favouriteQueue.addTask("GroupAddToFavouritesTask", task)
        }
    }

    /**
     * Any media change, including one made by this app, starts a camera upload sync. Callbacks run
     * on the class handler, which must be set before an observer is created.
     */
    private inner class MediaObserver(uri: Uri?) :
        ContentObserver(handler) {
        private val uri: Uri?
        override fun onChange(selfChange: Boolean) {
            CloudLogger.cLogD(clazz = MediaObserver::class.java, isImportant = true) {
                "Media file has been added. startCameraUploadSync $uri"
            }
            CloudServiceHelper.startCameraUploadSync(false)
        }

        init {
            this.uri = uri
        }
    }

    companion object
}
