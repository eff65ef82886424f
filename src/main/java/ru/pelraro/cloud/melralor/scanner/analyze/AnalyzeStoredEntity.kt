/*
 * Room table of analysed media, one row per media id, storing its group, its size and its file
 * type, converted by FileTypeMapper.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import ru.pelraro.cloud.melralor.scanner.FileType
import ru.pelraro.cloud.melralor.scanner.uploads.FileTypeMapper

@Entity
@TypeConverters(FileTypeMapper::class)
data class AnalyzeStoredEntity(
    val group: String,
    val size: Long,
    @PrimaryKey @ColumnInfo(name = "media_id") val mediaId: Long,
    @ColumnInfo(name = "file_type") val type: FileType
)
