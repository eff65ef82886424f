/*
 * Defines the Room database that keeps radar events in a single `RadarEvent` table at schema
 * version 1. When the file is new, the open delegate creates that table and records the identity
 * hash; on open it checks the live table layout against the expected columns and fails validation
 * on any difference. Each open also prepares change tracking, which watches only RadarEvent, and
 * the DAO is created on first request and then reused.
 */
package ru.pelraro.cloud.data.dbs.radar

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

@Suppress("unchecked_cast", "RemoveRedundantQualifierName")
public class RadarEventsDb_Impl : RadarEventsDb() {
  /**
   * Built on first access and then shared; Kotlin's default lazy is synchronized, so concurrent
   * first calls still produce a single instance.
   */
  private val _radarEventDao: Lazy<RadarEventDao> = lazy {
    RadarFailedEventDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 and the first hash are compared with the stored schema on open; the hash must
    // match the one written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "2458ce4f04c458da63de694aa4aecf7e", "9378227be0ab248c4290ad01d3a056a4") {
      // Creates the schema and stores its identity hash
      public override fun createAllTables(connection: SQLiteConnection) {
        // Inserting NULL as id lets SQLite pick the next key because of AUTOINCREMENT; title and
        // description are the only nullable columns, and this layout must match onValidateSchema
        // below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RadarEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `title` TEXT, `description` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2458ce4f04c458da63de694aa4aecf7e')")
      }

      // Drops the schema's table
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `RadarEvent`")
      }

      // Nothing extra runs after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Prepares change tracking on every connection that is opened, so RadarEvent writes can be
        // observed.
        this@RadarEventsDb_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room's FTS sync triggers are removed before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      // Compares the expected table layout with the one found in the database
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRadarFailedEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are name, SQL type, not-null flag, primary-key position, default value and
        // created-from flag; id is the only key column, at position 1, and has no default.
        _columnsRadarFailedEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRadarFailedEvents.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsRadarFailedEvents.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsRadarFailedEvents.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        // title and description are the two columns allowed to hold NULL, matching the CREATE
        // TABLE statement.
        _columnsRadarFailedEvents.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsRadarFailedEvents.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        // The table has no foreign keys or indices, so both sets stay empty and the stored table
        // must have none either.
        val _foreignKeysRadarFailedEvents: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesRadarFailedEvents: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoRadarFailedEvents: TableInfo = TableInfo("RadarEvent", _columnsRadarFailedEvents, _foreignKeysRadarFailedEvents, _indicesRadarFailedEvents)
        // Reads the actual layout of RadarEvent from the open database for the comparison below.
        val _existingRadarFailedEvents: TableInfo = TableInfo.read(connection, "RadarEvent")
        // Any difference in columns, keys or indices fails validation, and the message shows both
        // the expected and the found layout.
        if (!_infoRadarFailedEvents.equals(_existingRadarFailedEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |RadarEvent(ru.pelraro.cloud.data.dbs.radar.RadarEvent).
              | Expected:
              |""".trimMargin() + _infoRadarFailedEvents + """
              |
              | Found:
              |""".trimMargin() + _existingRadarFailedEvents)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
      // false tells Room there are no foreign keys to handle; only the RadarEvent table is
      // emptied.
      super.performClear(false, "RadarEvent")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // RadarEvent is the only table observed for changes; there are no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RadarEvent")
  }

  /**
   * No automatic migrations are defined, so the list is empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters, so it is registered with an empty list.
    _typeConvertersMap.put(RadarEventDao::class, RadarFailedEventDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the same lazily created DAO instance on every call.
   */
  public override fun getRadarEventDao(): RadarEventDao = _radarEventDao.value
}
