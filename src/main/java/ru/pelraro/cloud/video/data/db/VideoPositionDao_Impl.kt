package ru.pelraro.cloud.video.data.db

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.g_2
import androidx.room.h_2
import androidx.room.util.a_2
import kotlin.reflect.KClass

public class VideoPositionDao_Impl(
  __db: RoomDatabase,
) : VideoPositionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVideoPositionEntity: h_2<VideoPositionEntity>
  init {
    this.__db = __db
    // Upsert pairs an insert with an update keyed on node_id; the update runs when the insert hits
    // the primary key.
    this.__insertAdapterOfVideoPositionEntity = h_2<VideoPositionEntity>(object : g_2<VideoPositionEntity>() {
      protected override fun b(): String = "INSERT INTO `video_position_entity` (`node_id`,`position`) VALUES (?,?)"

      protected override fun a(statement: d_2, entity: VideoPositionEntity) {
        // Bind indexes start at 1: node_id first, then position.
        statement.d1(1, entity.nodeId)
        statement.c(2, entity.position)
      }
    }, object : f_2<VideoPositionEntity>() {
      protected override fun b(): String = "UPDATE `video_position_entity` SET `node_id` = ?,`position` = ? WHERE `node_id` = ?"

      protected override fun a(statement: d_2, entity: VideoPositionEntity) {
        statement.d1(1, entity.nodeId)
        statement.c(2, entity.position)
        // The third bind fills the WHERE clause so the row with this same node_id is updated.
        statement.d1(3, entity.nodeId)
      }
    })

  }

  public override fun clearSync() {
    val _sql: String = "DELETE FROM video_position_entity"
    // The flags are read-only false and transactional true, the same as the suspend writes.
    a_2.c(__db, false, true) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
          _stmt.D()
        } finally {
          _stmt.close()
        }
    }
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM video_position_entity"
    return a_2.e(__db, false, true, { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
          _stmt.D()
        } finally {
          _stmt.close()
        }
    }
    )
  }

  public override suspend fun getPosition(nodeId: String): Long {
    val _sql: String = "SELECT position FROM video_position_entity WHERE node_id=?"
    // Read-only with no transaction, unlike the write methods.
    return a_2.e(__db, true, false, { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.d1(_argIndex, nodeId)
          val _result: Long
          if (_stmt.D()) {
            _result = _stmt.getLong(0)
          } else {
            // A missing row yields 0, which looks the same as a stored position of 0.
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
    return a_2.e(__db, false, true, { _connection ->
        __insertAdapterOfVideoPositionEntity.b(_connection, position)
    }
    )
  }

  public override suspend fun deletePosition(nodeId: String) {
    val _sql: String = "DELETE FROM video_position_entity WHERE node_id=?"
    return a_2.e(__db, false, true, { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.d1(_argIndex, nodeId)
          _stmt.D()
        } finally {
          _stmt.close()
        }
    }
    )
  }

  internal companion object {
    /**
     * There are no type converters, so nothing is registered for this DAO.
     */
    public fun getDependencies(): List<KClass<*>> = emptyList()
  }
}
