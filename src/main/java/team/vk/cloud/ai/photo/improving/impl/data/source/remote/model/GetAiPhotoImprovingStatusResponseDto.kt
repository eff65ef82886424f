/*
 * Serializable server reply holding a task's status string and its identifier, read from the JSON
 * key task_id.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class GetAiPhotoImprovingStatusResponseDto(
    val status: String,
    @SerialName("task_id")
    val taskId: String
)
