package ru.pelraro.cloud.data.dbs.radar

import D1.a_2
import D1.b_2
import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

@Suppress("unchecked_cast", "RemoveRedundantQualifierName")
public class RadarEventsDb_Impl : RadarEventsDb() {
  /**
   * Created lazily, so every call to radarEventDao returns the same instance.
   */
  private val _radarEventDao: Lazy<RadarEventDao> = lazy {
    RadarFailedEventDaoImpl(this)
  }

  protected override fun n(): B_2 {
    // The version 2 and the first hash are compared with the stored schema on open; the hash must
    // match the one written into room_master_table below.
    val _openDelegate: B_2 = object : B_2(2, "faa1664b5b39e488e20872d83ea8dbff", "2616a506f65dc5fcf8a678390d960c6b") {
      // Creates the schema and stores its identity hash
      public override fun a(connection: b_2) {
        a_2.a(connection, "CREATE TABLE IF NOT EXISTS `radar_failed_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT, `body` TEXT, `send_time_out` INTEGER NOT NULL)")
        a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_radar_failed_events_event_type` ON `radar_failed_events` (`event_type`)")
        a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash that later opens check against the hash above.
        a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'faa1664b5b39e488e20872d83ea8dbff')")
      }

      // Drops the schema's table
      public override fun b(connection: b_2) {
        a_2.a(connection, "DROP TABLE IF EXISTS `radar_failed_events`")
      }

      public override fun f(connection: b_2) {
      }

      public override fun g(connection: b_2) {
        // Hands the opened connection to the database base class.
        this@RadarEventsDb_Impl.K(connection)
      }

      public override fun h(connection: b_2) {
      }

      public override fun i(connection: b_2) {
        // Runs the library's pre-migration step on the connection before any migration.
        androidx.room.util.a_2.a(connection)
      }

      // Compares the expected table layout with the one found in the database
      public override fun j(connection: b_2): B_2.a_2 {
        val _columnsRadarFailedEvents: MutableMap<String, q_2.a_2> = LinkedHashMap()
        // The fourth argument is the primary key position: 1 for id, 0 for every other column.
        _columnsRadarFailedEvents.put("id", q_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsRadarFailedEvents.put("event_type", q_2.a_2("event_type", "INTEGER", true, 0, null, 1))
        _columnsRadarFailedEvents.put("event_id", q_2.a_2("event_id", "INTEGER", true, 0, null, 1))
        _columnsRadarFailedEvents.put("url", q_2.a_2("url", "TEXT", false, 0, null, 1))
        _columnsRadarFailedEvents.put("body", q_2.a_2("body", "TEXT", false, 0, null, 1))
        _columnsRadarFailedEvents.put("send_time_out", q_2.a_2("send_time_out", "INTEGER", true, 0, null, 1))
        val _foreignKeysRadarFailedEvents: MutableSet<q_2.c_2> = LinkedHashSet()
        val _indicesRadarFailedEvents: MutableSet<q_2.d_2> = LinkedHashSet()
        // The index must be listed here as well as created above, or the comparison will not
        // match.
        _indicesRadarFailedEvents.add(q_2.d_2("index_radar_failed_events_event_type", false, listOf("event_type"), listOf("ASC")))
        val _infoRadarFailedEvents: q_2 = q_2("radar_failed_events", _columnsRadarFailedEvents, _foreignKeysRadarFailedEvents, _indicesRadarFailedEvents)
        val _existingRadarFailedEvents: q_2 = q_2.e.a(connection, "radar_failed_events")
        if (!_infoRadarFailedEvents.equals(_existingRadarFailedEvents)) {
          return B_2.a_2(false, """
              |radar_failed_events(ru.pelraro.cloud.data.dbs.radar.RadarFailedEvent).
              | Expected:
              |""".trimMargin() + _infoRadarFailedEvents + """
              |
              | Found:
              |""".trimMargin() + _existingRadarFailedEvents)
        }
        return B_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun m(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // radar_failed_events is the only table observed for changes; there are no shadow tables or
    // views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "radar_failed_events")
  }

  /**
   * No auto-migrations are declared, so an empty list is returned.
   */
  public override fun j(autoMigrationSpecs:
      Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> = mutableListOf()

  protected override fun y(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(RadarEventDao::class, RadarFailedEventDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun w(): Set<KClass<out z1.a_2>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out z1.a_2>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun radarEventDao(): RadarEventDao = _radarEventDao.value
}
