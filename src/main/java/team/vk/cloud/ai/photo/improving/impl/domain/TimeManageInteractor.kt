/*
 * Does time arithmetic against the time repository: millisUntil gives the signed gap from now, and
 * toServerTime shifts a time by the repository's elapsed millis.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository

internal class TimeManageInteractor(
    private val timeRepository: TimeRepository,
) {
    fun millisUntil(timeInMillis: Long): Int {
        // For example, 5000 with a current time of 2000 gives 3000, while a time already past
        // gives a negative number.
        return (timeInMillis - timeRepository.getCurrentTimeMillis())
            .toDuration(DurationUnit.MILLISECONDS)
            .inWholeMilliseconds
            .toInt()
    }

    fun toServerTime(timeInMillis: Long): Long {
        return timeInMillis + timeRepository.getElapsedMillis()
    }
}
