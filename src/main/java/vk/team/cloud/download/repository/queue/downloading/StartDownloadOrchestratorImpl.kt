/*
 * Runs a configured number of worker coroutines that each take the next in-progress file from the
 * queue table, hand it with its payload to a download handler, and write an error state if the
 * handler throws. start() launches the workers under startMutex and relaunches any that have
 * finished. It then waits for all of them and, after a configured delay, runs a soft cleanup.
 * clear() runs a hard cleanup. Because the job map is shared across calls, a second start() while
 * workers are running only replaces finished slots and joins the same jobs.
 */
package vk.team.cloud.download.repository.queue.downloading

import download.LazyLogger
import download.state.DownloadEventHandler
import download.state.DownloadStateProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.download.queue.SignedQueueFileInProgress
import app.download.FileDownloadError
import app.download.FileDownloadItemState
import vk.team.cloud.download.locator.DownloaderParamsProvider
import vk.team.cloud.download.repository.queue.db.table.NoSignException
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao
import vk.team.cloud.download.repository.queue.downloading.clean.CleanupQueueUseCase
import vk.team.cloud.download.repository.queue.downloading.interfaceimpl.UpdateDownloadInterfaceFactory
import vk.team.cloud.download.repository.queue.downloading.invalidate.InvalidateDownloadingFilesUseCase
import vk.team.cloud.download.repository.queue.source.PayloadSource
import vk.team.cloud.download.repository.queue.source.toStateDispatch

/**
 * Реализация оркестратора скачивания файлов. Именно она запускает цепочки
 * скачивания.
 */
internal class StartDownloadOrchestratorImpl(
    private val queueFileGetDao: QueueFileGetDao,
    private val fileTransitionDao: QueueFileTransitionDao,
    private val payloadSource: PayloadSource,
    private val downloaderFactory: DownloadStateProvider,
    private val updateDownloadInterfaceFactory: UpdateDownloadInterfaceFactory,
    private val logger: LazyLogger,
    private val cleanupQueueUseCase: CleanupQueueUseCase,
    private val invalidateDownloadingFilesUseCase: InvalidateDownloadingFilesUseCase,
    private val scope: CoroutineScope
) : DownloadQueue {

    /**
     * Ensures that workers call peekDownloadInProgress one at a time rather than concurrently.
     */
    private val peekMutex = Mutex()
    /**
     * Worker jobs keyed by slot index from 0 up to perWorkDownloaderCount. Entries are never
     * removed, so the map is empty only before the first start().
     */
    private val downloaderJobs = ConcurrentHashMap<Int, Job>()
    private val startMutex = Mutex()

    /**
     * Rebuilds the file's state from its DB row plus its payload. Returns null when the DAO has no
     * current state for the id.
     */
    private suspend fun getCurrentState(id: Long): FileDownloadItemState? {
        val payload = payloadSource.getPayloadByDownloadId(id)
        return queueFileGetDao.getCurrentFileState(id)?.toStateDispatch(payload)
    }

    /**
     * Worker loop that stops as soon as a peek returns null. A worker that finds the queue empty
     * completes, and only a later start() relaunches it.
     */
    private fun launchDownloaderJob() = scope.launch {
        var inProgress = peekDownloadSuspended()
        while (inProgress != null) {
            // Obtains a handler for each file instead of reusing one across files.
            val downloader = downloaderFactory.getState()
            startDownloader(downloader, inProgress)
            inProgress = peekDownloadSuspended()
        }
    }

    private suspend fun peekDownloadSuspended(): SignedQueueFileInProgress? {
        return peekMutex.withLock {
            fileTransitionDao.peekDownloadInProgress()
        }
    }

    private fun getStartMessage(): String {
        return "Запуск дерижера скачивания"
    }

    private fun getFinishedQueueMessage(): String {
        return "Дерижен завершил очередь"
    }

    private suspend fun startDownloader(
        downloader: DownloadEventHandler,
        inProgress: SignedQueueFileInProgress
    ) {
        // The id is read before runCatching so the failure path can reload the state of the same
        // file.
        val id = inProgress.inProgress.getSignId()
        // Every failure is handled here by logging, or by logging plus writing an error state, so
        // one failed file does not end the worker's loop.
        runCatching {
            val payload = payloadSource.getPayloadByDownloadId(id)
            val state = inProgress.toStateDispatch(payload)
            val updater = updateDownloadInterfaceFactory.create(id)
            downloader.handleState(
                updater,
                state
            )
        }.onFailure { e ->
            if (e is NoSignException) {
                logger.log { getNoSignMessage(e) }
                return
            }
            if (e is CancellationException) {
                logger.log { getCancelledMessage() }
                return
            }
            logger.log { getErrorMessage(e) }
            // If no current state exists, there is nothing to mark as failed.
            val state = getCurrentState(id) ?: return
            // Keeps the length already downloaded. The cast gives null for a Throwable that is not
            // an Exception.
            val errorState = FileDownloadError(
                state.downloadObjectParams,
                state.downloadedLength,
                e as? Exception,
            )
            fileTransitionDao.updateState(
                id,
                state,
                errorState
            )
        }
    }

    private fun getNoSignMessage(e: Throwable): String {
        return e.message ?: "Ошибка NoSignException"
    }

    private fun getCancelledMessage(): String {
        return "Загрузка отменена"
    }

    private fun getErrorMessage(e: Throwable): String {
        return "Ошибка загрузки $e"
    }

    /**
     * Removes everything the queue holds: the hard cleanup drops all payload files and the queue rows.
     */
    override suspend fun clear() {
        cleanupQueueUseCase.cleanup(hard = true)
    }

    override suspend fun start() {
        // Params are read once per call, before taking the lock.
        val params = DownloaderParamsProvider.getParams()
        this.runCatching {
            startMutex.withLock {
                logger.log {
                    getStartMessage()
                }

                // Runs only on the first start(): it invalidates files left in the downloading
                // state, then launches one worker per slot. For example, a count of 3 fills slots
                // 0, 1 and 2.
                if (downloaderJobs.isEmpty()) {
                    invalidateDownloadingFilesUseCase.invalidate()

                    repeat(params.perWorkDownloaderCount) {
                        downloaderJobs[it] = launchDownloaderJob()
                    }
                }

                // On later calls, only completed slots get a new job; workers that are still
                // running keep theirs.
                downloaderJobs.filter { it.value.isCompleted }
                    .map { it.key }
                    .forEach { index ->
                        downloaderJobs[index] = launchDownloaderJob()
                    }
            }

            // Waits outside startMutex, so a concurrent start() can take the lock and relaunch
            // slots meanwhile.
            downloaderJobs.values.joinAll()

            logger.log {
                getFinishedQueueMessage()
            }

            // The soft cleanup runs only after all workers have finished and the delay has
            // elapsed.
            delay(params.cleanupQueueAfterFinishDelayMs)

            cleanupQueueUseCase.cleanup(
                hard = false
            )
        }.also { result ->
            val isCancellationError =
                result.isFailure && result.exceptionOrNull() is CancellationException
            if (result.isFailure && !isCancellationError) {
                cleanupQueueUseCase.cleanup(
                    hard = false
                )
            }
        }.getOrThrow()
    }
}
