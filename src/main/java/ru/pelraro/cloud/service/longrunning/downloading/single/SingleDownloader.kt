/*
 * Starts one file download and returns a cold Observable of DownloadingProgress paired with a
 * DownloadingStopper that cancels it. start sends full-URL files to a DeeplinkDownloadJob, whose
 * URL comes from a repository future, and all other files to a NetworkDownloadJob. Each job's
 * publish hooks or listener callbacks become onNext, onComplete or onError on the emitter. Both
 * paths can resume from the file named in the last Progress event if that file still exists.
 * Temp-file deletion is parked in a CleanupGuard and runs only once the stopper is called with
 * cleanup requested, in whichever order the two happen.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import transfer.DownloadFileInfo
import transfer.DownloadRequest
import transfer.TransferStats
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.service.events.TransferRequest
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.deeplink.download.FileDownloadTask
import ru.pelraro.cloud.service.network.tasks.download.FileDownloadDistTask
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.UserAgentProvider

/**
 * Holds the context, logger and user agent that every job it builds shares; the nested jobs call
 * back into it for logging and findExistingFile.
 */
class SingleDownloader(private val context: Context,
                       val logger: TaggedLogger,
                       private val userAgentProvider: UserAgentProvider) {

    /**
     * Adapts the distributed download task to the emitter: each publish hook maps to one emitter
     * event, and resume data is taken from lastProgress.
     */
    private class NetworkDownloadJob(
            private val cleanupGuard: CleanupGuard,
            private val lastProgress: ProgressEvent?,
            private val emitter: ObservableEmitter<DownloadingProgress>,
            private val downloader: SingleDownloader,
            context: Context,
            cloudFilePath: String?,
            cloudFile: CloudFile?,
            destinationFolder: String?,
            isInfected: Boolean,
            userAgentProvider: UserAgentProvider) : FileDownloadDistTask(context, cloudFilePath, cloudFile, destinationFolder, isInfected, true, true, userAgentProvider) {

        /**
         * When the last event was a Progress whose out file still exists, the whole file is read
         * into memory and its bytes are returned; otherwise the result is null.
         */
        override fun getPrecomputedHash(): ByteArray? {
            return (lastProgress as? DownloadingProgress.Progress)?.realOutFile?.let {
                File(it).takeIf { file -> file.exists() }
            }?.readBytes()
        }

        override fun isDeleteAllowed(isErrorWithClean: Boolean): Boolean {
            return true
        }

        /**
         * The base deletion is only stored in the guard here, so it runs only if stop(true) has
         * been or later is called.
         */
        override fun deleteFileIfAllowed(localFile: File?, isErrorWithClean: Boolean) {
            cleanupGuard.setPendingCleanup {
                super.deleteFileIfAllowed(localFile, isErrorWithClean)
            }
        }

        override fun publishStartEvent(event: DownloadAdded) {
            emitter.onError(CancellationException())
        }

        override fun publishErrorEvent(event: DownloadFailed) {
            downloader.logger.logDebug("failed with  ${event.error?.javaClass?.simpleName}")
            // A missing error becomes a plain RuntimeException, so DownloadingException always has
            // a cause; reason and the retryable flag pass through unchanged.
            emitter.onError(DownloadingException(event.error ?: RuntimeException(), event.reason, event.isRetryable))
        }

        override fun publishProgressEvent(event: TransferRequest) {
            emitter.onNext(DownloadingProgress.Progress(event.info, event.priority, event.name))
        }

        /**
         * Success is emitted before onComplete because the emitter drops onNext calls made after
         * completion.
         */
        override fun publishSuccessEvent(event: DownloadEvent) {
            emitter.onNext(DownloadingProgress.Success(event.downloadingInfo, event.hash))
            downloader.logger.logDebug("with success")
            emitter.onComplete()
        }

        override fun isNetworkControlled() = false

        override fun publishFileInfo(fileInfo: BaseMultipleDownloadFilesTask.FileInfo) {
            emitter.onNext(DownloadingProgress.Started(DownloadingInfo.invoke(fileInfo)))
        }

        /**
         * Resume info is the partial file's absolute path paired with the total size stored in
         * that Progress event, or null to start fresh.
         */
        override fun getResumeInfo(): Pair<String, Long>? = downloader.findExistingFile(lastProgress)?.let {
            it.first.absolutePath to it.second
        }
    }

    private class DeeplinkDownloadJob(
            request: DownloadRequest,
            private val future: Future<String>,
            private val cleanupGuard: CleanupGuard,
            private val downloader: SingleDownloader,
            private val lastProgress: ProgressEvent?,
            context: Context,
            userAgentProvider: UserAgentProvider) : FileDownloadTask(context, request, userAgentProvider) {

        /**
         * get blocks the job's thread until the repository returns the link; if the future is
         * cancelled on dispose, get throws a CancellationException instead.
         */
        override fun resolveDownloadUrl(): String = future.get()
        override fun getMaxRetries(): Int = 1
        override fun requiresAuth(): Boolean = false

        override fun cleanupTempFile(fileTemp: File, tempDocumentFile: DocumentFile?) {
            cleanupGuard.setPendingCleanup {
                super.cleanupTempFile(fileTemp, tempDocumentFile)
            }
        }

        /**
         * Reuses the partial file from the last Progress so the job writes onto it; only when
         * there is none does the base create a new temp file.
         */
        override fun createTempFile(info: DownloadRequest): File =
                downloader.findExistingFile(lastProgress)?.first ?: super.createTempFile(info)
    }

    // Runs the task's cleanup only once a stop with cleanup has been requested
    private inner class CleanupGuard {

        /**
         * Only the latest registration is kept; a later setPendingCleanup replaces an earlier one.
         */
        private var pendingCleanup: (() -> Unit)? = null
        private val lock = ReentrantLock()
        /**
         * Once set, cleaned never goes back to false, so any cleanup registered after a stop with
         * cleanup runs immediately.
         */
        private var cleaned = false

        /**
         * Both methods hold the same lock, so a registration racing a stop is run by whichever of
         * the two calls comes second.
         */
        fun runCleanup() {
            lock.withLock {
                cleaned = true
                pendingCleanup?.invoke()
            }
        }

        fun setPendingCleanup(func: () -> Unit) {
            logger.logDebug("pending clean")
            lock.withLock {
                pendingCleanup = func
                if (cleaned) {
                    func()
                }
            }
        }
    }

    /**
     * Bridges the deeplink task's listener to the emitter, using the argument file's
     * DownloadingInfo for size and for the Success payload.
     */
    private class DownloadCallback(
            private val emitter: ObservableEmitter<DownloadingProgress>,
            private val downloadingInfo: DownloadingInfo,
            private val downloader: SingleDownloader) : ru.pelraro.cloud.service.network.tasks.deeplink.download.DownloadCallback {

        override fun onProgress(stats: TransferStats) {
            // Percent from bytes so far over the expected size. For example, 250 of 1000 bytes
            // gives 25. A size of zero is clamped to 0..100.
            emitter.onNext(DownloadingProgress.Progress(downloadingInfo, (stats.downloaded.toFloat() / downloadingInfo.size * 100).toInt().coerceIn(0, 100), stats.filePath))
        }

        override fun onResult(stats: TransferStats, request: DownloadRequest) {
            // The final path reported in stats becomes the Success payload, and then the stream
            // completes.
            emitter.onNext(DownloadingProgress.Success(downloadingInfo, stats.filePath!!))
            emitter.onComplete()
            downloader.logger.logDebug("with success")
        }

        override fun onCancel() {
            emitter.onError(CancellationException())
        }

        override fun onError(e: Throwable) {
            emitter.onError(e)
            downloader.logger.logDebug("failed with  ${e.javaClass.simpleName}")
        }
    }

    /**
     * The ref is filled only when the Observable is subscribed, so a stop before subscription
     * cancels nothing but can still mark the guard cleaned.
     */
    private class NetworkStopHandle(private val ref: Ref.ObjectRef<NetworkTask?>,
                                    private val cleanupGuard: CleanupGuard) : DownloadingStopper {
        override fun stop(needCleanup: Boolean) {
            ref.element?.cancel()
            if (needCleanup) {
                cleanupGuard.runCleanup()
            }
        }
    }

    // Partially downloaded file from the last progress, if it still exists
    private fun findExistingFile(lastProgress: ProgressEvent?): Pair<File, Long>? = lastProgress
            .let { it as? DownloadingProgress.Progress }
            ?.let { it.realOutFile?.let { path -> File(path) } to it.downloadingInfo.size }
            ?.takeIf { it.first?.exists() == true }
            ?.let { it.first!! to it.second }

    /**
     * A fresh ref and guard are built for each call; the job itself is created inside create, so
     * each subscription runs a new job and the ref points to the latest one.
     */
    private fun startDownloadTask(arguments: DownloadingArguments, lastProgress: ProgressEvent?): Pair<Observable<DownloadingProgress>, DownloadingStopper> {
        val networkTaskRef = Ref.ObjectRef<NetworkTask?>()
        val cleanupGuard = CleanupGuard()
        return Observable.create<DownloadingProgress> { emitter ->
            val downloadTask = NetworkDownloadJob(cleanupGuard, lastProgress, emitter, this@SingleDownloader, context, arguments.file.cloudFilePath, arguments.file.cloudFile, arguments.file.destinationFolder, arguments.file.isInfected, userAgentProvider)
            networkTaskRef.element = downloadTask
            downloadTask.execute()
        } to NetworkStopHandle(networkTaskRef, cleanupGuard)
    }

    private fun startDeeplinkDownload(arguments: DownloadingArguments, lastProgress: ProgressEvent?): Pair<Observable<DownloadingProgress>, DownloadingStopper> {
        val info = DownloadFileInfo(null, arguments.file.name, arguments.file.size)
        // The output path is fixed before subscription; uniqueFilePath picks a name that no
        // existing file uses.
        val fileOut = uniqueFilePath(arguments.file.destinationFolder!!, arguments.file.name)
        val request = DownloadRequest(fileOut, arguments.file.cloudFilePath, info)
        // toFuture starts the link lookup now, at call time, not when the Observable is
        // subscribed.
        val future = RepositoryInjection.getDeepLinkRepository().getDownloadLink(arguments.file.cloudFilePath, false).toFuture()
        val cleanupGuard = CleanupGuard()
        // Unlike the network path, this single job instance is shared by every subscription and by
        // the stopper.
        val job = DeeplinkDownloadJob(request, future, cleanupGuard, this, lastProgress, context, userAgentProvider)
        return Observable.create<DownloadingProgress> { emitter ->
            job.setListener(DownloadCallback(emitter, arguments.file, this))
            logger.logDebug("started")
            job.execute()
        }.doOnDispose {
            // Disposal cancels both the job and the link future; without the future cancel, a
            // thread blocked in resolveDownloadUrl would keep waiting.
            logger.logDebug("stop on dispose, interrupted ${Thread.currentThread().isInterrupted}")
            job.cancel()
            future.cancel(true)
        } to object : DownloadingStopper {
            /**
             * stop cancels the job but leaves the link future alone; the parked cleanup runs only
             * when needCleanup is true.
             */
            override fun stop(needCleanup: Boolean) {
                logger.logDebug("stop")
                job.cancel()
                if (needCleanup) {
                    logger.logDebug("try to clean")
                    cleanupGuard.runCleanup()
                }
            }
        }
    }

    /**
     * Tries the plain name first, then FileUtils.addNumberSuffix with 1, 2 and so on until no file
     * exists at that path. For example, if the plain name and suffix 1 are both taken, it returns
     * the suffix-2 path.
     */
    private fun uniqueFilePath(path: String, name: String): String {
        var file = File(path, name)
        var counter = 1
        while (file.exists()) {
            file = File(path, FileUtils.addNumberSuffix(name, counter++))
        }
        return file.absolutePath
    }

    /**
     * Chooses the path by loadByFullUrl; both branches return the stream together with its
     * stopper, and neither starts any work until the stream is subscribed, apart from the deeplink
     * link lookup.
     */
    fun start(arguments: DownloadingArguments, lastProgress: ProgressEvent?): Pair<Observable<DownloadingProgress>, DownloadingStopper> =
            if (arguments.file.loadByFullUrl)
                startDeeplinkDownload(arguments, lastProgress)
            else startDownloadTask(arguments, lastProgress)
}
