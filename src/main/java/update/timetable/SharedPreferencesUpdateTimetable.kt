/*
 * Stores a last-update timestamp per data id in SharedPreferences and reports whether a ttl has
 * passed since then. Every operation builds the same key from the id, so set, check and reset all
 * work on one entry. Set and reset take the write lock and isExpired takes the read lock, so
 * checks can overlap with each other but not with a write.
 */
package update.timetable

import android.content.SharedPreferences
import android.util.Base64
import ru.pelraro.omicron.DataId
import ru.pelraro.util.log.Logger
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

internal class SharedPreferencesUpdateTimetable(
    private val prefs: SharedPreferences,
    private val timeProvider: TimeProvider2,
    private val logger: Logger
) : UpdateTimetable2 {

    private val lock = ReentrantReadWriteLock()

    private fun encodeKey(dataId: DataId): String {
        return Base64.encodeToString(
            (dataId.appId + dataId.url).toByteArray(),
            Base64.NO_PADDING or Base64.NO_WRAP
        )
    }

    override fun setUpdateDate(dataId: DataId, updateDate: Date) {
        lock.writeLock().withLock {
            val key = encodeKey(dataId)
            logger.d(TAG, "Set update date for $key: $updateDate")
            prefs.edit().putLong(key, updateDate.time).apply()
        }
    }

    override fun isExpired(dataId: DataId, ttl: Long, ttlUnit: TimeUnit): Boolean {
        return lock.read {
            val key = encodeKey(dataId)
            // A missing key reads as 0, so an id that was never set, or was reset, is measured
            // from the epoch. With a one-hour ttl the next date is 3,600,000 ms after the epoch,
            // which is before now, so the result is true.
            val storedUpdateDate = prefs.getLong(key, 0)
            val nextUpdateDate = Date(storedUpdateDate + ttlUnit.toMillis(ttl))
            // Date.before is strict, so a next date equal to now is not yet expired.
            nextUpdateDate.before(timeProvider.currentDate).also {
                if (it.not()) {
                    logger.w(TAG, "Next update date for $key: $nextUpdateDate")
                }
            }
        }
    }

    override fun resetUpdateDate(dataId: DataId) {
        lock.writeLock().withLock {
            val key = encodeKey(dataId)
            logger.d(TAG, "Set need update for $key")
            prefs.edit().remove(key).apply()
        }
    }

    private companion object {
        const val TAG = "UpdateTimetable"
    }
}
