/*
 * Tracks how many duplicate deletions have been used in the current period, keeping the counter
 * and reset time in memory and in preferences. resetCounter starts a new period when none is
 * stored or the stored end has passed. incrementCounter raises the count up to a cap given by the
 * caller. Both run on the injected dispatcher.
 */
package ru.pelraro.cloud.feature.duplicates.userdata

import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.utils.CalendarUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.userdata.DuplicatesActionsRepository
import app.time.TimeSource

class DuplicatesActionsRepositoryImpl(
    private val preferencesProvider: Provider<Preferences>,
    private val timeProvider: TimeSource,
    private val coroutineDispatcher: CoroutineDispatcher
) : DuplicatesActionsRepository {
    /**
     * Both fields are loaded once at construction. Later updates go through this class, which
     * writes preferences after each change.
     */
    private var counter: Int = preferencesProvider.get().getUsedDeleteDuplicates()
    var resetTimestamp: Long = preferencesProvider.get().getDeleteDuplicatesResetTime()

    override fun getCounter(): Int = counter

    /**
     * Rounds down to local start of day, then adds whole days. A call at 15:30 on day D with 7
     * days gives midnight at the start of day D+7.
     */
    private fun calculateResetTimestamp(timestamp: Long, daysToReset: Int): Long {
        val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
        CalendarUtils.setStartOfDay(calendar)
        return calendar.timeInMillis + TimeUnit.DAYS.toMillis(daysToReset.toLong())
    }

    override suspend fun incrementCounter(maxCount: Int): Int {
        return withContext(coroutineDispatcher) {
            // At the cap the count is left as is and returned, so maxCount 3 with counter 3
            // returns 3.
            if (counter < maxCount) {
                counter += 1
                preferencesProvider.get().setUsedDeleteDuplicates(counter)
            }
            return@withContext counter
        }
    }

    override suspend fun resetCounter(daysToReset: Int): Int {
        return withContext(coroutineDispatcher) {
            // A new counting period starts when no reset time is stored or it has passed
            if (resetTimestamp == -1L || timeProvider.currentTimeMillis > resetTimestamp) {
                counter = 0
                resetTimestamp = calculateResetTimestamp(
                    timeProvider.currentTimeMillis,
                    daysToReset
                )

                preferencesProvider.get().apply {
                    setDeleteDuplicatesResetTime(resetTimestamp)
                    setUsedDeleteDuplicates(0)
                }
            }

            return@withContext counter
        }
    }
}
