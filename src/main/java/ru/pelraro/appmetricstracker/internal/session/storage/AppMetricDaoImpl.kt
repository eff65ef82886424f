/*
 * Reads and writes rows of the AppMetrics table through a Room database, with each public method
 * passing a private statement routine to performBlocking. Writes run as non-read-only calls inside
 * a transaction, while the three queries run read-only without one. Each delete, update and query
 * routine prepares one SQLite statement, binds arguments by 1-based index, steps it and closes it
 * in a finally block, so the statement is released even when binding or stepping throws. Inserts
 * go through an adapter built once in init and kept for the life of the DAO.
 */
package ru.pelraro.appmetricstracker.internal.session.storage


import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "USELESS_CAST"])
internal class AppMetricDaoImpl(
  __db: RoomDatabase,
) : AppMetricDao {
  private val __db: RoomDatabase

  /**
   * Used by insertMetric, so an inserted row that conflicts with an existing row on a constraint
   * replaces that row instead of failing.
   */
  private val __insertOrReplaceAppMetricModelAdapterOfAppMetricModel: EntityInsertAdapter<AppMetricModel>

  private val __insertAppMetricModelAdapterOfAppMetricModel: EntityInsertAdapter<AppMetricModel>

  init {
    this.__db = __db
    this.__insertOrReplaceAppMetricModelAdapterOfAppMetricModel = AppMetricInsertOrReplaceAdapter()
    this.__insertAppMetricModelAdapterOfAppMetricModel = AppMetricInsertOrAbortAdapter()
  }

  /**
   * Deletes every row whose type equals the argument; if no row matches, the table is left
   * unchanged and no error is raised.
   */
  override fun deleteMetricsByType(type: String): Unit {
    performBlocking(__db, false, true) {
      _connection -> executeDeleteByType(type, _connection)
    }
  }

  /**
   * Returns each stored type once, in no guaranteed order; an empty table gives an empty list.
   */
  override fun queryMetricTypes(): List<String> = performBlocking(__db, true, false) {
      _connection -> queryDistinctTypes(_connection)
  }

  /**
   * Keeps only rows whose type equals excludedType: with rows of types a, b and c and excludedType
   * b, the a and c rows are deleted.
   */
  override fun deleteMetricsExcept(excludedType: String): Unit = performBlocking(__db, false, true) {
      _connection -> executeDeleteExcludingType(excludedType, _connection)
  }

  /**
   * Returns the rows of one type in whatever order SQLite yields them; use queryMetricsForType
   * when ascending metricId order matters.
   */
  override fun queryMetricsByType(type: String): List<AppMetricModel> = performBlocking(__db, true, false) {
      _connection -> queryByType(type, _connection)
  }

  /**
   * Returns the rowid of the row written by the insert-or-replace adapter.
   */
  override fun insertMetric(session: AppMetricModel): Long = performBlocking(__db, false, true) {
      _connection -> insertAppMetric(this@AppMetricDaoImpl, session, _connection)
  }

  /**
   * Overwrites params only for the row with this metricId; an id with no row changes nothing.
   */
  override fun updateMetricParams(id: Long, params: String): Unit = performBlocking(__db, false, true) {
      _connection -> executeUpdateParams(id, params, _connection)
  }

  override fun queryMetricsForType(type: String): List<AppMetricModel> = performBlocking(__db, true, false) {
      _connection -> queryByTypeOrdered(type, _connection)
  }

  private class AppMetricInsertOrReplaceAdapter : EntityInsertAdapter<AppMetricModel>() {
    /**
     * nullif turns a bound metricId of 0 into NULL, so the database assigns the id for new models
     * instead of storing key 0.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `AppMetrics` (`metricId`,`type`,`params`) VALUES (nullif(?, 0),?,?)"

    override
    fun bind(statement: SQLiteStatement, entity: AppMetricModel) {
      // Indexes 1 to 3 must follow the column order of the query string above.
      statement.bindLong(1, entity.metricId)
      statement.bindText(2, entity.type)
      statement.bindText(3, entity.params)
    }
  }

  private class AppMetricInsertOrAbortAdapter : EntityInsertAdapter<AppMetricModel>() {
    override fun createQuery(): String = "INSERT OR ABORT INTO `AppMetrics` (`metricId`,`type`,`params`) VALUES (nullif(?, 0),?,?)"

    override
    fun bind(statement: SQLiteStatement, entity: AppMetricModel) {
      statement.bindLong(1, entity.metricId)
      statement.bindText(2, entity.type)
      statement.bindText(3, entity.params)
    }
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO reports no table classes it requires.
     */
    public fun getRequiredTables(): List<KClass<*>> = emptyList<KClass<*>>()

    /**
     * The companion has no DAO instance, so the DAO is passed in to reach its private adapter.
     */
    private fun insertAppMetric(dao: AppMetricDaoImpl, entity: AppMetricModel,
        _connection: SQLiteConnection): Long = dao.__insertOrReplaceAppMetricModelAdapterOfAppMetricModel.insertAndReturnId(_connection,
        entity)

    private fun executeDeleteByType(type: String, _connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM AppMetrics WHERE type = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun executeDeleteExcludingType(excludedType: String, _connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM AppMetrics WHERE type != ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, excludedType)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateParams(
      id: Long,
      params: String,
      _connection: SQLiteConnection,
    ) {
      // An id that matches no row makes the update affect nothing, without an error.
      val _sql: String = "UPDATE AppMetrics SET params=? WHERE metricId=?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, params)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun queryDistinctTypes(_connection: SQLiteConnection): List<String> {
      // The tab between DISTINCT and type is ordinary whitespace in SQL.
      val _sql: String = "SELECT DISTINCT\ttype FROM AppMetrics"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          // Column 0 is the only column the query selects.
          val _item: String = _stmt.getText(0)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryByType(type: String, _connection: SQLiteConnection): List<AppMetricModel> {
      val _sql: String = "SELECT * FROM AppMetrics WHERE type=?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        // SELECT * leaves column positions to the table definition, so each is looked up by name
        // once before the loop; a missing column throws here.
        val _columnIndexOfMetricId: Int = getColumnIndexOrThrow(_stmt, "metricId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
        val _result: MutableList<AppMetricModel> = mutableListOf<AppMetricModel>()
        while (_stmt.step()) {
          val _item: AppMetricModel
          val _tmpMetricId: Long
          _tmpMetricId = _stmt.getLong(_columnIndexOfMetricId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpParams: String
          _tmpParams = _stmt.getText(_columnIndexOfParams)
          _item = AppMetricModel(_tmpMetricId,_tmpType,_tmpParams)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryByTypeOrdered(type: String, _connection: SQLiteConnection): List<AppMetricModel> {
      // ORDER BY metricId gives ascending id order, e.g. ids 3, 1, 2 come back as 1, 2, 3.
      val _sql: String = "SELECT * FROM AppMetrics WHERE type=? ORDER BY metricId"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfMetricId: Int = getColumnIndexOrThrow(_stmt, "metricId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
        val _result: MutableList<AppMetricModel> = mutableListOf<AppMetricModel>()
        while (_stmt.step()) {
          val _item: AppMetricModel
          val _tmpMetricId: Long
          _tmpMetricId = _stmt.getLong(_columnIndexOfMetricId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpParams: String
          _tmpParams = _stmt.getText(_columnIndexOfParams)
          _item = AppMetricModel(_tmpMetricId,_tmpType,_tmpParams)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
