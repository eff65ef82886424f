/*
 * Supplies photo improving with two time readings: the system time zone's current UTC offset and
 * the wall-clock time from the injected TimeProvider.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.utils.TimeUtils
import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository
import javax.inject.Inject

internal class TimeRepositoryImpl @Inject constructor(private val timeProvider: TimeProvider) : TimeRepository {
    override fun getElapsedMillis(): Long {
        // totalSeconds is the zone's UTC offset at this instant; for example, a +03:00 zone gives
        // 10800.
        val instantDate = TimeZone.currentSystemDefault().offsetAt(Clock.System.now()).totalSeconds
        // The result depends on the zone and the date, not on time elapsed since any start point.
        return TimeUtils.toMillis(instantDate)
    }

    override fun getCurrentTimeMillis(): Long {
        return timeProvider.currentTimeMillis
    }
}
