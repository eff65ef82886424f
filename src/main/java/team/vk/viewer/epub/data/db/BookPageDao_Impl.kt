/*
 * Implements BookPageDao with hand-bound SQLite statements. Each query prepares one statement,
 * binds bookId at index 1, steps it, and closes it in a finally block even if reading throws.
 * Reads run through performSuspending as read-only without a transaction, while inserts and
 * deletes run writable inside one. Inserts share a single EntityInsertAdapter, built in init, that
 * binds the five BookPage fields in table column order.
 */
package team.vk.viewer.epub.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class BookPageDao_Impl(
  __db: RoomDatabase,
) : BookPageDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfBookPage: EntityInsertAdapter<BookPage>

  init {
    this.__db = __db
    this.__insertionAdapterOfBookPage = object : EntityInsertAdapter<BookPage>() {
      // INSERT OR REPLACE deletes any existing row with the same id before writing, matching the
      // REPLACE strategy on the interface.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `BookPages` (`id`,`book_id`,`href`,`number`,`progression`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookPage) {
        val _tmpId: Long? = entity.id
        // A null id binds NULL. Because id is an INTEGER PRIMARY KEY, SQLite then assigns a fresh
        // rowid, so such pages are added and never replaced.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.bookId)
        statement.bindText(3, entity.href)
        // The Int is widened for SQLite's 64-bit integer binding, and loadPages narrows it back
        // with toInt.
        statement.bindLong(4, entity.number.toLong())
        statement.bindDouble(5, entity.progression)
      }
    }
  }

  public override suspend fun loadPages(bookId: Long): List<BookPage> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM BookPages WHERE book_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId)
      // Indexes are resolved by column name once before the loop, so SELECT * column order does
      // not matter; a missing column throws.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
      val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
      val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
      val _columnIndexOfProgression: Int = getColumnIndexOrThrow(_stmt, "progression")
      val _result: MutableList<BookPage> = mutableListOf()
      while (_stmt.step()) {
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpBookId: Long = _stmt.getLong(_columnIndexOfBookId)
        val _tmpHref: String = _stmt.getText(_columnIndexOfHref)
        val _tmpNumber: Int = _stmt.getLong(_columnIndexOfNumber).toInt()
        val _tmpProgression: Double = _stmt.getDouble(_columnIndexOfProgression)
        val _item: BookPage = BookPage(_tmpId, _tmpBookId, _tmpHref, _tmpNumber, _tmpProgression)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun countPages(bookId: Long): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM BookPages WHERE book_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId)
      val _result: Int
      // COUNT(*) returns one row even for an unknown book, giving 0; the else branch only guards
      // an empty result.
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The list is written in one transaction, so an exception partway leaves none of it stored.
   */
  public override suspend fun insertPages(pages: List<BookPage>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfBookPage.insert(_connection, pages)
  }

  public override suspend fun deletePages(bookId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM BookPages WHERE book_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every BookPage column is a number or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
