/*
 * Relays download queue state from the queue source to the scheduler while not paused. resume
 * clears the flag and starts a single collecting job in the given scope. pause sets the flag and
 * calls cancel on the scheduler, but leaves that job running. Nothing is collected until resume is
 * first called.
 */
package vk.team.cloud.download.presentation

import app.download.FileDownloadQueueState
import download.DownloadWorkScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import vk.team.cloud.download.repository.queue.source.DownloadQueueSource

class ProgressNotifier(
    private val scope: CoroutineScope,
    private val fileQueueRepository: DownloadQueueSource,
    private val downloadNotificationManager: DownloadWorkScheduler
) {

    /**
     * Written by pause and resume and read inside the collector coroutine; it starts false.
     */
    private var isPaused: Boolean = false

    private var progressJob: Job? = null

    fun pause() {
        isPaused = true
        downloadNotificationManager.cancel()
    }

    fun resume() {
        isPaused = false
        // Starts the collector in scope unless one is already running; later resumes reuse it.
        observeQueueProgress()
    }

    private fun observeQueueProgress() {
        // Prevents a second concurrent collector, which would forward every state twice.
        if (progressJob?.isActive == true) return
        progressJob = scope.launch {
            fileQueueRepository.state.collect(QueueProgressCollector(this@ProgressNotifier))
        }
    }

    // Forwards queue state updates to the notification manager while not paused.
    private class QueueProgressCollector(private val notifier: ProgressNotifier) : FlowCollector<FileDownloadQueueState> {

        override suspend fun emit(value: FileDownloadQueueState) {
            collectProgress(value)
        }

        suspend fun collectProgress(state: FileDownloadQueueState) {
            // States that arrive while paused are dropped, not buffered for replay on resume.
            if (!notifier.isPaused) {
                notifier.run {
                    downloadNotificationManager.onStateChanged(state)
                }
            }
        }
    }
}
