/*
 * Identifies a file being uploaded by its user, file id and queue type.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import team.vk.cloud.core.data.QueueType

internal data class UploadingFile(
    val userId : Long,
    val fileId : Long,
    val queueType : QueueType
)
