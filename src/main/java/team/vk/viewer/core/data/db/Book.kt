/*
 * Defines the Room row for one opened book in the Books table. Each row is keyed by a content hash
 * and carries its reading position as a Locator.
 */
package team.vk.viewer.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.readium.r2.shared.publication.Locator

/**
 * The unique hash index lets findByHash return at most one row, and it makes a second insert with
 * the same hash fail.
 */
@Entity(
    tableName = "Books",
    indices = [Index("hash", unique = true)]
)
data class Book(
    @PrimaryKey @ColumnInfo(name = "id") var id: Long? = null,

    @ColumnInfo(name = "hash")
    val hash: String,

    @ColumnInfo(name = "file_extension")
    val fileExtension: String,

    @ColumnInfo(name = "creation_date", defaultValue = "CURRENT_TIMESTAMP")
    val creation: Long? = null,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "author")
    val author: String? = null,

    @ColumnInfo(name = "identifier")
    val identifier: String,

    @ColumnInfo(name = "progression")
    val progression: Locator? = null,

    @ColumnInfo(name = "type")
    val type: String
)
{
    companion object
}
