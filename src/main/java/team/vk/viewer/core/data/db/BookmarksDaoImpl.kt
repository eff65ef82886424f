/*
 * Stores, streams and deletes bookmark rows in the Bookmarks table through a Room database. insert
 * hands a Bookmark to an insert adapter that binds its nine fields in column order, turning the
 * location into JSON text with LocatorConverter; with INSERT OR IGNORE, a row that hits a conflict
 * is skipped instead of raising an error. observeByBookId returns a Flow whose query runs again
 * each time the Bookmarks table changes, rebuilding Bookmark objects and parsing the location back
 * from JSON. deleteById removes one row by id, and every statement is closed in a finally block.
 */
package team.vk.viewer.core.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import org.readium.r2.shared.publication.Locator

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BookmarksDaoImpl(
  private val __db: RoomDatabase,
) : BookmarksDao {
  /**
   * Built once in init and reused for every insert; the SQL it creates and the indexes bound in
   * bind must list the columns in the same order.
   */
  private val __insertAdapterOfBookmark: EntityInsertAdapter<Bookmark>

  private val __converters: LocatorConverter = LocatorConverter()

  init {
    this.__insertAdapterOfBookmark = object : EntityInsertAdapter<Bookmark>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Bookmarks` (`id`,`creation_date`,`book_id`,`publication_id`,`resource_index`,`resource_href`,`resource_type`,`resource_title`,`location`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        // A null id or creation date is bound as SQL NULL rather than skipped, so each of the nine
        // placeholders always gets a value.
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpCreationDate: Long? = entity.creation
        if (_tmpCreationDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCreationDate)
        }
        statement.bindLong(3, entity.bookId)
        statement.bindText(4, entity.publicationId)
        statement.bindLong(5, entity.resourceIndex)
        statement.bindText(6, entity.resourceHref)
        statement.bindText(7, entity.resourceType)
        statement.bindText(8, entity.resourceTitle)
        // The location is stored as JSON text, and observeByBookId reads it back with
        // parseLocations.
        statement.bindText(9, __converters.serializeLocations(entity.location))
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction and returns the row id from the insert.
   */
  override suspend fun insert(bookmark: Bookmark): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBookmark.insertAndReturnId(_connection, bookmark)
  }

  override fun observeByBookId(bookId: Long): Flow<List<Bookmark>> {
    val _sql: String = "SELECT * FROM Bookmarks WHERE book_id = ? ORDER BY creation_date ASC"
    // The second argument turns off the transaction, and the table array lists the tables whose
    // changes make the query run again for collectors.
    return createFlow(__db, false, arrayOf("Bookmarks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId)
        // Column positions are looked up by name once per run, before stepping; a missing column
        // throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_stmt, "creation_date")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfPublicationId: Int = getColumnIndexOrThrow(_stmt, "publication_id")
        val _columnIndexOfResourceIndex: Int = getColumnIndexOrThrow(_stmt, "resource_index")
        val _columnIndexOfResourceHref: Int = getColumnIndexOrThrow(_stmt, "resource_href")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resource_type")
        val _columnIndexOfResourceTitle: Int = getColumnIndexOrThrow(_stmt, "resource_title")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _result: MutableList<Bookmark> = mutableListOf<Bookmark>()
        // Each step moves to the next matching row, oldest creation_date first; in SQLite, NULL
        // dates sort before all others in ascending order.
        while (_stmt.step()) {
          val _item: Bookmark
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpCreationDate: Long?
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmpCreationDate = null
          } else {
            _tmpCreationDate = _stmt.getLong(_columnIndexOfCreationDate)
          }
          val _tmpBookId: Long
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId)
          val _tmpPublicationId: String
          _tmpPublicationId = _stmt.getText(_columnIndexOfPublicationId)
          val _tmpResourceIndex: Long
          _tmpResourceIndex = _stmt.getLong(_columnIndexOfResourceIndex)
          val _tmpResourceHref: String
          _tmpResourceHref = _stmt.getText(_columnIndexOfResourceHref)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpResourceTitle: String
          _tmpResourceTitle = _stmt.getText(_columnIndexOfResourceTitle)
          val _tmpLocation: Locator.Locations
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLocation)
          // If the converter gives back null, error throws IllegalStateException, and the current
          // query run fails instead of emitting a bookmark without a location.
          val _tmp_1: Locator.Locations? = __converters.parseLocations(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'org.readium.r2.shared.publication.Locator.Locations', but it was NULL.")
          } else {
            _tmpLocation = _tmp_1
          }
          _item = Bookmark(_tmpId, _tmpCreationDate, _tmpBookId, _tmpPublicationId, _tmpResourceIndex, _tmpResourceHref, _tmpResourceType, _tmpResourceTitle, _tmpLocation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM Bookmarks WHERE id = ?"
    // A single step runs the DELETE; an id that matches no row deletes nothing and raises no
    // error.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
