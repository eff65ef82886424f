/*
 * Room access to analysed media rows: inserts replace by media id, reads give the highest stored
 * id per file type and summed sizes, and the flush action empties the table.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import io.reactivex.Completable
import ru.pelraro.cloud.melralor.scanner.uploads.FileTypeMapper

@Dao
@TypeConverters(FileTypeMapper::class)
abstract class AnalyzeStoredDao: AnalyseProgressStore() {

    @Query("SELECT max(media_id) as id, file_type FROM AnalyzeStoredEntity GROUP BY file_type")
    abstract override fun getProgressItems(): List<LastIds>

    /**
     * Grouping also by file type means a group holding two file types yields two rows.
     */
    @Query("SELECT `group`, sum(size) as size FROM AnalyzeStoredEntity GROUP BY `group`, file_type")
    abstract override fun getOverallProgresses(): List<AnalyzeProgress>

    @Query("DELETE FROM AnalyzeStoredEntity")
    abstract override fun getFlushAction(): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun persist(item: AnalyzeStoredEntity)
}
