package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "DEPRECATED_NAME")
internal class AppTrackerDatabase_Impl : AppTrackerDatabase() {
  private val _appMetricDao by lazy {
      AppMetricDaoImpl(this)
  }


  private val _sessionDao by lazy {
      SessionDaoImpl(this)
  }


  public override val appMetricDao: AppMetricDao
    get() = _appMetricDao
  public override val sessionDao: SessionDao
    get() = _sessionDao

  protected override fun n(): B_2 {
    // The first hash is also written to room_master_table on create, and both hashes must stay in
    // step with the schema or the stored identity check fails.
    val _openDelegate: B_2 = object : B_2(2, "dd538376f5e9a8d2d69fe774cb8e51a3", "93c7faabf9646454d7bc0fde80af30ed") {
      public override fun a(connection: D1.b_2) {
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `AppMetrics` (`metricId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `params` TEXT NOT NULL)")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startupType` TEXT NOT NULL)")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the schema identity hash that is compared on later opens.
        D1.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd538376f5e9a8d2d69fe774cb8e51a3')")
      }

      public override fun b(connection: D1.b_2) {
        // Both entity tables are dropped together so a destructive reset never leaves one table
        // from an older schema.
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `AppMetrics`")
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `Sessions`")
      }

      public override fun f(connection: D1.b_2) {
      }

      public override fun g(connection: D1.b_2) {
        // The connection is handed on before anything else runs on open.
        K(connection)
      }

      public override fun h(connection: D1.b_2) {
      }

      public override fun i(connection: D1.b_2) {
        androidx.room.util.a_2.a(connection)
      }

      // Validates the on-disk schema against the entities; the first mismatching table returns
      // false with expected and found layouts, and both tables must match for success.
      public override fun j(connection: D1.b_2): B_2.a_2 {
        val _columnsAppMetrics: MutableMap<String, q_2.a_2> = mutableMapOf()
        // Only the primary key carries position 1; other columns use 0, and every column is NOT
        // NULL.
        _columnsAppMetrics.put("metricId", q_2.a_2("metricId", "INTEGER", true, 1, null, 1))
        _columnsAppMetrics.put("type", q_2.a_2("type", "TEXT", true, 0, null, 1))
        _columnsAppMetrics.put("params", q_2.a_2("params", "TEXT", true, 0, null, 1))
        val _foreignKeysAppMetrics: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesAppMetrics: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoAppMetrics: q_2 = q_2("AppMetrics", _columnsAppMetrics, _foreignKeysAppMetrics, _indicesAppMetrics)
        val _existingAppMetrics: q_2 = q_2.e.a(connection, "AppMetrics")
        if (!_infoAppMetrics.equals(_existingAppMetrics)) {
          return B_2.a_2(false, "AppMetrics(ru.pelraro.appmetricstracker.internal.session.storage.AppMetricModel).\n"
                  + " Expected:\n" + _infoAppMetrics + "\n"
                  + " Found:\n" + _existingAppMetrics)
        }
        val _columnsSessions: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsSessions.put("id", q_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsSessions.put("startupType", q_2.a_2("startupType", "TEXT", true, 0, null, 1))
        val _foreignKeysSessions: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesSessions: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoSessions: q_2 = q_2("Sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions)
        val _existingSessions: q_2 = q_2.e.a(connection, "Sessions")
        if (!_infoSessions.equals(_existingSessions)) {
          return B_2.a_2(false, "Sessions(ru.pelraro.appmetricstracker.internal.session.storage.SessionModel).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions)
        }
        return B_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun m(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only these two tables are observed for change notifications; a new entity table must be
    // added here too.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppMetrics", "Sessions")
  }

  /**
   * No automatic migrations are declared, so version upgrades rely on the manual migration added
   * in the builder.
   */
  public override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> {
    val _autoMigrations: MutableList<z1.b_2> = mutableListOf()
    return _autoMigrations
  }

  public override fun w(): Set<KClass<out z1.a_2>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out z1.a_2>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  protected override fun y(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppMetricDao::class, AppMetricDaoImpl.dependencies())
    _typeConvertersMap.put(SessionDao::class, SessionDaoImpl.dependencies())
    return _typeConvertersMap
  }
}
