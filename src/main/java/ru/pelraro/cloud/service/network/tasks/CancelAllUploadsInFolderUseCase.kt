/*
 * Cancels the app's upload and media-listener work in WorkManager and waits for each cancellation
 * to finish. It then deletes upload rows in the COMPLETE_UPLOAD state, for one folder or for every
 * folder, and posts name-list events for the deleted paths. When auto-upload is set it also
 * removes matching media records, and it always broadcasts two notification intents. execute
 * drives every step and holds the shared WorkerUtils.startingWorkers flag while it works, so a
 * second caller returns at once. When scoped to a folder, the upload mechanisms are started again
 * afterwards.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.withTransaction
import androidx.work.Operation
import androidx.work.WorkManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity
import ru.pelraro.cloud.service.network.workertasks.uploads.UploadFile
import ru.pelraro.cloud.utils.async.launchAll

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi

import vk.team.cloud.logger.facade.CloudLogger

/**
 * The folder defaults to the root path. removeAllUploadingFiles ignores the folder and skips the
 * restart of uploads, and isAutoUpload adds the media cleanup in the tree database.
 */
class CancelAllUploadsInFolderUseCase(
    private val context: Context,
    private val garreRelFeatureApi: GarreRelFeatureApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val folder: String = "/",
    private val removeAllUploadingFiles: Boolean = false,
    private val isAutoUpload: Boolean = false,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Only entries with uploadingType 1 are passed on, and they are split by mimeType. For
     * example, three such entries with mimeType 1, 3 and 2 give one id to the photo list, one to
     * the video list, and the third to neither.
     */
    private fun deleteUploadsInDatabase(
        files: List<UploadEntity>,
        dbWritable: SQLiteDatabase
    ) {
        val photos = files.filter { it.uploadingType == 1 }
        // The remote flag is read on every call, so a changed remote configuration takes effect on
        // the next cancellation.
        UploadFile.removeUploadedMedia(
            db = dbWritable,
            photoUriList = photos.filter { it.mimeType == 1 }.map { it.mediaId },
            videoUriList = photos.filter { it.mimeType == 3 }.map { it.mediaId },
            isGarreRelEnabled = remoteParamsProvider.get().isGarreRelEnabled(),
            garreRelFeatureApi = garreRelFeatureApi
        )
    }

    /**
     * Builds full paths for entries of the given uploadingType. For example, parentFolder "/a" and
     * name "b.jpg" are joined into one path. The event is posted even when no entry matches, in
     * which case it carries an empty list.
     */
    private fun notifyUploadsByType(files: List<UploadEntity>, type: Int) {
        val notificationList = files
            .filter { it.uploadingType == type }
            .map {
                CloudFileSystemObject.joinPath(
                    it.parentFolder,
                    it.name
                )
            }
        AppEventsController.postSticky(NameListEvent(notificationList, type))
    }

    /**
     * Returns without doing anything when another caller already holds the starting-workers flag.
     */
    suspend fun execute() {
        // A quick check before switching dispatchers; the compareAndSet below is what makes the
        // run exclusive when two callers pass this check together.
        if (WorkerUtils.startingWorkers.get()) return
        // Runs on the IO dispatcher because every cancellation blocks on its operation's future
        // and the database calls are blocking too.
        withContext(ioDispatcher) {
            // The flag stays set while the work states are awaited and the rows are deleted. It is
            // cleared again after the notifications are sent, or when a step fails.
            if (!WorkerUtils.startingWorkers.compareAndSet(false, true)) return@withContext

            try {
                // The cancellations must complete before the rows are read, so no worker is still
                // changing them during the delete. A cancellation that fails is only logged and
                // does not stop the steps below.
                awaitWorkStates(this)

                val uploadingDao = PerUserCloudDB.getInstance(context).uploadingDao

                // Only COMPLETE_UPLOAD is in the list, so rows in any other state are neither read
                // nor deleted.
                val states = mutableListOf(
                    FileState.COMPLETE_UPLOAD
                )

                val uploads = if (!removeAllUploadingFiles) {
                    uploadingDao.findByFolderAndStates(folder, states)
                } else {
                    uploadingDao.getByStatesSuspend(states)
                }

                // The ids are deleted in groups of 500 inside one transaction, so each statement's
                // id list stays bounded and either all groups commit or none do. For example, 1200
                // uploads give delete calls of 500, 500 and 200 ids.
                PerUserCloudDB.getInstance(context).withTransaction {
                    // Remove the entries in batches
                    uploads
                        .map { it.uid }
                        .chunked(500)
                        .forEach {
                            uploadingDao.removeByIds(it)
                        }
                }

                // The events are built from the list read before the deletion. Entries whose
                // uploadingType is neither 0 nor 1 get no event.
                notifyUploadsByType(uploads, 0)
                notifyUploadsByType(uploads, 1)

                // Media records are removed only for auto-upload runs, through the writable tree
                // database opened with the application context.
                if (isAutoUpload) {
                    val db = CloudFilesTreeDatabase.getInstance(context.applicationContext)
                    val dbWritable = db.writableDatabase
                    deleteUploadsInDatabase(uploads, dbWritable)
                }

                // Both intents go through the local broadcast manager, so only receivers inside
                // this app get them.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ru.pelraro.cloud.delete_camera_notification"))
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ru.pelraro.cloud.delete_upload_notification"))
            } finally {
                // Clears the flag whether the steps succeeded or threw. If one threw, the
                // exception still propagates, so the restart and the success log below do not run.
                WorkerUtils.startingWorkers.set(false)
            }

            // The restart runs after the flag has been cleared. It is skipped when all uploads
            // were removed, and also when the run returned early at the compareAndSet.
            if (!removeAllUploadingFiles) {
                WorkerUtils.startCameraUploadMechanism(context)
                WorkerUtils.startGeneralUpload(context)
                WorkerUtils.startInternalUpload(context)
            }
            // Writes the success line to the log file as well.
            CloudLogger.cLog(cls = this@CancelAllUploadsInFolderUseCase.javaClass, toFile = true) {
                successMessage()
            }
        }
    }

    /**
     * Starts all eleven cancellations together in the given scope and suspends until every one has
     * finished. Each lambda returns a Result rather than throwing, so one failed cancellation does
     * not cancel the others.
     */
    private suspend fun awaitWorkStates(scope: CoroutineScope) {
        val mWorkManager = WorkManager.getInstance(context)
        launchAll(
            scope,
            { queryCameraUploadingWork(scope, mWorkManager) },
            { queryInternalFileUploadWorker(scope, mWorkManager) },
            { queryFileUploadWorker(scope, mWorkManager) },
            { queryCameraUploadWorker(scope, mWorkManager) },
            { queryUnmeteredQueue(scope, mWorkManager) },
            { queryGeneralQueue(scope, mWorkManager) },
            { queryInternalQueue(scope, mWorkManager) },
            { queryConnectedQueue(scope, mWorkManager) },
            { queryCameraUploadWorkerByTag(scope, mWorkManager) },
            { queryMediaListener(scope, mWorkManager) },
            { queryNewMediaListener(scope, mWorkManager) },
        ).awaitAll()
    }

    /**
     * Cancels the unique work by name and blocks on its result future until WorkManager reports
     * the operation done. Errors from get() are caught by runCatching and logged at debug level.
     */
    private fun queryCameraUploadingWork(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelUniqueWork("CAMERAUPLOADING")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                cameraUploadingErrorMessage(err)
            }
        }

    /**
     * Cancels every work request carrying this tag; it blocks and handles errors the same way as
     * the unique-work cancellations.
     */
    private fun queryInternalFileUploadWorker(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelAllWorkByTag("INTERNALFILEUPLOADWORKER")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                internalFileUploadErrorMessage(err)
            }
        }

    /**
     * Cancels the unique work by name in the same blocking way.
     */
    private fun queryNewMediaListener(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelUniqueWork("NEWMEDIALISTENER")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                newMediaListenerErrorMessage(err)
            }
        }

    /**
     * Tag-based cancellation, blocking until its result is known.
     */
    private fun queryFileUploadWorker(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelAllWorkByTag("FILEUPLOADWORKER")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                fileUploadErrorMessage(err)
            }
        }

    /**
     * Tag-based cancellation of the camera worker by its literal tag string.
     */
    private fun queryCameraUploadWorker(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelAllWorkByTag("CAMERAUPLOADWORKER")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                cameraUploadWorkerErrorMessage(err)
            }
        }

    /**
     * Unique-work cancellation of the queue by name.
     */
    private fun queryUnmeteredQueue(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelUniqueWork("UNMETEREDQUEUE")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                unmeteredQueueErrorMessage(err)
            }
        }

    /**
     * Unique-work cancellation of the queue by name.
     */
    private fun queryGeneralQueue(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelUniqueWork("GENERALQUEUE")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                generalQueueErrorMessage(err)
            }
        }

    /**
     * Unique-work cancellation of the queue by name.
     */
    private fun queryInternalQueue(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelUniqueWork("INTERNALQUEUE")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                internalQueueErrorMessage(err)
            }
        }

    /**
     * Unique-work cancellation of the queue by name.
     */
    private fun queryConnectedQueue(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelUniqueWork("CONNECTEDQUEUE")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                connectedQueueErrorMessage(err)
            }
        }

    private fun queryCameraUploadWorkerByTag(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            // The tag comes from CameraUploadWorker rather than a literal string, and it is
            // cancelled alongside the literal tag above.
            mWorkManager.cancelAllWorkByTag(CameraUploadWorker.getWorkerTag()).result.get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                cameraUploadWorkerTagErrorMessage(err)
            }
        }

    /**
     * Tag-based cancellation of the listener work.
     */
    private fun queryMediaListener(
        scope: CoroutineScope,
        mWorkManager: WorkManager
    ): Result<Operation.State.SUCCESS> =
        runCatching {
            mWorkManager
                .cancelAllWorkByTag("MEDIALISTENER_TAG")
                .result
                .get()
        }.onFailure { err ->
            CloudLogger.cLogD {
                mediaListenerErrorMessage(err)
            }
        }

    /**
     * Each error helper returns the throwable's string form. They are called inside the lazy log
     * lambdas, so the string is built only when the logger evaluates the lambda.
     */
    private fun cameraUploadingErrorMessage(err: Throwable): String =
        err.toString()

    private fun internalFileUploadErrorMessage(err: Throwable): String =
        err.toString()

    private fun newMediaListenerErrorMessage(err: Throwable): String =
        err.toString()

    private fun fileUploadErrorMessage(err: Throwable): String =
        err.toString()

    private fun cameraUploadWorkerErrorMessage(err: Throwable): String =
        err.toString()

    private fun unmeteredQueueErrorMessage(err: Throwable): String =
        err.toString()

    private fun generalQueueErrorMessage(err: Throwable): String =
        err.toString()

    private fun internalQueueErrorMessage(err: Throwable): String =
        err.toString()

    private fun connectedQueueErrorMessage(err: Throwable): String =
        err.toString()

    private fun cameraUploadWorkerTagErrorMessage(err: Throwable): String =
        err.toString()

    private fun mediaListenerErrorMessage(err: Throwable): String =
        err.toString()

    /**
     * The fixed text for the log line written after a completed run.
     */
    private fun successMessage(): String =
        "success"

    companion object
}
