/*
 * Stores survey records with Room. An insert replaces any row that has the same id, and a lookup
 * by id turns the row back into a SurveyEntity. Dates are converted to and from TEXT by one
 * DateFormatter2 instance. Both operations run through performSuspending on the database passed to
 * the constructor.
 */
package ru.pelraro.cloud.csat.data.db.dao

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import java.util.Date
import kotlin.reflect.KClass
import survey.storage.DateFormatter2
import survey.storage.SurveyEntity

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "FunctionName", "LocalVariableName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UnusedImport", "unused"))
public class SurveyDao_Impl(
  __db: RoomDatabase,
) : SurveyDao {
  private val __db: RoomDatabase

  /**
   * The same instance formats dates on insert and parses them on read, so stored text must parse
   * back with it.
   */
  private val __converters: DateFormatter2 = DateFormatter2()

  private val __insertAdapterOfSurveyEntity: EntityInsertAdapter<SurveyEntity>

  init {
    this.__db = __db
    // The adapter is built once; bind fills the two placeholders by 1-based position, id first and
    // then the formatted date.
    this.__insertAdapterOfSurveyEntity = object : EntityInsertAdapter<SurveyEntity>() {
      // With OR REPLACE, inserting an id that is already present overwrites its last_shown instead
      // of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `survey_table` (`id`,`last_shown`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SurveyEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpLastShown: String = __converters.formatDate(entity.lastShown)
        statement.bindText(2, _tmpLastShown)
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction (true) and returns the row id that the
   * insert produced.
   */
  public override suspend fun insert(csatItem: SurveyEntity): Long = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __insertAdapterOfSurveyEntity.insertAndReturnId(_connection, csatItem)
  }

  public override suspend fun getSurvey(id: Int): SurveyEntity? {
    // IS behaves like = here because the bound id is never null.
    val _sql: String = "SELECT * FROM survey_table WHERE id is ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLastShown: Int = getColumnIndexOrThrow(_stmt, "last_shown")
        val _result: SurveyEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpLastShown: Date
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLastShown)
          _tmpLastShown = __converters.parseDate(_tmp)
          _result = SurveyEntity(
            id = _tmpId,
            lastShown = _tmpLastShown,
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // The statement is closed in finally, so it is released even if parsing the date throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so the database registers no converters for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
