/*
 * Reads JSON task_id into taskId; having no default, a response lacking task_id fails to decode.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class EnqueueAiPhotoImprovingResponseDto(
    @SerialName("task_id")
    val taskId: String
)
