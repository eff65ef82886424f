/*
 * Implements AutomaticFacesDao with hand-written SQL on the album_objects table, whose rows hold
 * id, name, photos_count and an encoded thumb. Each public write wraps a private Internal helper
 * in performBlocking or performSuspending, which run it in write mode inside a transaction. Each
 * read is wrapped in createFlow, which runs the query again whenever album_objects is written. The
 * adapters and both read helpers share one ImageSourceSerializer that turns the thumb into text
 * and back, and they all bind or read the columns in the same order.
 */
package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import cloud.galralio.AlbumSummaryEntity
import imagecache.ImageSourceSerializer
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement as SQLiteStatement2

/**
 * Holds no state of its own beyond the database handle, three statement adapters and the
 * converter; every call gets its connection from Room.
 */
public class AlbumObjectDaoImpl(
    private val __db: RoomDatabase,
) : AutomaticFacesDao {


    /**
     * Binds parameters 1 to 4 in the table's column order. INSERT OR REPLACE means an existing row
     * with the same id is replaced as a whole.
     */
    private val __insertAdapterOfAlbumSummaryEntity: androidx.room.EntityInsertAdapter<AlbumSummaryEntity> =
        object : androidx.room.EntityInsertAdapter<AlbumSummaryEntity>() {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `album_objects` (`id`,`name`,`photos_count`,`thumb`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement2, entity: AlbumSummaryEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.photosCount.toLong())
            // The adapters read __converter only when bind runs, after construction has finished,
            // so declaring it later in the class does no harm; a null result is stored as SQL
            // NULL.
            val _tmp: String? = __converter.encodeImageSource(entity.thumb)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmp)
            }
        }
    }

    private val __deleteAdapterOfAlbumSummaryEntity: androidx.room.EntityDeleteOrUpdateAdapter<AlbumSummaryEntity> =
        object : androidx.room.EntityDeleteOrUpdateAdapter<AlbumSummaryEntity>() {
        protected override fun createQuery(): String = "DELETE FROM `album_objects` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement2, entity: AlbumSummaryEntity) {
            statement.bindText(1, entity.id)
        }
    }

    /**
     * Room tries the plain INSERT first and runs the UPDATE adapter for the same entity only when
     * the insert fails on a unique conflict, so a missing row is created and an existing one is
     * rewritten.
     */
    private val __upsertAdapterOfAlbumSummaryEntity: androidx.room.EntityUpsertAdapter<AlbumSummaryEntity> = androidx.room.EntityUpsertAdapter<AlbumSummaryEntity>(object : androidx.room.EntityInsertAdapter<AlbumSummaryEntity>() {
        protected override fun createQuery(): String = "INSERT INTO `album_objects` (`id`,`name`,`photos_count`,`thumb`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement2, entity: AlbumSummaryEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.photosCount.toLong())
            val _tmp: String? = __converter.encodeImageSource(entity.thumb)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmp)
            }
        }
    },object : androidx.room.EntityDeleteOrUpdateAdapter<AlbumSummaryEntity>(){
        // SET id = ? receives the same id that the WHERE clause matches, so the key stays the
        // same.
        protected override fun createQuery(): String = "UPDATE `album_objects` SET `id` = ?,`name` = ?,`photos_count` = ?,`thumb` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement2, entity: AlbumSummaryEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.photosCount.toLong())
            val _tmp: String? = __converter.encodeImageSource(entity.thumb)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmp)
            }
            // The fifth parameter is the WHERE id; it must match the entity's own id for the
            // update to hit its row.
            statement.bindText(5, entity.id)
        }
    })

    private val __converter: ImageSourceSerializer = ImageSourceSerializer()

    /**
     * Blocks the calling thread until the delete commits.
     */
    public override fun deleteAll() {
        androidx.room.util.performBlocking(__db, false, true) { _connection ->
            deleteAllInternal(_connection)
        }
    }

    /**
     * Returns one row id per entity, in list order. A conflicting id replaces the old row rather
     * than failing.
     */
    public override suspend fun insertFaces(objects: List<AlbumSummaryEntity>): LongArray = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        insertAllInternal(objects, _connection)
    }

    public override suspend fun insertSummaries(objects: Array<out AlbumSummaryEntity>): LongArray = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        insertArrayInternal(objects, _connection)
    }

    /**
     * Goes through the upsert adapter, so calling it for an id that is not yet stored inserts a
     * new row.
     */
    public override suspend fun updateSummary(entity: AlbumSummaryEntity): Unit = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        upsertInternal(entity, _connection)
    }

    public override suspend fun updatePhotosCount(id: String, photosCount: Int): Unit = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        setPhotosCountInternal(id, photosCount, _connection)
    }

    /**
     * Subtracts in SQL rather than reading and writing back, so the read and the write happen in
     * one statement.
     */
    public override suspend fun decrementPhotosCount(id: String, count: Int): Unit = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        decrementPhotosCountInternal(id, count, _connection)
    }

    public override suspend fun clear(): Unit = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        clearInternal(_connection)
    }

    public override suspend fun deleteFacesByIds(ids: Array<String>): Unit = androidx.room.util.performSuspending(__db, false, true) { _connection ->
        deleteFacesByIdsInternal(ids, _connection)
    }

    /**
     * Emits null for a missing id. Any write to album_objects triggers a new query, including
     * writes to other rows.
     */
    public override fun observeFace(id: String): Flow<AlbumSummaryEntity?> = createFlow(__db, false, arrayOf<String>("album_objects")) { _connection ->
        observeFaceInternal(id, _connection)
    }

    /**
     * The query has no ORDER BY, so which rows fall inside the limit depends on SQLite. In SQLite
     * a negative limit means no limit, so -1 returns every row.
     */
    public override fun observeFaces(limit: Int): Flow<List<AlbumSummaryEntity>> =
        createFlow(__db, false, arrayOf<String>("album_objects")) { _connection ->
        observeFacesInternal(limit, _connection)
        }

    /**
     * Uses the REPLACE adapter, so duplicate ids within the list leave only the last one stored.
     */
    private fun insertAllInternal(objects: List<AlbumSummaryEntity>, _connection: SQLiteConnection): LongArray = __insertAdapterOfAlbumSummaryEntity.insertAndReturnIdsArray(_connection, objects)

    private fun insertArrayInternal(objects: Array<out AlbumSummaryEntity>, _connection: SQLiteConnection): LongArray = __insertAdapterOfAlbumSummaryEntity.insertAndReturnIdsArray(_connection, objects)

    private fun upsertInternal(entity: AlbumSummaryEntity, _connection: SQLiteConnection): Unit {
        __upsertAdapterOfAlbumSummaryEntity.upsert(_connection, entity)
    }

    private fun setPhotosCountInternal(
        id: String,
        photosCount: Int,
        _connection: SQLiteConnection
    ) {
        // The photos_count != ? guard makes an unchanged count match no row. With a stored 5, a
        // call with 5 writes nothing and fires no row trigger; a call with 7 sets the count to 7.
        val _sql: String = "UPDATE album_objects SET photos_count=? WHERE id = ? AND photos_count != ?"
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // photosCount is bound twice, at positions 1 and 3, because it appears both in SET and
            // in the guard.
            _stmt.bindLong(_argIndex, photosCount.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _argIndex = 3
            _stmt.bindLong(_argIndex, photosCount.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    private fun decrementPhotosCountInternal(
        id: String,
        count: Int,
        _connection: SQLiteConnection
    ) {
        // The count is not clamped at zero: a stored 3 minus 5 gives -2, and a negative count
        // raises the total.
        val _sql: String = "UPDATE album_objects SET photos_count=(photos_count-?) WHERE id = ?"
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, count.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Deletes every row with the same SQL as clearInternal; the two differ only in how they are
     * called.
     */
    private fun deleteAllInternal(_connection: SQLiteConnection) {
        val _sql: String = "DELETE FROM album_objects"
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    private fun clearInternal(_connection: SQLiteConnection) {
        val _sql: String = "DELETE FROM album_objects"
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    private fun deleteFacesByIdsInternal(
        ids: Array<out String>,
        _connection: SQLiteConnection
    ) {
        // Builds one placeholder per id, for example three ids give DELETE FROM album_objects
        // WHERE id in (?,?,?).
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM album_objects WHERE id in (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // Bind positions start at 1 and follow the array order, so each id fills its own
            // placeholder.
            for (_item: String in ids) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    private fun observeFaceInternal(id: String, _connection: SQLiteConnection): AlbumSummaryEntity? {
        val _sql: String = "SELECT * FROM album_objects WHERE id = ?"
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Column positions are looked up by name, so the SELECT * order does not matter. A
            // missing column throws before any row is read.
            val _columnIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfPhotosCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "photos_count")
            val _columnIndexOfThumb: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "thumb")
            val _result: AlbumSummaryEntity?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpPhotosCount: Int
                // The count is stored as a 64-bit integer and cut down to Int here.
                _tmpPhotosCount = _stmt.getLong(_columnIndexOfPhotosCount).toInt()
                val _tmpThumb: ImageSource
                val _tmp: String?
                if (_stmt.isNull(_columnIndexOfThumb)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(_columnIndexOfThumb)
                }
                // If the converter returns null for the stored thumb, checkNotNull throws
                // IllegalStateException and the flow that ran the query fails.
                _tmpThumb = checkNotNull(__converter.decodeImageSource(_tmp)) {
                    "Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL."
                }
                // Only the first row matters: ids are unique, and step is called just once.
                _result = AlbumSummaryEntity(_tmpId,_tmpName,_tmpPhotosCount,_tmpThumb)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * The limit is bound as a long, not spliced into the SQL text.
     */
    private fun observeFacesInternal(limit: Int, _connection: SQLiteConnection): List<AlbumSummaryEntity> {
        val _sql: String = "SELECT * FROM album_objects limit ?"
        val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, limit.toLong())
            val _columnIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfPhotosCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "photos_count")
            val _columnIndexOfThumb: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "thumb")
            val _result: MutableList<AlbumSummaryEntity> = mutableListOf()
            // Each step moves to the next row until none are left; with zero rows the list comes
            // back empty.
            while (_stmt.step()) {
                val _item: AlbumSummaryEntity
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpPhotosCount: Int
                _tmpPhotosCount = _stmt.getLong(_columnIndexOfPhotosCount).toInt()
                val _tmpThumb: ImageSource
                val _tmp: String?
                if (_stmt.isNull(_columnIndexOfThumb)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(_columnIndexOfThumb)
                }
                // A single row whose thumb cannot be decoded fails the whole list, not just that
                // item.
                _tmpThumb = checkNotNull(__converter.decodeImageSource(_tmp)) {
                    "Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL."
                }
                _item = AlbumSummaryEntity(_tmpId,_tmpName,_tmpPhotosCount,_tmpThumb)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * Returns a new empty list on every call.
         */
        public fun emptyClassList(): List<KClass<*>> = emptyList()
    }
}
