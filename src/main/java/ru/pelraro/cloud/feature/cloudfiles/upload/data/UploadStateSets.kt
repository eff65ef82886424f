package ru.pelraro.cloud.feature.cloudfiles.upload.data

import ru.pelraro.cloud.models.treedb.FileState

/**
 * Наборы состояний задачи загрузки.
 *
 * - [uploadingStates]: задачи, которые ещё загружаются.
 * - [queueStates]: все состояния, по которым строится прогресс — включая
 *   завершённые и упавшие (нужны для расчёта done/total).
 */
internal object UploadStateSets {
    /**
     * Any state here keeps the banner in progress mode.
     */
    val uploadingStates: Set<FileState> = setOf(
        FileState.PREPARE_UPLOADING,
        FileState.WAIT_UPLOADING,
        FileState.UPLOADING
    )

    /**
     * Adds finished and failed states so the total also counts tasks that are no longer running.
     */
    val queueStates: Set<FileState> = uploadingStates + setOf(
        FileState.COMPLETE_UPLOAD,
        FileState.UPLOADING_ERROR
    )
}
