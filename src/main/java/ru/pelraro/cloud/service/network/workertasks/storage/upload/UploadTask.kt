package ru.pelraro.cloud.service.network.workertasks.storage.upload

import ru.pelraro.cloud.models.treedb.FileState

/**
 * One queued upload as the large-file observer reads it: its cloud path and size, its state and
 * error code, and where the local file and the target folder are.
 */
interface UploadTask {
    val path: String
    val size: Long

    fun getTaskId(): String
    fun getFileState(): FileState
    fun getErrorCode(): Int
    fun getFileUri(): String
    fun getFolderPath(): String
}
