/*
 * Decides from the injected clock whether enough days have passed since the promo was last shown,
 * and saves the current clock time as the new show time.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import javax.inject.Inject

class PromoTimeSpentRepository @Inject constructor(
    private val dataSource: PromoTimeSpentDataSource,
    private val clock: Clock,
) {
    /**
     * The comparison is inclusive, so a promo last shown exactly 3 days ago with intervalDays 3
     * returns true.
     */
    fun isIntervalElapsed(intervalDays: Int): Boolean {
        return clock.now()
            .minus(
                Instant.fromEpochMilliseconds(dataSource.getLastShownTime()),
            ) >= intervalDays.toDuration(DurationUnit.DAYS)
    }

    suspend fun updateLastShownTime() {
        dataSource.saveLastShownTime(clock.now().toEpochMilliseconds())
    }
}
