/*
 * Declares one state flow that always holds the whole download queue's current state.
 */
package vk.team.cloud.download.api.progress.observe

import app.download.FileDownloadQueueState
import kotlinx.coroutines.flow.StateFlow

public interface ObserveDownloadObjectQueueProgressUseCase {

    public fun observe(): StateFlow<FileDownloadQueueState>
}
