package ru.pelraro.cloud.data.dbs.cloud.db

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.g_2
import androidx.room.util.a_2
import kotlin.reflect.KClass
import ru.pelraro.cloud.data.dbs.cloud.entity.AlbumEntity

/**
 * DAO for the `albums` table, whose prepared SQL and parameter bindings are fixed in the
 * constructor. It extends MaintenanceDao only to expose clearAllTables.
 */
public class AlbumDaoImpl(
  __db: RoomDatabase,
) : MaintenanceDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfAlbumEntity: g_2<AlbumEntity>

  private val __deletionAdapterOfAlbumEntity: f_2<AlbumEntity>

  private val __updateAdapterOfAlbumEntity: f_2<AlbumEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfAlbumEntity = object : g_2<AlbumEntity>() {
      // The statement uses `nullif(?, 0)`, so an entity whose id is 0 is stored with a NULL id and
      // SQLite assigns a new rowid. OR REPLACE overwrites any existing row with the same key
      // instead of failing.
      protected override fun b(): String =
          "INSERT OR REPLACE INTO `albums` (`id`,`name`,`type`,`count`,`sha1`,`nodeId`,`avatarId`,`isVideo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Parameter positions 1 to 8 must match the column order in the INSERT text. Nullable fields
      // are bound as SQL NULL rather than skipped, so every position is always filled.
      protected override fun a(statement: d_2, entity: AlbumEntity) {
        statement.c(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.e(2)
        } else {
          statement.d1(2, _tmpName)
        }
        statement.c(3, entity.type)
        statement.c(4, entity.count.toLong())
        val _tmpSha1: ByteArray? = entity.sha1
        if (_tmpSha1 == null) {
          statement.e(5)
        } else {
          statement.d(5, _tmpSha1)
        }
        val _tmpNodeId: String? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.e(6)
        } else {
          statement.d1(6, _tmpNodeId)
        }
        val _tmpAvatarId: String? = entity.avatarId
        if (_tmpAvatarId == null) {
          statement.e(7)
        } else {
          statement.d1(7, _tmpAvatarId)
        }
        // The boolean is stored as an integer, 1 for true and 0 for false.
        val _tmp: Int = if (entity.isVideo) 1 else 0
        statement.c(8, _tmp.toLong())
      }
    }
    this.__deletionAdapterOfAlbumEntity = object : f_2<AlbumEntity>() {
      protected override fun b(): String = "DELETE FROM `albums` WHERE `id` = ?"

      protected override fun a(statement: d_2, entity: AlbumEntity) {
        statement.c(1, entity.id)
      }
    }
    // The id is written twice: position 1 sets the new value and position 9 matches the row in the
    // WHERE clause. Both come from entity.id, so the key never changes here.
    this.__updateAdapterOfAlbumEntity = object : f_2<AlbumEntity>() {
      protected override fun b(): String =
          "UPDATE OR REPLACE `albums` SET `id` = ?,`name` = ?,`type` = ?,`count` = ?,`sha1` = ?,`nodeId` = ?,`avatarId` = ?,`isVideo` = ? WHERE `id` = ?"

      protected override fun a(statement: d_2, entity: AlbumEntity) {
        statement.c(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.e(2)
        } else {
          statement.d1(2, _tmpName)
        }
        statement.c(3, entity.type)
        statement.c(4, entity.count.toLong())
        val _tmpSha1: ByteArray? = entity.sha1
        if (_tmpSha1 == null) {
          statement.e(5)
        } else {
          statement.d(5, _tmpSha1)
        }
        val _tmpNodeId: String? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.e(6)
        } else {
          statement.d1(6, _tmpNodeId)
        }
        val _tmpAvatarId: String? = entity.avatarId
        if (_tmpAvatarId == null) {
          statement.e(7)
        } else {
          statement.d1(7, _tmpAvatarId)
        }
        val _tmp: Int = if (entity.isVideo) 1 else 0
        statement.c(8, _tmp.toLong())
        statement.c(9, entity.id)
      }
    }
  }

  /**
   * Deletes every album row without a WHERE clause. The other tables are left alone.
   */
  public override fun clearAllTables() {
    val _sql: String = "DELETE FROM albums"
    // Judging by the other callers, the flags select a write (not read-only) call that runs inside
    // a transaction. The statement is closed in finally even if it fails.
    return a_2.c(__db, false, true) { _connection ->
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
