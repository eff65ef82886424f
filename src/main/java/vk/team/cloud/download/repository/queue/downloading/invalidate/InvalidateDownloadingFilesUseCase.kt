/*
 * Declares one suspending operation that resets download statuses and returns nothing.
 */
package vk.team.cloud.download.repository.queue.downloading.invalidate

interface InvalidateDownloadingFilesUseCase {

    suspend fun invalidate()
}
