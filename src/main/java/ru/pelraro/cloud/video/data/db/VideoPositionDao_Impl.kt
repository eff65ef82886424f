/*
 * Implements VideoPositionDao against the shared RoomDatabase. Suspending methods run through
 * performSuspending and clearSync runs through performBlocking, each passing read-only and
 * in-transaction flags. Every prepared statement is closed in finally, even when stepping throws.
 * insertPosition delegates to an upsert adapter that is built once in init.
 */
package ru.pelraro.cloud.video.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

public class VideoPositionDao_Impl(
  __db: RoomDatabase,
) : VideoPositionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVideoPositionEntity: EntityUpsertAdapter<VideoPositionEntity>
  init {
    this.__db = __db
    // The upsert tries the INSERT first and falls back to the UPDATE when the node_id key already
    // exists, so saving a known node overwrites its position instead of failing.
    this.__insertAdapterOfVideoPositionEntity = EntityUpsertAdapter<VideoPositionEntity>(object : EntityInsertAdapter<VideoPositionEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `video_position_entity` (`node_id`,`position`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VideoPositionEntity) {
        statement.bindText(1, entity.nodeId)
        statement.bindLong(2, entity.position)
      }
    }, object : EntityDeleteOrUpdateAdapter<VideoPositionEntity>() {
      // node_id is bound both as the new value and as the WHERE key, so only position actually
      // changes.
      protected override fun createQuery(): String = "UPDATE `video_position_entity` SET `node_id` = ?,`position` = ? WHERE `node_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VideoPositionEntity) {
        statement.bindText(1, entity.nodeId)
        statement.bindLong(2, entity.position)
        statement.bindText(3, entity.nodeId)
      }
    })

  }

  public override fun clearSync() {
    val _sql: String = "DELETE FROM video_position_entity"
    // false marks a write and true wraps it in a transaction; the calling thread waits until the
    // delete has finished.
    performBlocking(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM video_position_entity"
    return performSuspending(__db, false, true, { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
    )
  }

  public override suspend fun getPosition(nodeId: String): Long {
    val _sql: String = "SELECT position FROM video_position_entity WHERE node_id=?"
    // Opened read-only and without a transaction, since it reads at most one row.
    return performSuspending(__db, true, false, { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, nodeId)
          val _result: Long
          // step() returns false when no row matches, and the result then falls back to 0L, so an
          // unknown node looks the same as a stored 0.
          if (_stmt.step()) {
            _result = _stmt.getLong(0)
          } else {
            _result = 0L
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    )
  }

  public override suspend fun insertPosition(position: VideoPositionEntity) {
    return performSuspending(__db, false, true, { _connection ->
        __insertAdapterOfVideoPositionEntity.upsert(_connection, position)
    }
    )
  }

  public override suspend fun deletePosition(nodeId: String) {
    val _sql: String = "DELETE FROM video_position_entity WHERE node_id=?"
    return performSuspending(__db, false, true, { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, nodeId)
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
    )
  }

  internal companion object {
    /**
     * VideoDb_Impl registers this empty list as the DAO's type converter needs.
     */
    public fun getDependencies(): List<KClass<*>> = emptyList()
  }
}
