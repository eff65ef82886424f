/*
 * Serializable safe status. Size defaults to -1 and file count to 0 when those keys are absent.
 */
package team.vk.cloud.qualeza.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SafeStatusResultDto(
    val size: Long = -1,
    @SerialName("file_count") val fileCount: Int = 0
)
