/*
 * Concrete Room database for the AppMetrics and Sessions tables. It holds one lazily built DAO per
 * table, made on first access and then reused. createOpenDelegate gives Room the schema: SQL to
 * create and drop both tables, and a check run on open that compares the tables on disk with the
 * expected columns and reports the first mismatch. The class also registers both tables with the
 * invalidation tracker and declares no auto-migrations.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "DEPRECATED_NAME")
internal class AppTrackerDatabase_Impl : AppTrackerDatabase() {
  /**
   * Built on the first read of appMetricDao, and the same instance is returned afterwards; it
   * receives this database to run its queries.
   */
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

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 matches the @Database version, and the first string is the identity hash that
    // createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "dd538376f5e9a8d2d69fe774cb8e51a3", "9384a3cf028ebb423d7790b289817f85") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT means SQLite does not hand out the id of a deleted row again, and NOT NULL
        // matches the non-null Kotlin String fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AppMetrics` (`metricId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `params` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startupType` TEXT NOT NULL)")
        // The master table keeps a single row with id 42; INSERT OR REPLACE overwrites it instead
        // of adding another row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd538376f5e9a8d2d69fe774cb8e51a3')")
      }

      // Only the two entity tables are dropped, so room_master_table stays in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `AppMetrics`")
        connection.execSQL("DROP TABLE IF EXISTS `Sessions`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up invalidation tracking on every open so that writes made through this connection
      // can notify observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // live connection; the first table that differs returns false with an expected/found
      // message.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAppMetrics: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, notNull, primary-key position (1 here, 0 for
        // non-key columns such as type), no default value, and a created-from flag.
        _columnsAppMetrics.put("metricId", TableInfo.Column("metricId", "INTEGER", true, 1, null, 1))
        _columnsAppMetrics.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsAppMetrics.put("params", TableInfo.Column("params", "TEXT", true, 0, null, 1))
        val _foreignKeysAppMetrics: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppMetrics: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppMetrics: TableInfo = TableInfo("AppMetrics", _columnsAppMetrics, _foreignKeysAppMetrics, _indicesAppMetrics)
        val _existingAppMetrics: TableInfo = TableInfo.read(connection, "AppMetrics")
        // For example, a params column without NOT NULL on disk changes notNull, so the infos are
        // unequal and opening fails.
        if (!_infoAppMetrics.equals(_existingAppMetrics)) {
          return RoomOpenDelegate.ValidationResult(false, "AppMetrics(ru.pelraro.appmetricstracker.internal.session.storage.AppMetricModel).\n"
                  + " Expected:\n" + _infoAppMetrics + "\n"
                  + " Found:\n" + _existingAppMetrics)
        }
        // Sessions is checked only after AppMetrics has matched.
        val _columnsSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSessions.put("startupType", TableInfo.Column("startupType", "TEXT", true, 0, null, 1))
        val _foreignKeysSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSessions: TableInfo = TableInfo("Sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions)
        val _existingSessions: TableInfo = TableInfo.read(connection, "Sessions")
        if (!_infoSessions.equals(_existingSessions)) {
          return RoomOpenDelegate.ValidationResult(false, "Sessions(ru.pelraro.appmetricstracker.internal.session.storage.SessionModel).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
      // The false flag tells performClear that there are no foreign keys to handle while it
      // empties both tables.
      super.performClear(false, "AppMetrics", "Sessions")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so only direct writes to AppMetrics or Sessions
    // invalidate observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppMetrics", "Sessions")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Pairs each DAO interface with the list returned by its implementation's getRequiredTables.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppMetricDao::class, AppMetricDaoImpl.getRequiredTables())
    _typeConvertersMap.put(SessionDao::class, SessionDaoImpl.getRequiredTables())
    return _typeConvertersMap
  }
}
