/*
 * Writes and reads RadarEvent rows. Two insert adapters share one binding routine and differ only
 * in conflict handling: insertAll replaces a row whose id is already stored, while insert aborts
 * on such a conflict. Both writes run on a writable connection inside a transaction; findByType
 * runs one read-only query and maps each row into a new RadarEvent.
 */
package ru.pelraro.cloud.data.dbs.radar

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("unchecked_cast")
public class RadarFailedEventDaoImpl(
  __db: RoomDatabase,
) : RadarEventDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfRadarEvent: EntityInsertAdapter<RadarEvent>

  private val __insertionAdapterOfRadarEvent_1: EntityInsertAdapter<RadarEvent>

  init {
    this.__db = __db
    __insertionAdapterOfRadarEvent = object : EntityInsertAdapter<RadarEvent>() {
      // nullif turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns a new id; any other
      // id replaces the stored row with that id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `RadarEvent` (`id`,`timestamp`,`type`,`count`,`title`,`description`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RadarEvent) {
        bindRadarEvent(statement, entity)
      }
    }
    __insertionAdapterOfRadarEvent_1 = object : EntityInsertAdapter<RadarEvent>() {
      // Same statement with OR ABORT: inserting an id that already exists fails the statement
      // instead of overwriting the row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `RadarEvent` (`id`,`timestamp`,`type`,`count`,`title`,`description`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RadarEvent) {
        bindRadarEvent(statement, entity)
      }
    }
  }

  /**
   * Positions 1 to 6 follow the column list of both INSERT statements, so changing one order
   * without the other writes values into the wrong columns.
   */
  private fun bindRadarEvent(statement: SQLiteStatement, entity: RadarEvent) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.timestamp)
    // type and count are widened from Int to Long for binding and narrowed back to Int in
    // findByType.
    statement.bindLong(3, entity.type.toLong())
    statement.bindLong(4, entity.count.toLong())
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpTitle)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpDescription)
    }
  }

  public override fun insertAll(radarEvents: List<RadarEvent>) {
    // All events are written in one transaction; a row with a stored id replaces it.
    performBlocking(__db, false, true) { _connection ->
      this.__insertionAdapterOfRadarEvent.insert(_connection, radarEvents)
    }
  }

  public override fun insert(radarEvent: RadarEvent) {
    // The flags request a writable connection inside a transaction; an abort conflict makes this
    // call throw.
    performBlocking(__db, false, true) { _connection ->
      this.__insertionAdapterOfRadarEvent_1.insert(_connection, radarEvent)
    }
  }

  public override fun findByType(type: Int): List<RadarEvent> {
    // SQLite matches table names without regard to case, so radarEvent reads the RadarEvent table;
    // a type with no rows gives an empty list.
    val _sql: String = "SELECT * FROM radarEvent WHERE type == ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The type filter is bound to the single placeholder before the columns are looked up and
        // rows are stepped through.
        _stmt.bindLong(1, type.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: MutableList<RadarEvent> = mutableListOf()
        while (_stmt.step()) {
          // Each row fills a new RadarEvent field by field, including its id, leaving title and
          // description null where the column is NULL.
          val _item = RadarEvent()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.type = _stmt.getLong(_columnIndexOfType).toInt()
          _item.count = _stmt.getLong(_columnIndexOfCount).toInt()
          _item.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
          _item.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if binding or reading throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is an integer or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
