/*
 * Converts the attempts response DTO into the domain status, changing the reset time from seconds
 * to milliseconds.
 */
package mapper

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.GetAiPhotoImprovingAttemptsResponseDto

fun GetAiPhotoImprovingAttemptsResponseDto.toAttemptsStatus(): AiPhotoImprovingAttemptsStatus {
    // For example, a resetTime of 90 seconds becomes 90000 milliseconds.
    val timeToWait = resetTime
        .toDuration(DurationUnit.SECONDS)
        .inWholeMilliseconds

    return AiPhotoImprovingAttemptsStatus(
        attemptsAvailable = attemptsAvailable,
        resetTimeMillis = timeToWait
    )
}
