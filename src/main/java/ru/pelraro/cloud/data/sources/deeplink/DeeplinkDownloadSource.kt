/*
 * Starts a multi-file download from a deeplink request as a background task and turns its progress
 * into download progress states. download checks SD card access for the target path, builds a
 * DeeplinkTaskWrapper reflectively with a fresh UUID and wraps it in DeeplinkDownloadTask. execute
 * saves the arguments and initial progress through the TaskManager saver, enqueues work under the
 * task id, and then watches progress published for DeeplinkTaskWrapper with that id. download
 * turns Fail into an error, Succeed into a completed Progress, and Progress values into
 * DownloadProgressState.
 */
package ru.pelraro.cloud.data.sources.deeplink

import deeplink.DeeplinkRequest
import transfer.DownloadFileInfo
import download.DownloadProgressState
import transfer.DownloadRequest
import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import java.util.UUID
import kotlin.random.Random
import longtask.RetryPolicy
import longtask.TaskSerializer
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.longrunning.TaskManagerWork
import ru.pelraro.cloud.service.longrunning.TaskPublisher
import ru.pelraro.cloud.service.longrunning.TaskSaver.ProgressRecord
import ru.pelraro.cloud.service.longrunning.TypedTask
import ru.pelraro.cloud.service.longrunning.downloading.multiple.DownloadInfoWithTaskId
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadProgress
import ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks.DeeplinkDownloadArguments
import ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks.DeeplinkTaskWrapper
import ru.pelraro.cloud.utils.SdCardAccessUtils
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Forwards LongRunningTask members to the wrapped TypedTask by delegation, except those overridden
 * here, and reports the given taskId as its id.
 */
private class DeeplinkDownloadTask(
    private val task: TypedTask<MultipleDownloadProgress>,
    private val taskId: String,
    private val manager: TaskManager
) : LongRunningTask<MultipleDownloadProgress> by task {

    private var lastArguments: TaskSerializer? = null
    private val delegate = task

    override val notificationFactory
        get() = delegate.notificationFactory

    /**
     * Each progress change removes the saved task and cancels its work through removeTask.
     */
    override fun onProgressChanged(lastProgress: ProgressRecord<MultipleDownloadProgress>) {
        removeTask()
    }

    override fun execute(
        context: Context,
        arguments: TaskSerializer,
        lastProgress: MultipleDownloadProgress?,
        started: Long?
    ): Observable<MultipleDownloadProgress> {
        // Any exception thrown while saving or enqueuing is returned as an error stream, and no
        // progress is watched in that case.
        try {
            with(manager) {
                // Arguments and progress are stored under DeeplinkTaskWrapper and this id, the
                // same key that watchProgress reads below.
                getSaver().saveArguments(DeeplinkTaskWrapper::class.java, id, arguments)
                lastArguments = arguments
                task.initialProgress(arguments)
                    .publish(getSaver(), task, id, started ?: Date().time)

                // Clears any work already registered for this id before enqueuing it again.
                TaskManagerWork.remove(workManager, DeeplinkTaskWrapper::class.java, id)
                log.write("enqueue ${task.javaClass.name} id $id with args $arguments")
                TaskManagerWork.enqueue(workManager, id)
            }
        } catch (t: Throwable) {
            return Observable.error(t)
        }

        // Each record is cast to the MultipleDownloadProgress type and unwrapped, and a record
        // without progress throws a NullPointerException in ProgressValueExtractor.
        val progress = TaskPublisher.watchProgress(
            DeeplinkTaskWrapper::class.java,
            MultipleDownloadProgress::class.java,
            id
        ).map(ProgressTypeMapper).map(ProgressValueExtractor)

        // Built from the same arguments as the initial progress published above, and handed to the
        // notification factory only when one exists.
        val initialProgress = task.initialProgress(arguments)
        task.notificationFactory?.invoke(context, initialProgress)

        return progress.G0(initialProgress)
            .doOnNext { event -> manager.log.write("event ${task.javaClass.name} id $id = $event") }
    }

    override fun cancel() {
        removeTask()
    }

    override fun onStopped() {
        delegate.onStopped()
    }

    override val id: String get() = taskId

    override val schedule: RetryPolicy get() = delegate.schedule

    object ProgressTypeMapper :
        (ProgressRecord<ProgressEvent>) -> ProgressRecord<MultipleDownloadProgress> {
        /**
         * Unchecked cast, so a record of another progress type is not caught here but only where
         * its value is used.
         */
        override fun invoke(it: ProgressRecord<ProgressEvent>) =
            it as ProgressRecord<MultipleDownloadProgress>
    }

    object ProgressValueExtractor :
        (ProgressRecord<MultipleDownloadProgress>) -> MultipleDownloadProgress {
        override fun invoke(it: ProgressRecord<MultipleDownloadProgress>) =
            it.progress!!

    }

    override fun toErrorProgress(t: Throwable): MultipleDownloadProgress = delegate.toErrorProgress(t)

    override fun initialProgress(arguments: TaskSerializer): MultipleDownloadProgress =
        delegate.initialProgress(arguments)

    /**
     * A failure in cancelTask is only logged, so the work for this id is still cancelled when
     * removing the saved task fails.
     */
    private fun removeTask() {
        with(manager) {
            log.write("deleting: $id")

            try {
                manager.getSaver().cancelTask(task.javaClass, id)
            } catch (t: Throwable) {
                manager.log.write("deleting")
            }

            log.write("deleted: $id")
            TaskManagerWork.cancel(workManager, id)
        }
    }
}

class DeeplinkDownloadSource {

    /**
     * Fail becomes an error carrying its exception, or a RuntimeException when it has none.
     * Succeed becomes a completed Progress for its operationId, and any other value passes through
     * unchanged.
     */
    private fun handleProgress(it: MultipleDownloadProgress): Observable<MultipleDownloadProgress> =
        when (it) {
            is MultipleDownloadProgress.Fail -> Observable.error(
                it.e ?: RuntimeException("Unspecified error")
            )

            is MultipleDownloadProgress.Succeed -> Observable.just(
                MultipleDownloadProgress.Progress.completed(
                    it.operationId
                )
            )

            else -> Observable.just(it)
        }

    private fun DownloadInfoWithTaskId.toDownloadRequest(): DownloadRequest =
        DownloadRequest(
            downloadingInfo.destinationFolder,
            downloadingInfo.cloudFilePath,
            DownloadFileInfo(null, downloadingInfo.name, downloadingInfo.size)
        )

    /**
     * totalProgress divides the summed progress by 100000, so a sum of 5,000,000 gives 50.
     * successCount counts tasks neither failed nor queued: 10 task ids with 2 failed and 3 queued
     * give 5. allRequests drops queued tasks and then failed ones, rebuilt as
     * DownloadInfoWithTaskId to compare by equality. The !! on downloadingInfo throws when it is
     * null.
     */
    private fun MultipleDownloadProgress.Progress.toProgressState(): DownloadProgressState<DownloadRequest> =
        DownloadProgressState(
            readyFiles = readyFiles,
            allSucceedFiles = readyFiles,
            localProgressForFile = localProgressForFile,
            size = downloadingInfo!!.size,
            name = downloadingInfo!!.name,
            totalSize = totalSize,
            count = taskIds.size,
            totalProgress = (downloadedFilesProgress + overalProgressForFile) / 100000,
            successCount = taskIds.size - failed.size - queued.size,
            failedCount = failed.size,
            allRequests = (taskIds - queued)
                .minus(failed.map { DownloadInfoWithTaskId(it.downloadingInfo, it.taskId) }.toSet())
                .map { it.toDownloadRequest() }
        )

    /**
     * Seeded with the current time, and its next value becomes the first argument of each
     * DeeplinkDownloadArguments.
     */
    private val random = Random(Date().time)

    fun download(
        context: Context,
        request: DeeplinkRequest
    ): Observable<DownloadProgressState<DownloadRequest>> {

        CloudLogger.logDebug(DeeplinkDownloadSource::class.java.name) { "execute start" }

        request.targetPath?.let {
            CloudLogger.logDebug(DeeplinkDownloadSource::class.java.name) { "execute 1" }
            val checkResult = SdCardAccessUtils.checkSdCardAccess(context, it)
            CloudLogger.logDebug(DeeplinkDownloadSource::class.java.name) { "execute 2" }
            // When reqAccessPath is false, the stream fails with Android5NeedSDCardAccessException
            // carrying the volume id, and no task is created.
            if (!checkResult.reqAccessPath) {
                return Observable.error(
                    Android5NeedSDCardAccessException(
                        "SdCard no access",
                        checkResult.volumeId
                    )
                )
            }
        }

        val workManager = TaskManager.getInstance(context)

        val taskId = UUID.randomUUID().toString()
        // Calls the first public constructor of DeeplinkTaskWrapper with only the task id, so
        // newInstance throws if that constructor does not take a single String.
        val wrapper =
            DeeplinkTaskWrapper::class.java.constructors.first()
                .newInstance(taskId) as DeeplinkTaskWrapper

        // The task object is built now, but flatMapObservable calls execute only on subscription,
        // so saving and enqueuing happen once for each subscriber.
        val task =
            Single.just(DeeplinkDownloadTask(wrapper, taskId, workManager)).flatMapObservable { task ->
                task.execute(
                    context,
                    DeeplinkDownloadArguments(
                        random.nextInt(),
                        request.objects,
                        request.targetPath
                    )
                )
            }

        // The lambdas given to Q test for a Progress value and for non-null downloadingInfo, the
        // two conditions that the cast and the !! in toProgressState need.
        return task.T { handleProgress(it) }.Q { it is MultipleDownloadProgress.Progress }
            .map { it as MultipleDownloadProgress.Progress }
            .Q { it.downloadingInfo != null }
            .map { it.toProgressState() }
    }
}
