/*
 * Decodes JSON attempts_available into attemptsAvailable and end_time into resetTime; both are
 * required, as neither has a default.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class GetAiPhotoImprovingAttemptsResponseDto(
    @SerialName("attempts_available")
    val attemptsAvailable: Int,
    @SerialName("end_time")
    val resetTime: Long
)
