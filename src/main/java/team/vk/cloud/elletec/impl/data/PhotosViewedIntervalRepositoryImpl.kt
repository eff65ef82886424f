/*
 * Tracks the span of values passed to saveViewedUntil since the last read, keeping them only in
 * memory. getViewedInterval turns them into a PhotosViewedInterval and wipes them, so each
 * interval is reported once. Both methods run under one Mutex, so a save cannot land between the
 * read and the reset.
 */
package team.vk.cloud.elletec.impl.data

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository
import domain.model.PhotosViewedInterval

class PhotosViewedIntervalRepositoryImpl : PhotosViewedIntervalRepository {

    private val mutex = Mutex()
    private var firstValue: Long? = null
    private var secondValue: Long? = null

    private fun resetValues() {
        firstValue = null
        secondValue = null
    }

    // The first value fixes the interval start; every later one moves its end.
    override suspend fun saveViewedUntil(to: Long) {
        mutex.withLock {
            if (firstValue == null) {
                firstValue = to
            } else {
                secondValue = to
            }
        }
    }

    override suspend fun getViewedInterval(): PhotosViewedInterval? {
        return mutex.withLock {
            val first = firstValue
            val second = secondValue
            // Saves of 10, 20 and 30 give an interval from 10 to 30. A single save of 10 gives 10
            // to 10, and no save gives null.
            val interval = when {
                first != null && second != null -> PhotosViewedInterval(
                    startMTime = first,
                    endMTime = second,
                )
                first != null && second == null -> PhotosViewedInterval(
                    startMTime = first,
                    endMTime = first,
                )
                else -> null
            }
            resetValues()
            interval
        }
    }
}
