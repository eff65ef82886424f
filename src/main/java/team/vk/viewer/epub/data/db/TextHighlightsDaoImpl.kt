/*
 * Stores text highlights in the Highlights table and reads them back as TextHighlight objects.
 * Writes run as suspending calls inside a transaction. Reads either fetch one row by id or return
 * a Flow that re-runs a per-book query whenever the Highlights table changes. The insert adapter
 * and both row readers share the two converters, so a change to a converter's string format
 * affects writes and reads alike. A row whose locations or text parse to null makes the read throw
 * instead of returning a partial highlight.
 */
package team.vk.viewer.epub.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import team.vk.viewer.core.data.db.LocatorConverter
import team.vk.viewer.epub.reader.highlight.HighlightColor

public class TextHighlightsDaoImpl(
    __db: RoomDatabase) : TextHighlightsDao {

    /**
     * Used by the insert binding, updateColor and both readers, so the stored color text must
     * round-trip through toValue and fromValue.
     */
    private val colorConverter: HighlightColorConverter = HighlightColorConverter()

    /**
     * Turns locations and text into strings for their columns and back; a null parse result makes
     * either reader throw.
     */
    private val locatorConverter: LocatorConverter = LocatorConverter()

    private val database: RoomDatabase

    /**
     * Built once in init and reused by insert; it binds all ten columns in the order its query
     * lists them.
     */
    private val insertAdapter: EntityInsertAdapter<TextHighlight>

    init {
        this.database = __db
        this.insertAdapter = object : EntityInsertAdapter<TextHighlight>() {
            protected override fun createQuery(): String {
                // nullif sends an id of 0 as NULL, leaving the key to the database. Any other id
                // that matches an existing row makes INSERT OR REPLACE overwrite that whole row.
                return "INSERT OR REPLACE INTO `Highlights` (`id`,`creation_date`,`book_id`,`color`,`href`,`type`,`title`,`total_progression`,`locations`,`text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
            }

            protected override fun bind(statement: SQLiteStatement, entity: TextHighlight) {
                // Parameter indexes are 1-based and must follow the column list in createQuery:
                // for example, creation goes to 2 and title to 7.
                statement.bindLong(1, entity.id)
                val creation = entity.creation
                // Nullable fields bind SQL NULL explicitly, and the readers turn it back into null
                // through isNull.
                if (creation == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, creation)
                }
                statement.bindLong(3, entity.bookId)
                statement.bindText(4, colorConverter.toValue(entity.color))
                statement.bindText(5, entity.href)
                statement.bindText(6, entity.type)
                val title = entity.title
                if (title == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, title)
                }
                statement.bindDouble(8, entity.totalProgression)
                // Both Locator parts are saved as serialized text; readers reverse this with
                // parseLocations and parseText.
                statement.bindText(9, locatorConverter.serializeLocations(entity.locations))
                statement.bindText(10, locatorConverter.serializeText(entity.text))
            }
        }
    }

    public companion object {
        /**
         * An empty list means no auto-migration spec classes are needed.
         */
        public fun getRequiredAutoMigrationSpecs(): List<KClass<*>> {
            return emptyList()
        }
    }

    override suspend fun insert(textHighlight: TextHighlight): Long {
        // Runs as a write inside a transaction and returns the row id the insert produced;
        // addHighlight hands this id back to its caller.
        return performSuspending(database, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, textHighlight)
        }
    }

    override suspend fun delete(id: Long) {
        // Deleting an id that has no row changes nothing and raises no error.
        return performSuspending(database, false, true) { _connection ->
            val statement = _connection.prepare("DELETE FROM Highlights WHERE id = ?")
            // The finally block closes the prepared statement even when binding or stepping
            // throws.
            try {
                statement.bindLong(1, id)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override fun observeByBookId(bookId: Long): Flow<List<TextHighlight>> {
        // Observing the Highlights table makes the Flow re-run this query after every write to it,
        // so inserts, deletes and color changes all reach collectors as a fresh list.
        return createFlow(database, false, arrayOf("Highlights")) { _connection ->
            val statement = _connection.prepare("SELECT * FROM Highlights WHERE book_id = ? ORDER BY total_progression ASC")
            try {
                statement.bindLong(1, bookId)
                // Column positions are looked up by name on each run, so the loop does not depend
                // on the table's column order; a missing column throws.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val creationDateIndex = getColumnIndexOrThrow(statement, "creation_date")
                val bookIdIndex = getColumnIndexOrThrow(statement, "book_id")
                val colorIndex = getColumnIndexOrThrow(statement, "color")
                val hrefIndex = getColumnIndexOrThrow(statement, "href")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val titleIndex = getColumnIndexOrThrow(statement, "title")
                val totalProgressionIndex = getColumnIndexOrThrow(statement, "total_progression")
                val locationsIndex = getColumnIndexOrThrow(statement, "locations")
                val textIndex = getColumnIndexOrThrow(statement, "text")
                val result = ArrayList<TextHighlight>()
                // Rows come back sorted by total_progression, so highlights at 0.7, 0.1 and 0.4
                // are emitted as 0.1, 0.4, 0.7. A book with no highlights gives an empty list.
                while (statement.step()) {
                    val id = statement.getLong(idIndex)
                    val creation = if (statement.isNull(creationDateIndex)) null else statement.getLong(creationDateIndex)
                    val highlightBookId = statement.getLong(bookIdIndex)
                    val color = colorConverter.fromValue(statement.getText(colorIndex))
                    val href = statement.getText(hrefIndex)
                    val type = statement.getText(typeIndex)
                    val title = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
                    val totalProgression = statement.getDouble(totalProgressionIndex)
                    val locations = locatorConverter.parseLocations(statement.getText(locationsIndex))
                    // One row with unparseable locations fails the whole emission rather than
                    // being skipped.
                    if (locations == null) {
                        throw IllegalStateException("Expected NON-NULL 'org.readium.r2.shared.publication.Locator.Locations', but it was NULL.")
                    }
                    val text = locatorConverter.parseText(statement.getText(textIndex))
                    if (text == null) {
                        throw IllegalStateException("Expected NON-NULL 'org.readium.r2.shared.publication.Locator.Text', but it was NULL.")
                    }
                    result.add(TextHighlight(id, creation, highlightBookId, color, href, type, title, totalProgression, locations, text))
                }
                result
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun updateColor(id: Long, color: HighlightColor) {
        return performSuspending(database, false, true) { _connection ->
            val statement = _connection.prepare("UPDATE Highlights SET color = ? WHERE id = ?")
            try {
                statement.bindText(1, colorConverter.toValue(color))
                statement.bindLong(2, id)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun getById(highlightId: Long): TextHighlight? {
        // Read-only and outside a transaction, unlike the write methods.
        return performSuspending(database, true, false) { _connection ->
            val statement = _connection.prepare("SELECT * FROM Highlights WHERE id = ?")
            try {
                statement.bindLong(1, highlightId)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val creationDateIndex = getColumnIndexOrThrow(statement, "creation_date")
                val bookIdIndex = getColumnIndexOrThrow(statement, "book_id")
                val colorIndex = getColumnIndexOrThrow(statement, "color")
                val hrefIndex = getColumnIndexOrThrow(statement, "href")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val titleIndex = getColumnIndexOrThrow(statement, "title")
                val totalProgressionIndex = getColumnIndexOrThrow(statement, "total_progression")
                val locationsIndex = getColumnIndexOrThrow(statement, "locations")
                val textIndex = getColumnIndexOrThrow(statement, "text")
                val textHighlight: TextHighlight?
                if (statement.step()) {
                    val id = statement.getLong(idIndex)
                    val creation = if (statement.isNull(creationDateIndex)) null else statement.getLong(creationDateIndex)
                    val bookId = statement.getLong(bookIdIndex)
                    val color = colorConverter.fromValue(statement.getText(colorIndex))
                    val href = statement.getText(hrefIndex)
                    val type = statement.getText(typeIndex)
                    val title = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
                    val totalProgression = statement.getDouble(totalProgressionIndex)
                    val locations = locatorConverter.parseLocations(statement.getText(locationsIndex))
                    if (locations == null) {
                        throw IllegalStateException("Expected NON-NULL 'org.readium.r2.shared.publication.Locator.Locations', but it was NULL.")
                    }
                    val text = locatorConverter.parseText(statement.getText(textIndex))
                    if (text != null) {
                        textHighlight = TextHighlight(id, creation, bookId, color, href, type, title, totalProgression, locations, text)
                    } else {
                        throw IllegalStateException("Expected NON-NULL 'org.readium.r2.shared.publication.Locator.Text', but it was NULL.")
                    }
                } else {
                    textHighlight = null
                }
                textHighlight
            } finally {
                statement.close()
            }
        }
    }
}
