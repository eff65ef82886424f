/*
 * Stores album rows in the `user_albums` table and reads them back as `UserAlbumEntity` objects,
 * using connections lent by the `RoomDatabase` passed to the constructor. Three entity adapters
 * are built once in `init`. Whole-entity writes use the replacing insert or the insert-then-update
 * upsert, while single-column edits and deletes run small inline statements, each inside a write
 * transaction. Reads come either as Flows that re-run their query whenever `user_albums` changes,
 * or as a paging source that slices the same ctime-ordered query by limit and offset. The `thumb`
 * and `type` columns hold text produced and parsed by the two shared converter fields, so a row
 * can only be read back if both converters return non-null values for its stored text.
 */
package ru.pelraro.cloud.albums.data.db.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import album.mapping.AlbumTypeMapper as AlbumTypeConverter
import cloud.galralio.UserAlbumEntity
import imagecache.ImageSourceSerializer
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumType

/**
 * Holds no per-call state: every method prepares its statement on a connection borrowed for that
 * call and closes it before returning.
 */
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "REDUNDANT_PROJECTION")
public class UserAlbumDaoImpl(
  __db: RoomDatabase,
) : AlbumDao {
  /**
   * Converts `ImageSource` to the text kept in `thumb` and back again; shared by the insert
   * adapter, the upsert adapter and all four row readers.
   */
  private val imageSourceConverter: ImageSourceSerializer = ImageSourceSerializer()

  /**
   * Converts `AlbumType` to the text kept in `type` and back again. `updateType` uses it too, so a
   * single-column change stores the same text as a full insert would.
   */
  private val albumTypeConverter: AlbumTypeConverter = AlbumTypeConverter()

  private val __db: RoomDatabase

  /**
   * Inserts whole entities and replaces any row whose key clashes; used by `insert` and
   * `insertAll`.
   */
  private val __insertAdapterOfUserAlbumEntity: EntityInsertAdapter<UserAlbumEntity>

  /**
   * Deletes by id alone; every other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfUserAlbumEntity: EntityDeleteOrUpdateAdapter<UserAlbumEntity>

  /**
   * Tries the plain insert below first and falls back to the UPDATE by id; used by `update`.
   */
  private val __upsertAdapterOfUserAlbumEntity: EntityUpsertAdapter<UserAlbumEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserAlbumEntity = object : EntityInsertAdapter<UserAlbumEntity>() {
      // With OR REPLACE, SQLite deletes a row that clashes on a unique or primary key and inserts
      // this one, so the returned row id belongs to the new row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_albums` (`id`,`name`,`ctime`,`count`,`thumb`,`type`,`weblink_id`) VALUES (?,?,?,?,?,?,?)"

      // Placeholder numbers must follow the column list above: 1 id, 2 name, 3 ctime, 4 count, 5
      // thumb, 6 type, 7 weblink_id.
      protected override fun bind(statement: SQLiteStatement, entity: UserAlbumEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.ctime)
        // Widened to Long because the statement binds integers only as longs; readers narrow it
        // back with `toInt`, so any Int value, such as 5 stored as 5L, round-trips unchanged.
        statement.bindLong(4, entity.count.toLong())
        // A null from the encoder is stored as SQL NULL. Reading that row later then depends on
        // `decodeImageSource` mapping null to a non-null value, otherwise the read throws.
        val _tmpThumb: String? = imageSourceConverter.encodeImageSource(entity.thumb)
        if (_tmpThumb == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpThumb)
        }
        // Same null rule as `thumb`: a null name is stored as NULL and must decode to a non-null
        // `AlbumType` on read.
        val _tmpType: String? = albumTypeConverter.toName(entity.type)
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpType)
        }
        statement.bindText(7, entity.weblinkId)
      }
    }
    this.__deleteAdapterOfUserAlbumEntity = object : EntityDeleteOrUpdateAdapter<UserAlbumEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `user_albums` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserAlbumEntity) {
        statement.bindText(1, entity.id)
      }
    }
    // Plain insert first; on conflict the row is updated by id instead
    this.__upsertAdapterOfUserAlbumEntity = EntityUpsertAdapter<UserAlbumEntity>(object : EntityInsertAdapter<UserAlbumEntity>() {
      // Without OR REPLACE, a key clash makes this insert fail instead of deleting the existing
      // row; that failure is what sends the upsert to the UPDATE below.
      protected override fun createQuery(): String = "INSERT INTO `user_albums` (`id`,`name`,`ctime`,`count`,`thumb`,`type`,`weblink_id`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserAlbumEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.ctime)
        statement.bindLong(4, entity.count.toLong())
        val _tmpThumb: String? = imageSourceConverter.encodeImageSource(entity.thumb)
        if (_tmpThumb == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpThumb)
        }
        val _tmpType: String? = albumTypeConverter.toName(entity.type)
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpType)
        }
        statement.bindText(7, entity.weblinkId)
      }
    }, object : EntityDeleteOrUpdateAdapter<UserAlbumEntity>() {
      // The id appears twice: it is set to itself and also used to match the row. For an entity
      // with id "a", the statement runs SET id='a', … WHERE id='a'.
      protected override fun createQuery(): String = "UPDATE `user_albums` SET `id` = ?,`name` = ?,`ctime` = ?,`count` = ?,`thumb` = ?,`type` = ?,`weblink_id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserAlbumEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.ctime)
        statement.bindLong(4, entity.count.toLong())
        val _tmpThumb: String? = imageSourceConverter.encodeImageSource(entity.thumb)
        if (_tmpThumb == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpThumb)
        }
        val _tmpType: String? = albumTypeConverter.toName(entity.type)
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpType)
        }
        statement.bindText(7, entity.weblinkId)
        // Slot 8 feeds the WHERE clause, so the matched row is the one whose id equals the
        // entity's own id.
        statement.bindText(8, entity.id)
      }
    })
  }

  /**
   * Runs the same DELETE as `clear`, but blocks the calling thread until the transaction finishes
   * instead of suspending.
   */
  public override fun deleteAll() {
    // The flags mean not read-only (false) and run inside a transaction (true).
    val _status: Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _sql: String = "DELETE FROM user_albums"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * All rows go in through one transaction, so an exception on any row rolls back the whole batch.
   * The ids come back in list order, and an empty list gives an empty array.
   */
  public override suspend fun insertAll(albums: List<UserAlbumEntity>): LongArray = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfUserAlbumEntity.insertAndReturnIdsArray(_connection, albums)
  }

  public override fun observeAll(): Flow<List<UserAlbumEntity>> {
    // Newest first by ctime. Rows with equal ctime have no defined relative order.
    val _sql: String = "SELECT * FROM user_albums ORDER BY ctime DESC"
    // Passing false means the read runs without a transaction. The block re-runs whenever
    // `user_albums` is invalidated, and each emission is a freshly built list.
    return createFlow(__db, false, arrayOf("user_albums")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once, before the loop. This throws if the SELECT * result
        // lacks any of the names.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCtime: Int = getColumnIndexOrThrow(_stmt, "ctime")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "thumb")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfWeblinkId: Int = getColumnIndexOrThrow(_stmt, "weblink_id")
        val _result: MutableList<UserAlbumEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserAlbumEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCtime: Long
          _tmpCtime = _stmt.getLong(_columnIndexOfCtime)
          val _tmpCount: Int
          // Stored as a 64-bit integer and narrowed to Int; values written by the adapters fit,
          // because they started as Int.
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpThumb: ImageSource
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfThumb)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfThumb)
          }
          // `error` throws `IllegalStateException`, so one undecodable `thumb` ends the whole Flow
          // with that exception rather than skipping the row.
          _tmpThumb = imageSourceConverter.decodeImageSource(_tmp) ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
          val _tmpType: AlbumType
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfType)
          }
          _tmpType = albumTypeConverter.fromString(_tmp_1) ?: error("Expected NON-NULL 'team.vk.cloud.albums.api.domain.model.AlbumType', but it was NULL.")
          val _tmpWeblinkId: String
          _tmpWeblinkId = _stmt.getText(_columnIndexOfWeblinkId)
          _item = UserAlbumEntity(_tmpId, _tmpName, _tmpCtime, _tmpCount, _tmpThumb, _tmpType, _tmpWeblinkId)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a decode throws, so the prepared statement is released either way.
        _stmt.close()
      }
    }
  }

  /**
   * Suspending twin of `deleteAll`: it empties the table in one write transaction, and every
   * observing Flow then emits an empty list (or null for `observeById`).
   */
  public override suspend fun clear() {
    val _status: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _sql: String = "DELETE FROM user_albums"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * When no row has this id, nothing changes and no error is raised.
   */
  public override suspend fun updateTitle(id: String, title: String) {
    val _status: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _sql: String = "UPDATE user_albums SET name=? WHERE id=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Bind order follows the SQL: the new name fills the first placeholder and the id fills
        // the second.
        _stmt.bindText(_argIndex, title)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      }
    }
  }

  /**
   * A missing id is not an error; the DELETE simply affects zero rows.
   */
  public override suspend fun deleteById(id: String) {
    val _status: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _sql: String = "DELETE FROM user_albums WHERE id=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      }
    }
  }

  public override suspend fun updateType(id: String, type: AlbumType) {
    val _status: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _sql: String = "UPDATE user_albums SET type=? WHERE id=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Uses the same conversion as the adapters. A null name becomes NULL, which readers later
        // reject unless `fromString(null)` returns a value.
        val _tmp: String? = albumTypeConverter.toName(type)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      }
    }
  }

  /**
   * Goes through the upsert, so for an id not yet in the table this inserts a new row instead of
   * doing nothing.
   */
  public override suspend fun update(entity: UserAlbumEntity) {
    val _status: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      __upsertAdapterOfUserAlbumEntity.upsert(_connection, entity)
    }
  }

  public override fun observeLimited(limit: Int): Flow<List<UserAlbumEntity>> {
    // Example: with five rows at ctime 50, 40, 30, 20, 10 and limit 3, it emits 50, 40, 30. A
    // limit of 0 gives an empty list, and SQLite treats a negative limit as no limit.
    val _sql: String = "SELECT * FROM user_albums ORDER BY ctime DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("user_albums")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound before the column lookups and before the first `step`, so every re-run of the Flow
        // uses the same limit.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCtime: Int = getColumnIndexOrThrow(_stmt, "ctime")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "thumb")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfWeblinkId: Int = getColumnIndexOrThrow(_stmt, "weblink_id")
        val _result: MutableList<UserAlbumEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserAlbumEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCtime: Long
          _tmpCtime = _stmt.getLong(_columnIndexOfCtime)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpThumb: ImageSource
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfThumb)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfThumb)
          }
          _tmpThumb = imageSourceConverter.decodeImageSource(_tmp) ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
          val _tmpType: AlbumType
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfType)
          }
          _tmpType = albumTypeConverter.fromString(_tmp_1) ?: error("Expected NON-NULL 'team.vk.cloud.albums.api.domain.model.AlbumType', but it was NULL.")
          val _tmpWeblinkId: String
          _tmpWeblinkId = _stmt.getText(_columnIndexOfWeblinkId)
          _item = UserAlbumEntity(_tmpId, _tmpName, _tmpCtime, _tmpCount, _tmpThumb, _tmpType, _tmpWeblinkId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the SQLite row id of the inserted row. With OR REPLACE, this is the id of the new row
   * even when an old one was replaced.
   */
  public override suspend fun insert(album: UserAlbumEntity): Long = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfUserAlbumEntity.insertAndReturnId(_connection, album)
  }

  /**
   * Base query for paging; its ctime-descending order fixes which rows fall on each page.
   */
  public override fun pagingSource(): PagingSource<Int, UserAlbumEntity> {
    val _sql: String = "SELECT * FROM user_albums ORDER BY ctime DESC"
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql)
    // Watching `user_albums` lets the paging source invalidate itself when the table changes, so
    // pages are reloaded from the new contents.
    return object : LimitOffsetPagingSource<UserAlbumEntity>(_rawQuery, __db, "user_albums") {
      // The flags mean read-only (true) and no transaction (false), unlike every write in this
      // class.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<UserAlbumEntity> = performSuspending(__db, true, false) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // Binds the limit and offset carried by `limitOffsetQuery`; this has to happen before the
        // first `step`, or the placeholders stay unbound.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfCtime: Int = getColumnIndexOrThrow(_stmt, "ctime")
          val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
          val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "thumb")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfWeblinkId: Int = getColumnIndexOrThrow(_stmt, "weblink_id")
          val _result: MutableList<UserAlbumEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: UserAlbumEntity
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpCtime: Long
            _tmpCtime = _stmt.getLong(_columnIndexOfCtime)
            val _tmpCount: Int
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
            val _tmpThumb: ImageSource
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfThumb)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfThumb)
            }
            _tmpThumb = imageSourceConverter.decodeImageSource(_tmp) ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
            val _tmpType: AlbumType
            val _tmp_1: String?
            if (_stmt.isNull(_columnIndexOfType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getText(_columnIndexOfType)
            }
            _tmpType = albumTypeConverter.fromString(_tmp_1) ?: error("Expected NON-NULL 'team.vk.cloud.albums.api.domain.model.AlbumType', but it was NULL.")
            val _tmpWeblinkId: String
            _tmpWeblinkId = _stmt.getText(_columnIndexOfWeblinkId)
            _item = UserAlbumEntity(_tmpId, _tmpName, _tmpCtime, _tmpCount, _tmpThumb, _tmpType, _tmpWeblinkId)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Replaces only `weblink_id`. The value is bound as text with no null branch, matching the
   * insert adapters.
   */
  public override suspend fun updateWeblinkId(id: String, weblinkId: String) {
    val _status: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _sql: String = "UPDATE user_albums SET weblink_id=? WHERE id=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, weblinkId)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      }
    }
  }

  /**
   * Emits null while no row has this id, including after the row is deleted, and emits the current
   * row again after each change to the table.
   */
  public override fun observeById(id: String): Flow<UserAlbumEntity?> {
    val _sql: String = "SELECT * FROM user_albums WHERE id=?"
    return createFlow(__db, false, arrayOf("user_albums")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCtime: Int = getColumnIndexOrThrow(_stmt, "ctime")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "thumb")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfWeblinkId: Int = getColumnIndexOrThrow(_stmt, "weblink_id")
        val _result: UserAlbumEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCtime: Long
          _tmpCtime = _stmt.getLong(_columnIndexOfCtime)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpThumb: ImageSource
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfThumb)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfThumb)
          }
          _tmpThumb = imageSourceConverter.decodeImageSource(_tmp) ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
          val _tmpType: AlbumType
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfType)
          }
          _tmpType = albumTypeConverter.fromString(_tmp_1) ?: error("Expected NON-NULL 'team.vk.cloud.albums.api.domain.model.AlbumType', but it was NULL.")
          val _tmpWeblinkId: String
          _tmpWeblinkId = _stmt.getText(_columnIndexOfWeblinkId)
          _result = UserAlbumEntity(_tmpId, _tmpName, _tmpCtime, _tmpCount, _tmpThumb, _tmpType, _tmpWeblinkId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Always returns an empty list, so this DAO reports no type classes.
     */
    public fun emptyTypes(): List<KClass<*>> = emptyList()
  }
}
