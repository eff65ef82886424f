/*
 * Room row for Highlights that converts to and from a Readium Locator. The secondary constructor
 * fills href, type, title, totalProgression, locations and text from calls on the locator, with id
 * 0 for autogeneration and creation null. toLocator rebuilds a Locator from href, type, title,
 * locations and text only, so id, creation, bookId, color and totalProgression never leave the
 * row. The defaultValue strings must equal the defaults in createAllTables and onValidateSchema.
 */
package team.vk.viewer.epub.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.epub.reader.highlight.HighlightColor

/**
 * Entity for the text highlights of a book, stored in the Highlights table.
 */
@Entity(
    tableName = "Highlights",
    indices = [Index("book_id", unique = false)],
)
data class TextHighlight(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @ColumnInfo(name = "creation_date", defaultValue = "CURRENT_TIMESTAMP")
    val creation: Long? = null,
    @ColumnInfo(name = "book_id")
    val bookId: Long,
    @ColumnInfo(name = "color", defaultValue = "'0'")
    val color: HighlightColor,
    @ColumnInfo(name = "href")
    val href: String,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "title", defaultValue = "NULL")
    val title: String? = null,
    @ColumnInfo(name = "total_progression", defaultValue = "0")
    val totalProgression: Double = 0.0,
    @ColumnInfo(name = "locations", defaultValue = "'{}'")
    val locations: Locator.Locations = Locator.Locations(),
    @ColumnInfo(name = "text", defaultValue = "'{}'")
    val text: Locator.Text = Locator.Text(),
) {
    /**
     * If locator.g().h() yields null, totalProgression falls back to 0.0.
     */
    constructor(bookId: Long, color: HighlightColor, locator: Locator) : this(
        0L, null,bookId,color,
        locator.f(),
        locator.j(),
        locator.i(),
        locator.g().h() ?: 0.0,
        locator.g(),
        locator.h()
    )
    fun toLocator(): Locator {
        return Locator(
            href,
            type,
            title,
            locations,
            text
        )
    }

    companion object
}
