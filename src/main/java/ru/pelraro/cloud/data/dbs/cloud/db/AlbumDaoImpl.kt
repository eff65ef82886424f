/*
 * Data access for the `albums` table over one RoomDatabase. Three statement adapters are built
 * once in init; each maps AlbumEntity fields to the numbered parameters of an insert, a delete or
 * an update, and needs a connection from its caller to run. clearAll empties the whole table.
 * Nullable fields bind SQL NULL, and the boolean isVideo is stored as 1 or 0.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import ru.pelraro.cloud.data.dbs.cloud.entity.AlbumEntity

public class AlbumDaoImpl(
  __db: RoomDatabase,
) : MaintenanceDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfAlbumEntity: EntityInsertAdapter<AlbumEntity>

  private val __deletionAdapterOfAlbumEntity: EntityDeleteOrUpdateAdapter<AlbumEntity>

  private val __updateAdapterOfAlbumEntity: EntityDeleteOrUpdateAdapter<AlbumEntity>
  init {
    this.__db = __db
    // nullif turns an entity id of 0 into NULL, so such an entity is inserted without a fixed key
    // (SQLite picks one when id is the integer primary key). OR REPLACE deletes any row that
    // clashes on a key or unique column before inserting.
    this.__insertionAdapterOfAlbumEntity = object : EntityInsertAdapter<AlbumEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `albums` (`id`,`name`,`type`,`count`,`sha1`,`nodeId`,`avatarId`,`isVideo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Parameter numbers must follow the column list in createQuery: 1 id, 2 name, 3 type, 4
      // count, 5 sha1, 6 nodeId, 7 avatarId, 8 isVideo. Reordering either side stores values in
      // the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
        statement.bindLong(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        statement.bindLong(3, entity.type.toLong())
        statement.bindLong(4, entity.count.toLong())
        val _tmpSha1: ByteArray? = entity.sha1
        if (_tmpSha1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindBlob(5, _tmpSha1)
        }
        val _tmpNodeId: String? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNodeId)
        }
        val _tmpAvatarId: String? = entity.avatarId
        if (_tmpAvatarId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAvatarId)
        }
        val _tmp: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
    this.__deletionAdapterOfAlbumEntity = object : EntityDeleteOrUpdateAdapter<AlbumEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `albums` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // The id is bound twice, as the new value (1) and as the WHERE key (9), so the row keeps its
    // key. OR REPLACE makes a unique-constraint clash remove the other row instead of failing.
    this.__updateAdapterOfAlbumEntity = object : EntityDeleteOrUpdateAdapter<AlbumEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `albums` SET `id` = ?,`name` = ?,`type` = ?,`count` = ?,`sha1` = ?,`nodeId` = ?,`avatarId` = ?,`isVideo` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
        statement.bindLong(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        statement.bindLong(3, entity.type.toLong())
        statement.bindLong(4, entity.count.toLong())
        val _tmpSha1: ByteArray? = entity.sha1
        if (_tmpSha1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindBlob(5, _tmpSha1)
        }
        val _tmpNodeId: String? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNodeId)
        }
        val _tmpAvatarId: String? = entity.avatarId
        if (_tmpAvatarId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAvatarId)
        }
        val _tmp: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.id)
      }
    }
  }

  public override fun clearAll() {
    val _sql: String = "DELETE FROM albums"
    // This runs as a write inside a transaction (read-only false, transaction true). The statement
    // is closed in finally even when step throws.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every field binds as a plain long, text or blob.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
