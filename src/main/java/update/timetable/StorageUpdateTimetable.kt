/*
 * Wraps another timetable and also treats an id as expired when the storage reader has no data for
 * it, even if its timestamp is still fresh. Set and reset pass straight through to the wrapped
 * timetable.
 */
package update.timetable

import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.storage.ConfigDataReader
import java.util.Date
import java.util.concurrent.TimeUnit

internal class StorageUpdateTimetable(
    private val userId: String?,
    private val dataStorage: ConfigDataReader,
    private val updateTimetable: UpdateTimetable2
) : UpdateTimetable2 {

    override fun setUpdateDate(dataId: DataId, updateDate: Date) {
        updateTimetable.setUpdateDate(dataId, updateDate)
    }

    override fun isExpired(dataId: DataId, ttl: Long, ttlUnit: TimeUnit): Boolean {
        // A null or empty user id checks shared data; any other id checks that user's data.
        val hasStorageData = if (userId.isNullOrEmpty()) {
            dataStorage.hasData(dataId)
        } else {
            dataStorage.hasUserData(dataId, userId)
        }
        return updateTimetable.isExpired(dataId, ttl, ttlUnit) || hasStorageData.not()
    }

    override fun resetUpdateDate(dataId: DataId) {
        updateTimetable.resetUpdateDate(dataId)
    }
}
