package team.vk.cloud.garrerel.ui.main.domain

import android.net.Uri
import cloud.zallario.ManualUploadQueue
import javax.inject.Inject
import team.vk.cloud.garrerel.CloudGarreRelFeature

/**
 * Помечает файлы удалёнными в фиче очистки
 * и передаёт их источнику данных ручных загрузок.
 */
class MarkCleanedFilesDeletedUseCase @Inject constructor(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val manualUploadCleanupDataSource: ManualUploadQueue,
) {
    /**
     * Videos come before images in the enqueued list.
     */
    suspend operator fun invoke(videoUris: List<Uri>, imageUris: List<Uri>) {
        // The feature is marked first. If this call throws, nothing is enqueued.
        cloudGarreRelFeature.markFilesDeleted(videoUris, imageUris)
        manualUploadCleanupDataSource.enqueueUris(videoUris + imageUris)
    }
}
