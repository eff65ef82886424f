package team.vk.viewer.epub.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity for the pages of a book, stored in the BookPages table.
 */
@Entity(tableName = "BookPages")
data class BookPage(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long? = null,
    @ColumnInfo(name = "book_id")
    var bookId: Long,
    @ColumnInfo(name = "href")
    var href: String,
    @ColumnInfo(name = "number")
    var number: Int,
    @ColumnInfo(name = "progression")
    val progression: Double,
) {
    /**
     * Kept empty so other files can add extension functions to the companion.
     */
    companion object
}
