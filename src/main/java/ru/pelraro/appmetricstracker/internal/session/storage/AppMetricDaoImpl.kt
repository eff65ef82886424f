package ru.pelraro.appmetricstracker.internal.session.storage

import D1.b_2
import D1.d_2

import androidx.room.RoomDatabase
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.l_2

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "USELESS_CAST"])
public class AppMetricDaoImpl(
  __db: RoomDatabase,
) : AppMetricDao {
  private val __db: RoomDatabase

  private val __insertOrReplaceAppMetricModelAdapterOfAppMetricModel: g_2<AppMetricModel>

  private val __insertAppMetricModelAdapterOfAppMetricModel: g_2<AppMetricModel>

  init {
    this.__db = __db
    this.__insertOrReplaceAppMetricModelAdapterOfAppMetricModel = AppMetricInsertOrReplaceAdapter()
    this.__insertAppMetricModelAdapterOfAppMetricModel = AppMetricInsertOrAbortAdapter()
  }

  override fun deleteMetricsByType(type: String): Unit {
    // The boolean pair is false,true here for writes and true,false for the read queries below.
    a_2.c(__db, false, true) {
      _connection -> executeDeleteByType(type, _connection)
    }
  }

  override fun queryMetricTypes(): List<String> = a_2.c(__db, true, false) {
      _connection -> queryDistinctTypes(_connection)
  }

  override fun deleteMetricsExcept(excludedType: String): Unit = a_2.c(__db, false, true) {
      _connection -> executeDeleteExcludingType(excludedType, _connection)
  }

  override fun queryMetricsByType(type: String): List<AppMetricModel> = a_2.c(__db, true, false) {
      _connection -> queryByType(type, _connection)
  }

  override fun insert(session: AppMetricModel): Long = a_2.c(__db, false, true) {
      _connection -> insertAppMetric(this@AppMetricDaoImpl, session, _connection)
  }

  override fun updateMetricParams(id: Long, params: String): Unit = a_2.c(__db, false, true) {
      _connection -> executeUpdateParams(id, params, _connection)
  }

  override fun queryMetricsForType(type: String): List<AppMetricModel> = a_2.c(__db, true, false) {
      _connection -> queryByTypeOrdered(type, _connection)
  }

  private class AppMetricInsertOrReplaceAdapter : g_2<AppMetricModel>() {
    /**
     * metricId 0 is bound as NULL through nullif, so SQLite assigns a fresh rowid; a nonzero id
     * replaces the existing row with that id.
     */
    override fun b(): String = "INSERT OR REPLACE INTO `AppMetrics` (`metricId`,`type`,`params`) VALUES (nullif(?, 0),?,?)"

    override
    fun a(statement: d_2, entity: AppMetricModel) {
      statement.c(1, entity.metricId)
      statement.d1(2, entity.type)
      statement.d1(3, entity.params)
    }
  }

  private class AppMetricInsertOrAbortAdapter : g_2<AppMetricModel>() {
    /**
     * Same binding as the replace adapter, but a conflicting nonzero metricId aborts the statement
     * instead of overwriting.
     */
    override fun b(): String = "INSERT OR ABORT INTO `AppMetrics` (`metricId`,`type`,`params`) VALUES (nullif(?, 0),?,?)"

    override
    fun a(statement: d_2, entity: AppMetricModel) {
      statement.c(1, entity.metricId)
      statement.d1(2, entity.type)
      statement.d1(3, entity.params)
    }
  }

  public companion object {
    public fun getRequiredTables(): List<KClass<*>> = emptyList<KClass<*>>()

    /**
     * Uses the insert-or-replace adapter, so inserting a model with an existing nonzero metricId
     * overwrites that row instead of failing; the returned Long comes from the adapter call.
     */
    private fun insertAppMetric(dao: AppMetricDaoImpl, entity: AppMetricModel,
        _connection: b_2): Long = dao.__insertOrReplaceAppMetricModelAdapterOfAppMetricModel.f(_connection,
        entity)

    private fun executeDeleteByType(type: String, _connection: b_2) {
      val _sql: String = "DELETE FROM AppMetrics WHERE type = ?"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d1(_argIndex, type)
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }

    private fun executeDeleteExcludingType(excludedType: String, _connection: b_2) {
      // Removes every row whose type differs from excludedType; rows with exactly that type
      // survive.
      val _sql: String = "DELETE FROM AppMetrics WHERE type != ?"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d1(_argIndex, excludedType)
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateParams(
      id: Long,
      params: String,
      _connection: b_2,
    ) {
      // Parameter 1 is params and parameter 2 is metricId, matching the placeholder order; an
      // unknown id updates nothing.
      val _sql: String = "UPDATE AppMetrics SET params=? WHERE metricId=?"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d1(_argIndex, params)
        _argIndex = 2
        _stmt.c(_argIndex, id)
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }

    private fun queryDistinctTypes(_connection: b_2): List<String> {
      // The separator after DISTINCT is a tab, which SQLite treats as whitespace; each type
      // appears once, in no guaranteed order.
      val _sql: String = "SELECT DISTINCT\ttype FROM AppMetrics"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.D()) {
          // Reads column 0, the only column the DISTINCT query selects.
          val _item: String = _stmt.Q1(0)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryByType(type: String, _connection: b_2): List<AppMetricModel> {
      val _sql: String = "SELECT * FROM AppMetrics WHERE type=?"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d1(_argIndex, type)
        // Column positions are looked up by name once, before the loop, because SELECT * gives no
        // fixed column order in the code.
        val _columnIndexOfMetricId: Int = l_2.d(_stmt, "metricId")
        val _columnIndexOfType: Int = l_2.d(_stmt, "type")
        val _columnIndexOfParams: Int = l_2.d(_stmt, "params")
        val _result: MutableList<AppMetricModel> = mutableListOf<AppMetricModel>()
        while (_stmt.D()) {
          val _item: AppMetricModel
          val _tmpMetricId: Long
          _tmpMetricId = _stmt.getLong(_columnIndexOfMetricId)
          val _tmpType: String
          _tmpType = _stmt.Q1(_columnIndexOfType)
          val _tmpParams: String
          _tmpParams = _stmt.Q1(_columnIndexOfParams)
          _item = AppMetricModel(_tmpMetricId,_tmpType,_tmpParams)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryByTypeOrdered(type: String, _connection: b_2): List<AppMetricModel> {
      // Unlike queryByType, rows come back sorted by metricId.
      val _sql: String = "SELECT * FROM AppMetrics WHERE type=? ORDER BY metricId"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d1(_argIndex, type)
        val _columnIndexOfMetricId: Int = l_2.d(_stmt, "metricId")
        val _columnIndexOfType: Int = l_2.d(_stmt, "type")
        val _columnIndexOfParams: Int = l_2.d(_stmt, "params")
        val _result: MutableList<AppMetricModel> = mutableListOf<AppMetricModel>()
        while (_stmt.D()) {
          val _item: AppMetricModel
          val _tmpMetricId: Long
          _tmpMetricId = _stmt.getLong(_columnIndexOfMetricId)
          val _tmpType: String
          _tmpType = _stmt.Q1(_columnIndexOfType)
          val _tmpParams: String
          _tmpParams = _stmt.Q1(_columnIndexOfParams)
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
