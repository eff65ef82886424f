package update.timetable

import ru.pelraro.omicron.DataId
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Manage configs last update date for data stored in storage.
 */
interface UpdateTimetable2 {
    /**
     * Set date when lst configs update call was executed for given [dataId].
     */
    fun setUpdateDate(dataId: DataId, updateDate: Date)

    /**
     * Check if config for given [dataId] is expired:
     * - last update was executed more than [ttl] [ttlUnit]s ago
     * - or configs were already updated before but can't be found in storage now for some reason
     */
    fun isExpired(dataId: DataId, ttl: Long, ttlUnit: TimeUnit): Boolean

    /**
     * Forgot previos config update date to forse config refresh.
     */
    fun resetUpdateDate(dataId: DataId)
}
