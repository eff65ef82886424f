/*
 * Stores face entries in the automatic_faces table through Room. Every write runs through
 * performSuspending, or performBlocking for deleteAll, on a write connection inside a transaction.
 * Reads are exposed as Flows from createFlow, which re-run their query whenever automatic_faces is
 * invalidated. All paths share one ImageSourceSerializer: it turns the thumb into text or NULL on
 * the way in and back into an ImageSource on the way out. Whole-entity inserts, updates and
 * deletes go through three adapters created once per instance. Single-column updates and id-list
 * deletes prepare their own SQL on each call.
 */
package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import cloud.galralio.FaceEntity
import imagecache.ImageSourceSerializer
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import kotlin.reflect.KClass

/**
 * Holds one RoomDatabase and the adapters built on it. Every method opens its connection through
 * __db, so no connection or statement outlives a single call.
 */
@Suppress("UNCHECKED_CAST")
class AutomaticFacesDaoImpl(
    private val __db: RoomDatabase,
) : FaceItemDao {
    /**
     * The insert, update, updateAvatar and read paths all use this instance. A thumb that encodes
     * to null is stored as SQL NULL, but a read fails unless the stored text decodes to a non-null
     * ImageSource.
     */
    private val __converters = ImageSourceSerializer()

    /**
     * INSERT OR REPLACE makes an insert with an id that already exists replace that row instead of
     * failing. The six placeholders are bound in column order by bind below.
     */
    private val __insertionAdapterOfFaceEntity: EntityInsertAdapter<FaceEntity> =
        object : EntityInsertAdapter<FaceEntity>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `automatic_faces` (`id`,`title`,`photos_count`,`thumb`,`is_favorite`,`is_hidden`) VALUES (?,?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: FaceEntity,
            ) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.photosCount.toLong())
                // A null encoding is bound as NULL rather than as text, so the thumb column holds
                // either serializer text or NULL.
                val _tmp: String? = __converters.encodeImageSource(entity.thumb)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmp)
                }
                // Booleans are stored as 1 or 0. The read paths treat any non-zero value as true.
                val _tmp_1: Int = if (entity.isFavorite) 1 else 0
                statement.bindLong(5, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.isHidden) 1 else 0
                statement.bindLong(6, _tmp_2.toLong())
            }
        }

    /**
     * Matches rows by id alone, so the other fields of the passed entity do not affect which row
     * is deleted.
     */
    private val __deleteAdapterOfFaceEntity: EntityDeleteOrUpdateAdapter<FaceEntity> = FaceDeleteAdapter()

    /**
     * Rewrites every column of the row whose id equals the entity's id. Parameter 7 repeats the id
     * for the WHERE clause, so this adapter cannot rename an id. OR REPLACE resolves any
     * constraint conflict by replacing the conflicting row.
     */
    private val __updateAdapterOfFaceEntity: EntityDeleteOrUpdateAdapter<FaceEntity> =
        object : EntityDeleteOrUpdateAdapter<FaceEntity>() {
            override fun createQuery(): String =
                "UPDATE OR REPLACE `automatic_faces` SET `id` = ?,`title` = ?,`photos_count` = ?,`thumb` = ?,`is_favorite` = ?,`is_hidden` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: FaceEntity,
            ) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.photosCount.toLong())
                val _tmp: String? = __converters.encodeImageSource(entity.thumb)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmp)
                }
                val _tmp_1: Int = if (entity.isFavorite) 1 else 0
                statement.bindLong(5, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.isHidden) 1 else 0
                statement.bindLong(6, _tmp_2.toLong())
                // The WHERE id is bound last because its placeholder comes after the six SET
                // placeholders.
                statement.bindText(7, entity.id)
            }
        }

    /**
     * Inserts all entries in one transaction and returns one row id per entry, in input order. An
     * exception rolls the whole batch back.
     */
    override suspend fun insertFaces(faceItems: List<FaceEntity>): LongArray =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertionAdapterOfFaceEntity.insertAndReturnIdsArray(_connection, faceItems)
        }

    /**
     * Same as insertFaces but takes an array. Both share one adapter, so the SQL and binding are
     * identical.
     */
    override suspend fun insertFaceArray(faceItems: Array<out FaceEntity>): LongArray =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertionAdapterOfFaceEntity.insertAndReturnIdsArray(_connection, faceItems)
        }

    /**
     * The extra photos_count != ? guard makes a call with the current value match no row, so
     * nothing is written. For example, a stored 5 updated to 5 changes 0 rows, while 5 updated to
     * 7 changes one row.
     */
    override suspend fun updatePhotosCount(
        id: String,
        photosCount: Int,
    ) {
        // The same value is bound twice, as the new count at 1 and the comparison at 3, because
        // each ? is a separate parameter.
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String =
                "UPDATE automatic_faces SET photos_count=? WHERE id = ? AND photos_count != ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, photosCount.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _argIndex = 3
                _stmt.bindLong(_argIndex, photosCount.toLong())
                _stmt.step()
            }
        }
    }

    /**
     * Subtracts count from the stored value inside SQL, so the read and the write happen in one
     * statement. For example, 10 with count 3 becomes 7. There is no lower bound: 10 with count 12
     * becomes -2, and a negative count adds. An unknown id changes nothing.
     */
    override suspend fun updateCount(
        id: String,
        count: Int,
    ) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "UPDATE automatic_faces SET photos_count=(photos_count-?) WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, count.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            }
        }
    }

    /**
     * Deletes each entry by id in one transaction. The result is the total number of rows removed,
     * so ids that are not stored add 0.
     */
    override suspend fun deleteFaces(faceItem: Array<out FaceEntity>): Int =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            var _result: Int = 0
            _result += __deleteAdapterOfFaceEntity.handleMultiple(_connection, faceItem)
            _result
        }

    /**
     * Returns how many rows were changed in total. Entries whose id is not stored are skipped and
     * add nothing.
     */
    override suspend fun update(faceItem: Array<out FaceEntity>): Int =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            var _result: Int = 0
            _result += __updateAdapterOfFaceEntity.handleMultiple(_connection, faceItem)
            _result
        }

    /**
     * Blocks the calling thread until the delete finishes. It runs the same statement as clear,
     * which suspends instead.
     */
    override fun deleteAll() {
        performBlocking(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM automatic_faces"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    /**
     * Removes every row. Flows from observeRecent then emit an empty list, and those from
     * observeById emit null.
     */
    override suspend fun clear() {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM automatic_faces"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    /**
     * A null avatar, or one the serializer encodes to null, stores NULL. A later read of that row
     * through either Flow then fails at the non-null check.
     */
    override suspend fun updateAvatar(
        id: String,
        avatar: ImageSource.AvatarImage?,
    ) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "UPDATE automatic_faces SET thumb=? WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                val _tmp: String? = __converters.encodeImageSource(avatar)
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
     * Changes only the title column. A missing id matches no row and is not reported.
     */
    override suspend fun updateTitle(
        id: String,
        newTitle: String,
    ) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "UPDATE automatic_faces SET title=? WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, newTitle)
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            }
        }
    }

    /**
     * With no ORDER BY, which rows fall inside the limit is up to SQLite. SQLite treats a negative
     * LIMIT as no limit, so -1 returns every row.
     */
    override fun observeRecent(limit: Int): Flow<List<FaceEntity>> {
        val _sql: String = "SELECT * FROM automatic_faces limit ?"
        // Each emission prepares and steps a fresh statement, so a change to automatic_faces
        // yields a whole new list rather than an incremental update.
        return createFlow(__db, false, arrayOf("automatic_faces")) { _connection: SQLiteConnection
            ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, limit.toLong())
                // Column positions come from names in the SELECT * result and are looked up once
                // per query run. A missing column throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfPhotosCount: Int = getColumnIndexOrThrow(_stmt, "photos_count")
                val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "thumb")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
                val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "is_hidden")
                val _result: MutableList<FaceEntity> = mutableListOf()
                // Each successful step is one row. The loop ends when step returns false, which
                // leaves an empty list for an empty table.
                while (_stmt.step()) {
                    val _item: FaceEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpPhotosCount: Int
                    // The stored integer is read as a Long and narrowed to Int, so a value outside
                    // the Int range is truncated.
                    _tmpPhotosCount = _stmt.getLong(_columnIndexOfPhotosCount).toInt()
                    val _tmpThumb: ImageSource
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfThumb)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfThumb)
                    }
                    // A NULL column is passed to decode as null. If decoding yields null, error()
                    // throws an IllegalStateException, which ends the Flow with that exception.
                    val _tmp_1: ImageSource? = __converters.decodeImageSource(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
                    } else {
                        _tmpThumb = _tmp_1
                    }
                    val _tmpIsFavorite: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    // Any non-zero value maps to true, not only 1.
                    _tmpIsFavorite = _tmp_2 != 0
                    val _tmpIsHidden: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
                    _tmpIsHidden = _tmp_3 != 0
                    _item =
                        FaceEntity(
                            id = _tmpId,
                            title = _tmpTitle,
                            photosCount = _tmpPhotosCount,
                            thumb = _tmpThumb,
                            isFavorite = _tmpIsFavorite,
                            isHidden = _tmpIsHidden,
                        )
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Emits null when no row has this id. Only the first matching row is read, and the statement
     * is closed after it.
     */
    override fun observeById(id: String): Flow<FaceEntity?> {
        val _sql: String = "SELECT * FROM automatic_faces WHERE id = ?"
        return createFlow(__db, false, arrayOf("automatic_faces")) { _connection: SQLiteConnection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfPhotosCount: Int = getColumnIndexOrThrow(_stmt, "photos_count")
                val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "thumb")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
                val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "is_hidden")
                val _result: FaceEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpPhotosCount: Int
                    _tmpPhotosCount = _stmt.getLong(_columnIndexOfPhotosCount).toInt()
                    val _tmpThumb: ImageSource
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfThumb)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfThumb)
                    }
                    val _tmp_1: ImageSource? = __converters.decodeImageSource(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
                    } else {
                        _tmpThumb = _tmp_1
                    }
                    val _tmpIsFavorite: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    _tmpIsFavorite = _tmp_2 != 0
                    val _tmpIsHidden: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
                    _tmpIsHidden = _tmp_3 != 0
                    _result =
                        FaceEntity(
                            id = _tmpId,
                            title = _tmpTitle,
                            photosCount = _tmpPhotosCount,
                            thumb = _tmpThumb,
                            isFavorite = _tmpIsFavorite,
                            isHidden = _tmpIsHidden,
                        )
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Builds one placeholder per id. For three ids the SQL becomes DELETE FROM automatic_faces
     * WHERE id in (?,?,?). An empty list gives in (), which SQLite accepts and which matches
     * nothing.
     */
    override suspend fun deleteByIdList(ids: List<String>) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _stringBuilder: StringBuilder = StringBuilder()
            _stringBuilder.append("DELETE FROM automatic_faces WHERE id in (")
            val _inputSize: Int = ids.size
            // The SQL text depends on the list size, so it is rebuilt and prepared on every call
            // rather than cached. The number of ids is bounded by SQLite's host-parameter limit.
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // Parameter indexes start at 1 and follow list order, matching the placeholders
                // appended above.
                for (_item: String in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            }
        }
    }

    /**
     * Array counterpart of deleteByIdList with the same SQL building and binding. Duplicate ids
     * are bound twice and are harmless.
     */
    override suspend fun deleteByIds(ids: Array<String>) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _stringBuilder: StringBuilder = StringBuilder()
            _stringBuilder.append("DELETE FROM automatic_faces WHERE id in (")
            val _inputSize: Int = ids.size
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                for (_item: String in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list.
         */
        public fun getTableClasses(): List<KClass<*>> = emptyList()
    }

    /**
     * Binds only the id, so two entities with the same id but different other fields delete the
     * same row.
     */
    private class FaceDeleteAdapter : EntityDeleteOrUpdateAdapter<FaceEntity>() {
        override fun createQuery(): String = "DELETE FROM `automatic_faces` WHERE `id` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: FaceEntity,
        ) {
            statement.bindText(1, entity.id)
        }
    }
}
