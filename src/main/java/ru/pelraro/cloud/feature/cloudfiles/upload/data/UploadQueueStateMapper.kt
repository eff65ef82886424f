/*
 * Reduces the list of upload tasks to one banner. Only tasks with uploadingType 0 in a queue state
 * count. While any of them is still uploading, the banner shows completed tasks against all
 * counted tasks. Otherwise it reports the error count, or is hidden.
 */
package ru.pelraro.cloud.feature.cloudfiles.upload.data

import app.filetab2.BannerModel
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity

/**
 * Превращает список задач загрузки в компактный [BannerModel].
 */
internal class UploadQueueStateMapper {

    fun mapQueue(entities: List<UploadEntity>): BannerModel {
        val manualUploads = entities.filter { entity ->
            entity.uploadingType == 0 && UploadStateSets.queueStates.contains(entity.state)
        }
        val hasActiveUploads = manualUploads.any { entity ->
            UploadStateSets.uploadingStates.contains(entity.state)
        }
        if (hasActiveUploads) {
            // Failed tasks stay in the total: with 2 complete, 1 uploading and 1 error, this gives
            // DualButtonModel(2, 4).
            val uploadedTotal = manualUploads.count { it.state == FileState.COMPLETE_UPLOAD }
            return BannerModel.DualButtonModel(uploadedTotal, manualUploads.size)
        }
        val errorTotal = manualUploads.count { it.state == FileState.UPLOADING_ERROR }
        if (errorTotal > 0) {
            return BannerModel.ProgressButtonModel(errorTotal)
        }
        return BannerModel.Hidden
    }
}
