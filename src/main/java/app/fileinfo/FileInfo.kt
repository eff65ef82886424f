/*
 * Serializable file record (name, size, extension, public flag) whose encoded type name is fixed
 * by SerialName.
 */
package app.fileinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.r7office.domain.model.FileInfo")
data class FileInfo(
    val name: String,
    val size: Long,
    val extension: String,
    val isPublic: Boolean,
)
