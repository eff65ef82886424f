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
   * Created lazily, so every call to radarEventDao returns the same instance.
   */
  private val _radarEventDao: Lazy<RadarEventDao> = lazy {
    RadarFailedEventDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 and the first hash are compared with the stored schema on open; the hash must
    // match the one written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "faa1664b5b39e488e20872d83ea8dbff", "2616a506f65dc5fcf8a678390d960c6b") {
      // Creates the schema and stores its identity hash
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `radar_failed_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT, `body` TEXT, `send_time_out` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_radar_failed_events_event_type` ON `radar_failed_events` (`event_type`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash that later opens check against the hash above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'faa1664b5b39e488e20872d83ea8dbff')")
      }

      // Drops the schema's table
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `radar_failed_events`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hands the opened connection to the database base class.
        this@RadarEventsDb_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs the library's pre-migration step on the connection before any migration.
        dropFtsSyncTriggers(connection)
      }

      // Compares the expected table layout with the one found in the database
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRadarFailedEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The fourth argument is the primary key position: 1 for id, 0 for every other column.
        _columnsRadarFailedEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRadarFailedEvents.put("event_type", TableInfo.Column("event_type", "INTEGER", true, 0, null, 1))
        _columnsRadarFailedEvents.put("event_id", TableInfo.Column("event_id", "INTEGER", true, 0, null, 1))
        _columnsRadarFailedEvents.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsRadarFailedEvents.put("body", TableInfo.Column("body", "TEXT", false, 0, null, 1))
        _columnsRadarFailedEvents.put("send_time_out", TableInfo.Column("send_time_out", "INTEGER", true, 0, null, 1))
        val _foreignKeysRadarFailedEvents: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesRadarFailedEvents: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The index must be listed here as well as created above, or the comparison will not
        // match.
        _indicesRadarFailedEvents.add(TableInfo.Index("index_radar_failed_events_event_type", false, listOf("event_type"), listOf("ASC")))
        val _infoRadarFailedEvents: TableInfo = TableInfo("radar_failed_events", _columnsRadarFailedEvents, _foreignKeysRadarFailedEvents, _indicesRadarFailedEvents)
        val _existingRadarFailedEvents: TableInfo = TableInfo.read(connection, "radar_failed_events")
        if (!_infoRadarFailedEvents.equals(_existingRadarFailedEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |radar_failed_events(ru.pelraro.cloud.data.dbs.radar.RadarFailedEvent).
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
      super.performClear(false, "radar_failed_events")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // radar_failed_events is the only table observed for changes; there are no shadow tables or
    // views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "radar_failed_events")
  }

  /**
   * No auto-migrations are declared, so an empty list is returned.
   */
  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(RadarEventDao::class, RadarFailedEventDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun getRadarEventDao(): RadarEventDao = _radarEventDao.value
}
