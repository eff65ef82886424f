/*
 * Builds cold Observables that download one cloud file, each paired with a Stoppable that cancels
 * the download and can remove what it left behind. load picks a deeplink-based task when the file
 * has loadByFullUrl set, and a path-based cloud file task otherwise. Each task subclass turns its
 * callbacks into DownloadingProgress items or errors on the emitter. Each task also hands its own
 * cleanup to a DeferredCleaner, so leftovers are removed only after stop(true), whichever of the
 * two happens first. A previous DownloadProgressState is reused through findExistingFile when its
 * partial file still exists on disk.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import downloads.DownloadStats
import downloads.DownloadTarget
import downloads.FileMeta
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import managers.DownloadManager
import kotlin.jvm.internal.Ref
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.service.events.DownloadErrorEvent
import ru.pelraro.cloud.service.events.DownloadProgressEvent
import ru.pelraro.cloud.service.events.DownloadRequestEvent
import ru.pelraro.cloud.service.events.DownloadSuccessEvent
import ru.pelraro.cloud.service.longrunning.DownloadProgressState
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.service.network.tasks.BaseTask
import ru.pelraro.cloud.service.network.tasks.deeplink.download.DeeplinkDownloadTask
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadFacade.DownloadListener
import ru.pelraro.cloud.service.network.tasks.download.CloudFileDownloadTask
import ru.pelraro.cloud.utils.FileNameUtils

/**
 * Creates download tasks bound to one Context, and logs through the given LoggerFunc, which the
 * inner cleaner and both loaders also use.
 */
class LoadingTaskFactory(private val context: Context, val log: LoggerFunc) {

    /**
     * Returns an unstarted Observable and its Stoppable. Nothing is downloaded until the
     * Observable is subscribed, except that the URL branch resolves the cloud path right away.
     */
    fun load(
        arguments: DownloadingArguments,
        lastProgress: DownloadProgressState?
    ): Pair<Observable<DownloadingProgress>, Stoppable> =
        if (arguments.file.loadByFullUrl) {
            loadByUrl(arguments, lastProgress)
        } else {
            loadByPath(arguments, lastProgress)
        }

    /**
     * Cloud file download that reports to the emitter of the subscription that created it and
     * reads resume data from lastProgress.
     */
    private class PathLoadingTask(
        private val cleanupSlot: DeferredCleaner,
        private val lastProgress: DownloadProgressState?,
        private val emitter: ObservableEmitter<DownloadingProgress>,
        private val factory: LoadingTaskFactory,
        context: Context,
        filePath: String,
        file: CloudFile,
        destinationFolder: String?
    ) : CloudFileDownloadTask(context, filePath, file, destinationFolder, true, true) {

        override fun supportsResume(): Boolean = false


        /**
         * Progress events become Progress items carrying the file, the percentage and the output
         * file path.
         */
        override fun onProgressEvent(event: DownloadProgressEvent) {
            emitter.onNext(
                DownloadingProgress.Progress(
                    event.file,
                    event.progress,
                    event.outFile
                )
            )
        }

        override fun onStarted(info: BaseMultipleDownloadFilesTask.FileInfo) {
            emitter.onNext(DownloadingProgress.Started(DownloadingInfo.from(info)))
        }

        /**
         * A cancel from the task ends the stream with a CancellationException rather than
         * completing it.
         */
        override fun onCancelEvent(event: DownloadRequestEvent) {
            emitter.onError(CancellationException())
        }

        /**
         * Success is emitted before onComplete, so subscribers receive the final path before the
         * stream ends.
         */
        override fun onSuccessEvent(event: DownloadSuccessEvent) {
            emitter.onNext(
                DownloadingProgress.Success(
                    event.file,
                    event.realFullLocalFileName
                )
            )
            factory.log.log("with success")
            emitter.onComplete()
        }

        /**
         * Reports the earlier partial file's absolute path and expected size, or null when there
         * is no usable partial file.
         */
        override fun getResultInfo(): Pair<String, Long>? {
            return factory.findExistingFile(lastProgress)?.let {
                it.first.absolutePath to it.second
            }
        }

        /**
         * Returns null whenever the last state is missing, is not a Progress, has no output path,
         * or points to a file that no longer exists. Otherwise it returns the whole file read into
         * memory.
         */
        override fun getPartialBytes(): ByteArray? {
            val lastProgress = this.lastProgress ?: return null
            val progress = lastProgress as? DownloadingProgress.Progress ?: return null
            val filepath = progress.realOutFile ?: return null
            val file = File(filepath)
            if (!file.exists()) {
                return null
            }
            return file.readBytes()
        }

        /**
         * Always asks for cleaning on error, ignoring the flag. The cleaning itself is still
         * deferred by cleanFile.
         */
        override fun isCleanOnError(errorWithClean: Boolean): Boolean {
            return true
        }

        /**
         * Instead of deleting now, parks the base cleanup in the slot. It runs only once
         * stop(true) has been or is later called.
         */
        override fun cleanFile(file: File?, cleanOnError: Boolean) {
            cleanupSlot.setCleanup {
                super.cleanFile(file, cleanOnError)
            }
        }

        /**
         * A missing exception is replaced with a plain RuntimeException, so DownloadingException
         * always gets a cause.
         */
        override fun onErrorEvent(event: DownloadErrorEvent) {
            factory.log.log("failed with  ${event.exception?.javaClass?.simpleName}")
            emitter.onError(DownloadingException(event.exception ?: RuntimeException(), event.errorMessageResources, event.fatal))
        }
    }

    /**
     * Deeplink download whose cloud path comes from a Future that was started before the task
     * runs.
     */
    private class UrlLoadingTask(
        info: DownloadTarget,
        private val cloudPathFuture: Future<String>,
        private val cleanupSlot: DeferredCleaner,
        private val factory: LoadingTaskFactory,
        private val lastProgress: DownloadProgressState?,
        context: Context
    ) : DeeplinkDownloadTask(context, info) {

        /**
         * Blocks the task's thread until the path resolves. It throws if the future failed or was
         * cancelled on dispose.
         */
        override fun awaitCloudPath(): String = cloudPathFuture.get()

        override fun isResumable(): Boolean = false

        override fun getMaxThreads(): Int {
            return 1
        }

        /**
         * Writes into the earlier partial file when one still exists, otherwise into the base
         * task's temp file.
         */
        override fun getTempFile(info: DownloadTarget?): File {
            return factory.findExistingFile(lastProgress)?.first ?: super.getTempFile(info)
        }

        /**
         * Cleanup is parked in the slot for the same reason as in PathLoadingTask.cleanFile.
         */
        override fun cleanUp(tempFile: File?, outputFileOrDir: DocumentFile?) {
            cleanupSlot.setCleanup {
                super.cleanUp(tempFile, outputFileOrDir)
            }
        }
    }

    /**
     * Reads the task reference only when stop is called. Before the Observable is subscribed the
     * reference is null, so only the cleanup, if requested, runs.
     */
    private class StopHandler(
        private val taskRef: Ref.ObjectRef<BaseTask?>,
        private val cleaner: DeferredCleaner
    ) : Stoppable {
        override fun stop(clean: Boolean) {
            taskRef.element?.cancel()
            if (clean) {
                cleaner.runCleanup()
            }
        }
    }

    // Keeps the task's cleanup until a stop with cleaning is requested;
    // if cleaning was already requested, the cleanup runs as soon as it is set.
    private inner class DeferredCleaner {
        /**
         * Latest cleanup handed over by the task. A later setCleanup replaces it.
         */
        private var pendingCleanup: (() -> Unit)? = null
        /**
         * Set by runCleanup, so a cleanup that arrives later runs at once instead of waiting.
         */
        private var cleanRequested = false
        private val lock = ReentrantLock()

        /**
         * Stores and possibly runs the cleanup under the lock, so it cannot race with runCleanup
         * and be missed or skipped.
         */
        fun setCleanup(func: (() -> Unit)) {
            log("pending clean")
            lock.withLock {
                pendingCleanup = func
                if (cleanRequested) {
                    func()
                }
            }
        }

        /**
         * Marks cleaning as requested and runs any cleanup already stored. Each call invokes the
         * stored cleanup again.
         */
        fun runCleanup() {
            lock.withLock {
                cleanRequested = true
                pendingCleanup?.invoke()
            }
        }
    }

    /**
     * Finds a free name by counting up from 1. For example, if "a.txt" exists, it tries
     * FileNameUtils.nameWithIndex("a.txt", 1), then 2, and so on until no file exists.
     */
    private fun uniqueOutputPath(dir: String, name: String): String {
        var targetFile = File(dir, name)
        var counter = 1
        while (targetFile.exists()) {
            targetFile = File(dir, FileNameUtils.nameWithIndex(name, counter++))
        }
        return targetFile.absolutePath
    }

    private fun loadByUrl(
        arguments: DownloadingArguments,
        lastProgress: DownloadProgressState?
    ): Pair<Observable<DownloadingProgress>, Stoppable> {
        val file = arguments.file
        val fileMeta = FileMeta(
            null,
            file.name,
            file.size
        )

        // Requires a non-null destinationFolder: the !! throws a NullPointerException otherwise.
        val target = DownloadTarget(
            uniqueOutputPath(
                file.destinationFolder!!,
                file.name
            ), file.filePath, fileMeta
        )

        // Path resolution starts here, when load is called, not on subscription. UrlLoadingTask
        // waits for it in awaitCloudPath.
        val pathFuture = DownloadManager.getInstance()
            .resolveCloudPath(file.filePath, false).toFuture()
        val cleaner = DeferredCleaner()


        // A single task instance is built per load call and shared by every subscription to the
        // returned Observable.
        val localTask = UrlLoadingTask(
            info = target,
            cleanupSlot = cleaner,
            cloudPathFuture = pathFuture,
            factory = this,
            lastProgress = lastProgress,
            context = context
        )

        // The listener is attached before execute, so no callback from the task is lost.
        val observer = Observable.create<DownloadingProgress> { emitter ->
            localTask.setListener(object : DownloadListener {
                override fun onSuccess(
                    stat: DownloadStats,
                    info: DownloadTarget
                ) {
                    emitter.onNext(DownloadingProgress.Success(file, stat.filePath()!!))
                    emitter.onComplete()
                    log("with success")
                }

                override fun onProgress(stat: DownloadStats) {
                    // The percentage is loadedBytes / size × 100, clamped. For example, 512 of
                    // 2048 bytes gives 25. A size of 0 gives Infinity or NaN, which toInt and
                    // coerceIn turn into 100 or 0.
                    emitter.onNext(
                        DownloadingProgress.Progress(
                            file,
                            (
                                    stat.loadedBytes()
                                        .toFloat() / file.size * 100
                                    )
                                .toInt().coerceIn(0, 100),
                            stat.filePath()
                        )
                    )
                }

                override fun onCancel() {
                    emitter.onError(CancellationException())
                }

                override fun onError(ex: Throwable) {
                    emitter.onError(ex)
                    log("failed with  ${ex.javaClass.simpleName}")
                }
            })
            log("started")
            localTask.execute()
        }.doOnDispose {
            log("stop on dispose, interrupted ${Thread.currentThread().isInterrupted}")
            localTask.cancel()
            pathFuture.cancel(true)
        }
        // Stopping cancels the task and, only when clean is true, runs or arms the deferred
        // cleanup.
        return observer to object : Stoppable {
            override fun stop(clean: Boolean) {
                log("stop")
                localTask.cancel()
                if (clean) {
                    log("try to clean")
                    cleaner.runCleanup()
                }
            }
        }
    }

    private fun loadByPath(
        arguments: DownloadingArguments,
        lastProgress: DownloadProgressState?
    ): Pair<Observable<DownloadingProgress>, Stoppable> {
        // Holder that lets stopHandler reach the task created later inside Observable.create.
        val task = Ref.ObjectRef<BaseTask?>()
        val cleaner = DeferredCleaner()
        val stopHandler = StopHandler(task, cleaner)
        // A new PathLoadingTask is built for every subscription. The holder keeps only the most
        // recent one.
        val observer = Observable.create<DownloadingProgress> { emitter ->
            PathLoadingTask(
                context = context,
                cleanupSlot = cleaner,
                filePath = arguments.file.filePath,
                file = arguments.file.cloudFile,
                destinationFolder = arguments.file.destinationFolder,
                lastProgress = lastProgress,
                emitter = emitter,
                factory = this
            ).apply {
                // The task is stored before execute, so a stop that arrives while it runs can
                // cancel it.
                task.element = this
                execute()
            }
        }
        return observer to stopHandler
    }

    // The partially downloaded file from the last progress, if it still exists, with the expected size.
    private fun findExistingFile(lastProgress: DownloadProgressState?): Pair<File, Long>? {
        // Only a Progress state qualifies. A Progress with realOutFile "/x/part" and size 100
        // yields (File("/x/part"), 100) if that file exists. Any other state, a null path or a
        // missing file yields null.
        val file: Pair<File, Long>?
        when (lastProgress) {
            is DownloadingProgress.Progress -> {
                file = lastProgress.realOutFile
                    ?.let { File(it) }
                    ?.takeIf { it.exists() }
                    ?.let { it to lastProgress.downloadingInfo.size }
                return file
            }
            else -> {
                return null
            }
        }
    }
}
