/*
 * Room access to a single-row settings table: `upsert` writes the row and `getDownloaderParams`
 * reads back the row with id 1.
 */
package vk.team.cloud.download.repository.queue.db.table.params

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DownloaderParamsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(downloaderParamsEntity: DownloaderParamsEntity)

    /**
     * Returns null until a row with id 1 has been written.
     */
    @Query("SELECT * FROM downloader_params WHERE id = 1")
    suspend fun getDownloaderParams(): DownloaderParamsEntity?

}
