/*
 * Reads and writes rows of the Books table through a Room database, keyed in practice by each
 * book's hash. insert binds all nine Book fields through an adapter using INSERT OR REPLACE, so a
 * row that hits a uniqueness conflict is replaced by the new one. A progression Locator is stored
 * as JSON text, or NULL when absent. updateLocator overwrites only that column for one hash, and
 * findByHash rebuilds a Book from the first matching row, parsing the progression back with
 * LocatorConverter.
 */
package team.vk.viewer.core.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import org.readium.r2.shared.publication.Locator

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BooksDaoImpl(
  private val __db: RoomDatabase,
) : BooksDao {
  private val __insertAdapterOfBook: EntityInsertAdapter<Book>

  private val __converters: LocatorConverter = LocatorConverter()

  init {
    this.__insertAdapterOfBook = object : EntityInsertAdapter<Book>() {
      // OR REPLACE deletes any existing row that conflicts on a unique or primary key and then
      // inserts this one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Books` (`id`,`hash`,`file_extension`,`creation_date`,`title`,`author`,`identifier`,`progression`,`type`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Book) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.hash)
        statement.bindText(3, entity.fileExtension)
        val _tmpCreationDate: Long? = entity.creation
        if (_tmpCreationDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCreationDate)
        }
        statement.bindText(5, entity.title)
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAuthor)
        }
        statement.bindText(7, entity.identifier)
        // The Locator is serialized only when present; a null progression becomes SQL NULL instead
        // of a JSON string.
        val _tmpProgression: Locator? = entity.progression
        val _tmp: String?
        if (_tmpProgression == null) {
          _tmp = null
        } else {
          _tmp = __converters.serializeLocator(_tmpProgression)
        }
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp)
        }
        statement.bindText(9, entity.type)
      }
    }
  }

  /**
   * The locator argument is written as-is, so callers must pass the same JSON text form that
   * serializeLocator produces, or findByHash may fail to parse it later.
   */
  override suspend fun updateLocator(hash: String, locator: String) {
    val _sql: String = "UPDATE Books SET progression = ? WHERE hash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The locator goes to placeholder 1 (SET) and the hash to placeholder 2 (WHERE), matching
        // their order in the SQL.
        _stmt.bindText(_argIndex, locator)
        _argIndex = 2
        _stmt.bindText(_argIndex, hash)
        // A hash that matches no row updates nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun insert(book: Book): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBook.insertAndReturnId(_connection, book)
  }

  override suspend fun findByHash(hash: String): Book? {
    val _sql: String = "SELECT * FROM Books WHERE hash = ?"
    // Runs read-only and outside a transaction, since the query only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, hash)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
        val _columnIndexOfFileExtension: Int = getColumnIndexOrThrow(_stmt, "file_extension")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_stmt, "creation_date")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
        val _columnIndexOfProgression: Int = getColumnIndexOrThrow(_stmt, "progression")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: Book?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpHash: String
          _tmpHash = _stmt.getText(_columnIndexOfHash)
          val _tmpFileExtension: String
          _tmpFileExtension = _stmt.getText(_columnIndexOfFileExtension)
          val _tmpCreationDate: Long?
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmpCreationDate = null
          } else {
            _tmpCreationDate = _stmt.getLong(_columnIndexOfCreationDate)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpIdentifier: String
          _tmpIdentifier = _stmt.getText(_columnIndexOfIdentifier)
          val _tmpProgression: Locator?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfProgression)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfProgression)
          }
          // The converter receives null when the column is NULL and passes it on, so a Book with
          // no saved progression comes back with a null progression.
          _tmpProgression = __converters.parseLocator(_tmp)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _result = Book(_tmpId, _tmpHash, _tmpFileExtension, _tmpCreationDate, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
