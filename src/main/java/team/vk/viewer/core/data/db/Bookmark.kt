/*
 * Defines the Room row for one bookmark in the Bookmarks table. It holds the owning book id, the
 * resource it points into and a Locator.Locations value, which is stored through the database's
 * registered converter.
 */
package team.vk.viewer.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import org.readium.r2.shared.publication.Locator

@Entity(
        tableName = "Bookmarks",
        indices = [Index("book_id", "location", unique = true)]
)
data class Bookmark(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long? = null,

        @ColumnInfo(name = "creation_date", defaultValue = "CURRENT_TIMESTAMP")
        val creation: Long? = null,

        @ColumnInfo(name = "book_id")
        val bookId: Long,

        @ColumnInfo(name = "publication_id")
        val publicationId: String,

        @ColumnInfo(name = "resource_index")
        val resourceIndex: Long,

        @ColumnInfo(name = "resource_href")
        val resourceHref: String,

        @ColumnInfo(name = "resource_type")
        val resourceType: String,

        @ColumnInfo(name = "resource_title")
        val resourceTitle: String,

        @ColumnInfo(name = "location")
        val location: Locator.Locations
) {
    /**
     * Built from the resource columns each time a Bookmark is constructed and never stored;
     * publicationId and resourceIndex are not part of it.
     */
    @Ignore
    val locator: Locator = Locator(
                href = resourceHref,
                type = resourceType,
                title = resourceTitle,
                locations = location
        )

    companion object
}
