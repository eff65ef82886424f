/*
 * Combines device cleanup content with the manual upload queue into one state stream. It emits
 * Empty when the merged list has no files and per-type summaries otherwise, skips repeated states
 * and runs upstream on the IO dispatcher.
 */
package team.vk.cloud.garrerel.ui.main.domain

import cleanup.CleanupState
import cloud.zallario.ManualUploadQueue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import media.type.MediaType2 as MediaType
import team.vk.cloud.garrerel.CloudGarreRelFeature

/**
 * Наблюдает за контентом на устройстве для очистки с учётом очереди ручной обработки.
 */
class ObserveCleanupContentWithManualUploadsUseCase(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val manualUploadCleanupDataSource: ManualUploadQueue,
    private val ioDispatcher: CoroutineDispatcher,
) {
    operator fun invoke(): Flow<CleanupState> {
        return cloudGarreRelFeature.observeCleanupContent()
            .combine(manualUploadCleanupDataSource.items) { content, manualItems ->
                val allFiles = mergeFiles(
                    content.selectionFiles(),
                    manualItems,
                )
                if (allFiles.isEmpty()) {
                    CleanupState.Empty
                } else {
                    // Sorting newest first before the partition keeps each type's list in
                    // descending modification order for summarize.
                    val sortedFiles = allFiles.sortedByDescending { it.lastModified }
                    val (images, videos) = sortedFiles.partition {
                        // Anything that is not an image, including other media types, lands in the
                        // videos group.
                        it.mimeType == MediaType.Image
                    }
                    CleanupState.Content(
                        videos.summarize(),
                        images.summarize(),
                    )
                }
            }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)
    }
}
