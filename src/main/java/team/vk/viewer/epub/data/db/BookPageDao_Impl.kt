package team.vk.viewer.epub.data.db

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.l_2
import kotlin.reflect.KClass

/**
 * Generated DAO: each method runs one statement on a pooled connection and always closes it.
 */
@Suppress("UNCHECKED_CAST")
public class BookPageDao_Impl(
  __db: RoomDatabase,
) : BookPageDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfBookPage: g_2<BookPage>

  init {
    this.__db = __db
    this.__insertionAdapterOfBookPage = object : g_2<BookPage>() {
      protected override fun b(): String = "INSERT OR REPLACE INTO `BookPages` (`id`,`book_id`,`href`,`number`,`progression`) VALUES (?,?,?,?,?)"

      protected override fun a(statement: d_2, entity: BookPage) {
        val _tmpId: Long? = entity.id
        // A null id binds SQL NULL, so SQLite assigns a fresh rowid for the INTEGER primary key.
        if (_tmpId == null) {
          statement.e(1)
        } else {
          statement.c(1, _tmpId)
        }
        statement.c(2, entity.bookId)
        statement.d1(3, entity.href)
        // Int values are bound as 64-bit integers; reading back narrows them with toInt().
        statement.c(4, entity.number.toLong())
        statement.F(5, entity.progression)
      }
    }
  }

  /**
   * Read-only call: the flags ask for a reader connection and no transaction.
   */
  public override suspend fun loadPages(bookId: Long): List<BookPage> = a_2.e(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM BookPages WHERE book_id = ?"
    val _stmt: d_2 = _connection.S0(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.c(_argIndex, bookId)
      // Column positions are looked up by name, so SELECT * stays correct if column order changes.
      val _columnIndexOfId: Int = l_2.d(_stmt, "id")
      val _columnIndexOfBookId: Int = l_2.d(_stmt, "book_id")
      val _columnIndexOfHref: Int = l_2.d(_stmt, "href")
      val _columnIndexOfNumber: Int = l_2.d(_stmt, "number")
      val _columnIndexOfProgression: Int = l_2.d(_stmt, "progression")
      val _result: MutableList<BookPage> = mutableListOf()
      while (_stmt.D()) {
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpBookId: Long = _stmt.getLong(_columnIndexOfBookId)
        val _tmpHref: String = _stmt.Q1(_columnIndexOfHref)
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

  public override suspend fun countPages(bookId: Long): Int = a_2.e(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM BookPages WHERE book_id = ?"
    val _stmt: d_2 = _connection.S0(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.c(_argIndex, bookId)
      val _result: Int
      // COUNT(*) always yields one row; the 0 fallback only covers an empty result.
      if (_stmt.D()) {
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
   * Write calls run in a transaction, so a batch is stored either whole or not at all.
   */
  public override suspend fun insertPages(pages: List<BookPage>): Unit = a_2.e(__db, false, true) { _connection ->
    __insertionAdapterOfBookPage.c(_connection, pages)
  }

  public override suspend fun deletePages(bookId: Long): Unit = a_2.e(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM BookPages WHERE book_id = ?"
    val _stmt: d_2 = _connection.S0(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.c(_argIndex, bookId)
      // Running the step executes the DELETE; it returns no rows.
      _stmt.D()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
