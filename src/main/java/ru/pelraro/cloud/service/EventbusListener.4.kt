package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import app.hilt.entry.EarlyEntryPoint
import app.hilt.entry.EarlyEntryPoints
import app.cloud.tasks.FilesDeleteTask
import app.cloud.tasks.SelectionDeleteTask
import imageloader.facade.ImageLoaderFacade
import kotlinx.coroutines.CoroutineScope
import app.analytics.refreshtoken.RefreshTokenAnalytics
import share.stat.StatShareImageTask
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.di.module.ui.EmptyStateEntryPoint
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.models.treedb.FileTreeDatabase
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.packetOf
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.buckets.FixBucketNamesTask
import ru.pelraro.cloud.service.buckets.SyncBucketsTask
import ru.pelraro.cloud.service.events.ChmodSuccessEvent
import ru.pelraro.cloud.service.events.DeleteEvent
import ru.pelraro.cloud.service.events.ExtrasEvent
import ru.pelraro.cloud.service.events.FlagChanged
import ru.pelraro.cloud.service.events.FlagEvent2
import ru.pelraro.cloud.service.events.ImageInfoLoaded
import ru.pelraro.cloud.service.events.MessageShown
import ru.pelraro.cloud.service.events.MutableNameEvent
import ru.pelraro.cloud.service.events.MutableTextEvent
import ru.pelraro.cloud.service.events.NetworkStateChanged
import ru.pelraro.cloud.service.events.ObjectSelected
import ru.pelraro.cloud.service.events.PlanChanged
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.service.events.RenameFileEvent
import ru.pelraro.cloud.service.events.ReportEvent
import ru.pelraro.cloud.service.events.ResetEvent
import ru.pelraro.cloud.service.events.SessionEnded
import ru.pelraro.cloud.service.events.SessionExpired
import ru.pelraro.cloud.service.events.ShareLinkRevoked
import ru.pelraro.cloud.service.events.ShareStatRecorded
import ru.pelraro.cloud.service.events.ThumbLoadEvent
import ru.pelraro.cloud.service.events.UrlEvent2
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.CacheDownloadTask
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.SetCameraUploadFolderTask
import ru.pelraro.cloud.service.network.tasks.SetFavouriteTask
import ru.pelraro.cloud.service.network.tasks.UploadStatusSyncTask
import ru.pelraro.cloud.service.network.tasks.UserInfoTask
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState
import ru.pelraro.cloud.service.network.tasks.download.ThumbDownloadTask
import ru.pelraro.cloud.service.network.tasks.faces.FacesFeatureToggleTask
import ru.pelraro.cloud.service.network.tasks.faces.ImageInfoLoadTask
import ru.pelraro.cloud.service.network.tasks.search.SearchObjectsTask
import ru.pelraro.cloud.service.network.tasks.stat.UploadedFileStatParser
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.recyclebin.RestoreDeletedObjectTask
import ru.pelraro.cloud.service.recyclebin.RestoreMultipleDeletedObjectsTask
import ru.pelraro.cloud.service.sharedfolders.AcceptInviteTask
import ru.pelraro.cloud.service.streamer.StreamerUrlHelper
import ru.pelraro.cloud.utils.AuthorizationWaiter
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.video.data.db.VideoDb

// Turns incoming events into network tasks and queues them on the dispatcher.
class EventbusListener(
	private val context: Context,
	private val userAgentProvider: UserAgentProvider,
	private val ioScope: CoroutineScope,
	private val defaultScope: CoroutineScope,
	private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
	private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
	private val handler: Handler,
	private val callbacks: Callbacks,
	private val remoteParamsProvider: Provider<RemoteParams>,
	private val ovidiusStateProvider: Provider<OvidiusStateHolder>,
	private val ikProvider: Provider<ImageLoaderFacade>,
	private val thumbProcessor: ThumbProcessor,
	private val userQuotaRepository: UserQuotaRepository,
	private val unlimitedUploadParamRepository: UnlimitedUploadUserParamRepository
) {

	/**
	 * This entry point can be resolved before normal Hilt injection, giving access to the video
	 * and album database providers.
	 */
	@EarlyEntryPoint
	interface DatabaseProviders {
		fun getVideoDbProvider(): Provider<VideoDb>
		fun albumsDbProvider(): Provider<AlbumsDb>
	}

	/**
	 * This keeps the registered media observers.
	 */
	private val observers: MutableList<MediaObserver> = ArrayList()
	/**
	 * Every handler dereferences this, so it must be assigned before the first event arrives, or
	 * an UninitializedPropertyAccessException follows.
	 */
	private lateinit var taskDispatcher: NetworkTaskDispatcher
	private var broadcastReceiver: BroadcastReceiver? = null

	private fun handleEnableFaceRecognition(event: FlagChanged) {
		val enable = event.enabled
		val task: NetworkTask = FacesFeatureToggleTask(context, enable,"faces", userAgentProvider)
		taskDispatcher.folderOperationsQueue.enqueue("EnableFaceRecognitionTask", task)
	}

	private fun restartCameraUploadWorkers(isInternalFile: Boolean) {
		// Internal upload starts only for internal files, while general upload always restarts.
		if (isInternalFile) {
			WorkerUtils.startInternalUpload(context)
		}
		WorkerUtils.startGeneralUpload(context)

	}

	private fun requestUserInfo(event: ResetEvent) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "requestUserInfo" }
		val userInfoTask: NetworkTask = UserInfoTask(context, userAgentProvider)
		taskDispatcher.folderOperationsQueue.enqueue("UserInfoTask", userInfoTask)
	}

	private fun deleteSelection(event: DeleteEvent) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "deleteSelection" }
		val deleteTask: NetworkTask =
			if (event.state is FilesDeleteState)
				FilesDeleteTask(
					context,
					event.state,
					event.bundle,
					event.flag,
					userAgentProvider
				)
			else
				SelectionDeleteTask(
					context,
					event.state as SelectionDeleteState,
					taskDispatcher,
					event.flag,
					userAgentProvider
				)
		// A task is queued only when beforeExecute() returns true; when it returns false the event
		// is dropped and nothing is retried here.
		if (deleteTask.beforeExecute()) {
			taskDispatcher.folderOperationsQueue.enqueue(
				"deleteSelectedObjects" + if (event.state is SelectionDeleteState) event.state.selectionId else "0",
				deleteTask,
			)
		}
	}

	private fun chModeFile(event: ChmodSuccessEvent) {
		val task: NetworkTask = SetFavouriteTask(
			context,
			event.selection,
			event.isFavourite,
			event.path,
			event.revision,
			event.extras,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"addToFavourite/" + event.path
			taskDispatcher.favouriteQueue.enqueue(token, task)
		}
	}

	private fun resetEmptyState() {
		// A failure in the entry-point lookup or in reset() is reported as a tracer packet instead
		// of being thrown.
		runCatching {
			EarlyEntryPoints
				.get(context.applicationContext, EmptyStateEntryPoint::class.java)
				.emptyStateUseCase()
				.reset()
		}.onFailure { throwable ->
			packetOf(throwable).specify(TracerVisitor::class) {
				component = CloudSdk::class.java.name
				this.throwable = throwable
				text = "resetEmptyState in EventbusListener"
			}.reportPacket()
		}
	}

	private fun onAuthCompleted(event: NetworkStateChanged) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "${hashCode()} authCompletedProcessor: start" }

		RefreshTokenAnalytics.logSyncCompleted(event.connected)

		// A successful sync reloads preferences before notifying listeners, so callbacks and
		// waiters read the refreshed values.
		if (event.connected) {
			CloudLogger.logDebug(null, EventbusListener::class.java, true) {
				"${hashCode()} authCompletedProcessor: result is true. Reload preferences."
			}
			Preferences.getInstance().reload()
			callbacks.authListener().onAuthCompleted()
			SessionInfo.getInstance(context.applicationContext).syncSecuritySettings()
			// Threads blocked in AuthorizationWaiter are woken last, after security settings have
			// been synced.
			AuthorizationWaiter.getInstance().notifyAuthCompleted()
		} else {
			CloudLogger.logDebug(null, EventbusListener::class.java, true) {
				"${hashCode()} authCompletedProcessor: result is false. Logout."
			}
			// This bundle is built and then discarded; logout receives the bundle from
			// RefreshTokenAnalytics instead.
			Bundle().also { bundle -> bundle.putBoolean("REFRESH_TOKEN_CONTEXT", true) }

			// A failed sync ends in logout, carrying the refresh-token analytics bundle as extras.
			logout(ExtrasEvent(RefreshTokenAnalytics.createRefreshTokenBundle()))
		}
	}

	private fun recycleBin(event: ObjectSelected) {
		val task: NetworkTask = RestoreDeletedObjectTask(context,
			event.id,
			event.name,
			event.mode,
			userAgentProvider,
			remoteParamsProvider,
			userQuotaRepository)
		if (task.beforeExecute()) {
			// The id passes through toLong() before concatenation; for id 5 and name "x" the token
			// is "RecycleBin/5/x".
			val token: String = "RecycleBin/" + event.id.toLong() + "/" + event.name
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	private fun downloadThumb(event: ThumbLoadEvent) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "downloadThumb" }
		val task: NetworkTask = ThumbDownloadTask(context,
			ikProvider,
			thumbProcessor,
			event.name,
			event.fileId,
			event.size,
			event.thumbSize,
			event.extra,
			userAgentProvider)
		if (task.beforeExecute()) {
			// The token joins name, thumb size and extra, so the same file asked for at two sizes
			// gives two tokens. A null extra adds nothing: "a.jpg" at size 2 gives "a.jpg2".
			val token: String = event.name + event.thumbSize + (event.extra?.toString() ?: "")
			taskDispatcher.thumbDownloadQueue.enqueue(token, task)
		}
	}

	private fun recycleBin2(event: ObjectSelected.Location2) {
		val restoreMultipleTask: NetworkTask = RestoreMultipleDeletedObjectsTask(context,
			event.offset,
			event.path,
			userAgentProvider,
			remoteParamsProvider,
			userQuotaRepository)
		if (restoreMultipleTask.beforeExecute()) {
			val token: String = "RecycleBinRestoreMultiple" + event.offset
			taskDispatcher.folderOperationsQueue.enqueue(token, restoreMultipleTask)
		}
	}

	private fun requestImageInfo(event: ImageInfoLoaded) {
		val task: NetworkTask =
			ImageInfoLoadTask(context, null, event.path, event.infos, userAgentProvider)
		// The token has no beforeExecute() guard in front of it and depends only on the path, so
		// repeat requests for one path share a token.
		val token: String =
			"RequestImageInfo" + event.path
		taskDispatcher.miscQueue.enqueue(token, task)
	}

	private fun setPhotoUploadDir(event: MutableNameEvent) {
		val task: NetworkTask = SetCameraUploadFolderTask(
			context,
			SetCameraUploadFolderTask.FolderType.PHOTO,
			event.name,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"setCameraUploadPhotoFolder" + event.name
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	private fun cacheFile(event: UrlEvent2) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "cacheFile" }
		val task: NetworkTask =
			CacheDownloadTask(context, event.url, event.title, userAgentProvider)
		// The token joins url and title, so one url saved under two titles queues twice.
		val token: String =
			"CacheDownloadTask" + event.url + event.title
		taskDispatcher.folderOperationsQueue.enqueue(token, task)
	}

	private fun fileChanged(event: ProgressEvent) {
		try {
			// An upload source of 1 marks an auto upload; only those log the analytics event, and
			// the same flag is passed on to the stat parser.
			if (event.uploadSource == 1) {
				// auto upload
				AnalyticsTracker.logEventWithParams(
					"main_function",
					"upload_file",
					mutableMapOf(
						"place" to ThumbRequestSource.UNKNOWN.origin,
						"extension" to FileNameUtils.extension(event.cloudPath),
						"type_upload" to "auto",
						"id_public" to "none",
						"type_access" to "none"
					)
				)
			}
			val preferences = Preferences.getInstance()
			// Reporting reads the file row by its full cloud path together with the current
			// auto-upload settings.
			Monitoring.reportUploadedFile(
				UploadedFileStatParser.fromCursor(
					FileTreeDatabase.getFileCursorByFullCloudName(
						CloudFilesTreeDatabase.getInstance(context).readableDatabase,
						event.cloudPath
					),
					preferences.autoUploadPhotoSetting(),
					preferences.autoUploadVideoSetting(),
					event.uploadSource == 1,
					preferences.autoUploadNetworkSetting()
				)
			)
		} catch (e: Exception) {
			// Any failure, including a missing row, is logged and swallowed so a stats error never
			// reaches the event caller.
			CloudLogger.cLogD(null, EventbusListener::class.java, true) {
				"can't report file updated. File cloudpath: ${event.cloudPath}"
			}
		}
	}

	private fun onEvent(event: SessionExpired) {
		// An expired session cancels only the clear-space search; tasks in the other queues keep
		// running.
		taskDispatcher.clearSpaceQueue.cancel("SearchObjectsTask")
	}

	private fun onRenameFileEvent(event: RenameFileEvent) {
		val task: NetworkTask = AcceptInviteTask(
			context,
			MPR_NONE(),
			event.inviteToken,
			event.accessLevel,
			event.owner,
			event.folderName,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"acceptInvite" + event.inviteToken
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	private fun setVideoUploadDir(event: MutableTextEvent) {
		val task: NetworkTask = SetCameraUploadFolderTask(
			context,
			SetCameraUploadFolderTask.FolderType.VIDEO,
			event.text,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"setCameraUploadVideoFolder" + event.text
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	private fun searchObjectTask(event: PlanChanged) {
		val task: NetworkTask = SearchObjectsTask(
			context,
			event.plan, userAgentProvider
		)
		if (task.beforeExecute()) {
			// Any pending SearchObjectsTask is cancelled first, so a newer plan replaces the older
			// search instead of queueing beside it.
			taskDispatcher.clearSpaceQueue.cancel("SearchObjectsTask")
			taskDispatcher.clearSpaceQueue.enqueue("SearchObjectsTask", task)
		}
	}

	private fun requestCameraUploadSync() {
		// This delegates with a false flag; cameraUploadSync ignores the event and starts the
		// bucket worker either way.
		cameraUploadSync(FlagEvent2(false))
	}

	private fun fixCameraUploadFolders(event: ShareLinkRevoked) {
		val task: NetworkTask = FixBucketNamesTask(context, userAgentProvider)
		if (task.beforeExecute()) {
			taskDispatcher.folderOperationsQueue.enqueue("FixAutoUploadedBucketsTask", task)
		}
	}

	private fun shareBitmapCanceled(event: MessageShown) {
		// This must build the same string as the token in shareBitmap, or the cancel will not
		// match the queued task.
		val token: String = "ShareBitmap" + event.id
		taskDispatcher.thumbDownloadQueue.cancel(token)
	}

	private fun restartCameraUpload() {
		// Source 0 is checked for general upload and source 1 for the camera mechanism; each check
		// runs on its own, so one, both or neither worker may start.
		if (UploadStatusSyncTask(context, 0, userAgentProvider).beforeExecute()) {
			WorkerUtils.startGeneralUpload(context)
		}
		if (UploadStatusSyncTask(context,
				1,
				userAgentProvider).beforeExecute()) {
			WorkerUtils.startCameraUploadMechanism(context)
		}
	}

	private fun cameraUploadSync(event: FlagEvent2) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "[WORKER] CloudService:cameraUploadSync" }
		CameraUploadWorker.startForBucket(context)
	}

	private fun multipleDownloadMessage(id: Int) = "multipleDownloadFiles$id"

	private fun shareBitmap(event: ShareStatRecorded) {
		val task: NetworkTask = StatShareImageTask(
			context,
			ikProvider,
			thumbProcessor,
			event.id, event.thumbSize,userAgentProvider
		)
		if (task.beforeExecute()) {
			// Stat-share tasks go on the thumbnail queue under "ShareBitmap" + id, which lets
			// shareBitmapCanceled remove them by that token.
			val token: String =
				"ShareBitmap" + event.id
			taskDispatcher.thumbDownloadQueue.enqueue(token, task)
		}
	}

	private fun streamer(event: ReportEvent) {
		StreamerUrlHelper.getInstance().update(context.applicationContext, event.source, event.path, event.params)
	}

	private fun getAutoUploadedBucketsTask(event: SessionEnded) {
		val task: NetworkTask = SyncBucketsTask(context, userAgentProvider)
		if (task.beforeExecute()) {
			taskDispatcher.folderOperationsQueue.enqueue("GetAutoUploadedBucketsTask", task)
		}
	}

	companion object

	/**
	 * An observer of one media Uri; each change starts a camera-upload sync on the handler's
	 * thread.
	 */
	private inner class MediaObserver(private val uri: Uri) :
		ContentObserver(handler) {
		override fun onChange(selfChange: Boolean) {
			CloudLogger.cLogD(null, MediaObserver::class.java, true) {
				"Media file has been added. startCameraUploadSync $uri"
			}

			// Each change notification calls this, so a burst of media changes triggers a matching
			// burst of sync requests.
			CloudServiceHelper.startCameraUploadSync(false)
		}

	}
}
