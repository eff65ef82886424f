/*
 * Supplies the current time and the device's UTC offset, both in seconds, to the AI image
 * generation module.
 */
package ru.pelraro.cloud.feature.aiimagegeneration.dependencies

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.utils.TimeUtils
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import javax.inject.Inject

internal class TimeRepositoryImpl @Inject constructor(
    private val timeProvider: TimeProvider,
) : TimeRepository {

    /**
     * Reads milliseconds from the injected TimeProvider and converts them through TimeUtils.
     */
    override val currentTimeInSeconds: Long get() {
        return TimeUtils.millisToSeconds(timeProvider.currentTimeMillis)
    }

    /**
     * Uses the system clock instead of timeProvider. The offset is taken at this instant, so it
     * follows daylight-saving changes: a zone at UTC+3 gives 10800.
     */
    override val timeOffsetInSeconds: Long get() {
        return TimeZone.currentSystemDefault().offsetAt(
            Clock.System.now(),
        ).totalSeconds.toLong()
    }
}
