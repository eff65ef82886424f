/*
 * Room access to stored download payloads keyed by `signId`. Reads are filtered by user; deletes
 * are not.
 */
package vk.team.cloud.download.repository.queue.db.table.payload

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import vk.team.cloud.download.locator.DownloaderLocator

@Dao
interface PayloadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(payloads: List<PayloadEntity>)

    @Query("DELETE FROM payload_entity where signId = :id")
    suspend fun deleteBySignId(id: Long)

    @Query("DELETE FROM payload_entity")
    suspend fun clear()

    /**
     * The default `userId` is fetched from `DownloaderLocator` on each call. SQLite compares
     * column names case-insensitively, so `userID` resolves to the `userId` column.
     */
    @Query("SELECT * FROM payload_entity WHERE userID = :userId AND signId = :id")
    suspend fun getPayloadById(id: Long, userId: String = DownloaderLocator.getUserId()): PayloadEntity?

}
