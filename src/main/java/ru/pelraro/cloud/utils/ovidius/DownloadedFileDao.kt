/*
 * Room DAO for downloaded_files: a lookup by path that gives null when no row matches, an insert
 * that replaces any row with the same path, and a blocking delete of every row.
 */
package ru.pelraro.cloud.utils.ovidius

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DownloadedFileDao {
    @Query("SELECT * FROM downloaded_files WHERE pathInCloud = :pathInCloud")
    suspend fun findByPathInCloud(pathInCloud: String): DownloadedFile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(doc: DownloadedFile)

    @Query("DELETE FROM downloaded_files")
    fun delete()
}
