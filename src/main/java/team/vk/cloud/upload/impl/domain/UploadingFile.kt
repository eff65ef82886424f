/*
 * Holds one file's upload display data together with its current FileUploadState.
 */
package team.vk.cloud.upload.impl.domain

import team.vk.cloud.files.api.domain.model.MimeType

data class UploadingFile(
    val id: Long,
    val name: String,
    val size: Long,
    val progress: Float,
    val mimeType: MimeType,
    val state: FileUploadState
)
