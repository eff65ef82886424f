package ru.pelraro.cloud.data.dbs.radar

import androidx.room.EntityDeleteOrUpdateAdapter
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

  private val __insertionAdapterOfRadarFailedEvent: EntityInsertAdapter<RadarFailedEvent>

  private val __deletionAdapterOfRadarFailedEvent: EntityDeleteOrUpdateAdapter<RadarFailedEvent>

  init {
    this.__db = __db
    __insertionAdapterOfRadarFailedEvent = object : EntityInsertAdapter<RadarFailedEvent>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `radar_failed_events` (`id`,`event_type`,`event_id`,`url`,`body`,`send_time_out`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Parameter indexes follow the column list of the INSERT and must stay in step with it.
      protected override fun bind(statement: SQLiteStatement, entity: RadarFailedEvent) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.eventType.toLong())
        statement.bindLong(3, entity.eventId.toLong())
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUrl)
        }
        val _tmpBody: String? = entity.body
        if (_tmpBody == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBody)
        }
        statement.bindLong(6, entity.sendTimeOut)
      }
    }
    __deletionAdapterOfRadarFailedEvent = object : EntityDeleteOrUpdateAdapter<RadarFailedEvent>() {
      // Rows are matched only by id, so an event whose id was never assigned deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `radar_failed_events` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RadarFailedEvent) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun insert(event: RadarFailedEvent) {
    // Runs as a write inside a transaction, so a failed insert leaves no partial change.
    performBlocking(this.__db, false, true) { _connection ->
      this.__insertionAdapterOfRadarFailedEvent.insert(_connection, event)
    }
  }

  public override fun deleteAll(events: List<RadarFailedEvent>) {
    // All events in the list are deleted in one transaction; an empty list changes nothing.
    performBlocking(__db, false, true) { _connection ->
      this@RadarFailedEventDaoImpl.__deletionAdapterOfRadarFailedEvent.d(_connection, events)
    }
  }

  public override fun findByType(eventType: Int): List<RadarFailedEvent> {
    val _sql: String = "SELECT * FROM radar_failed_events WHERE event_type = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One placeholder, so the event type is bound at index 1 before the query steps.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventType.toLong())
        // Columns are found by name, so the SELECT * order does not matter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfSendTimeOut: Int = getColumnIndexOrThrow(_stmt, "send_time_out")
        val _result: MutableList<RadarFailedEvent> = mutableListOf()
        while (_stmt.step()) {
          val _item: RadarFailedEvent
          // Built empty and filled field by field from each row.
          _item = RadarFailedEvent()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpEventType: Int
          // INTEGER columns are read as Long and narrowed to Int, so values outside Int range
          // wrap.
          _tmpEventType = _stmt.getLong(_columnIndexOfEventType).toInt()
          _item.eventType = _tmpEventType
          val _tmpEventId: Int
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId).toInt()
          _item.eventId = _tmpEventId
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          _item.url = _tmpUrl
          val _tmpBody: String?
          if (_stmt.isNull(_columnIndexOfBody)) {
            _tmpBody = null
          } else {
            _tmpBody = _stmt.getText(_columnIndexOfBody)
          }
          _item.body = _tmpBody
          val _tmpSendTimeOut: Long
          _tmpSendTimeOut = _stmt.getLong(_columnIndexOfSendTimeOut)
          _item.sendTimeOut = _tmpSendTimeOut
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when reading fails; a type with no rows gives an empty
        // list.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
