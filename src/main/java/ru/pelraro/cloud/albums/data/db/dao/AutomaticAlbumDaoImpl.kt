/*
 * Stores and reads `AutomaticAlbumEntity` rows in the `automatic_albums` table through Room's
 * connection-based API. Writes go through an insert adapter that turns `type` and `thumb` into
 * text with the two converter fields, and reads turn that text back with the same converters.
 * `observeAll` wraps the full-table SELECT in a Room flow keyed on `automatic_albums`, so it
 * re-runs the query when that table changes. The suspending writes run as non-read-only
 * transactions, and `deleteAll` runs the same DELETE while blocking the calling thread.
 */
package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import cloud.galralio.AutomaticAlbumEntity
import imagecache.ImageSourceSerializer
import kotlinx.coroutines.flow.Flow
import album.mapping.AlbumTypeMapper
import kotlin.reflect.KClass

/**
 * Room implementation of [AlbumSummaryDao] for the `automatic_albums` table.
 */
class AutomaticAlbumDaoImpl(
    private val database: RoomDatabase,
) : AlbumSummaryDao {
    /**
     * Both adapters and the reader share these converters, so the text written for a type or thumb
     * is the text parsed back.
     */
    private val albumTypeConverter = AlbumTypeMapper()
    private val imageSourceConverter = ImageSourceSerializer()

    /**
     * With INSERT OR REPLACE, a row whose `id` already exists is replaced rather than causing a
     * constraint failure.
     */
    private val insertionAdapter =
        object : EntityInsertAdapter<AutomaticAlbumEntity>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `automatic_albums` (`id`,`name`,`type`,`count`,`thumb`) VALUES (?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: AutomaticAlbumEntity,
            ) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                // A null name from the mapper is stored as SQL NULL, but `queryAllAlbums` raises
                // an error when it reads a NULL type. Such a row can be written but not read back.
                val albumTypeTmp = albumTypeConverter.toName(entity.type)
                if (albumTypeTmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, albumTypeTmp)
                }
                // The Int count is widened to Long for binding, and the reader narrows it back
                // with `toInt`, so values written here round-trip unchanged.
                statement.bindLong(4, entity.count.toLong())
                val thumbTmp = imageSourceConverter.encodeImageSource(entity.thumb)
                if (thumbTmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, thumbTmp)
                }
            }
        }

    private val deletionAdapter = AutomaticAlbumDeletionAdapter()

    /**
     * This adapter binds all five columns and then the key. For an entity with id "a", both `SET
     * id` and `WHERE id` get "a".
     */
    private val updateAdapter =
        object : EntityDeleteOrUpdateAdapter<AutomaticAlbumEntity>() {
            override fun createQuery(): String =
                "UPDATE OR REPLACE `automatic_albums` SET `id` = ?,`name` = ?,`type` = ?,`count` = ?,`thumb` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: AutomaticAlbumEntity,
            ) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                val albumTypeTmp = albumTypeConverter.toName(entity.type)
                if (albumTypeTmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, albumTypeTmp)
                }
                statement.bindLong(4, entity.count.toLong())
                val thumbTmp = imageSourceConverter.encodeImageSource(entity.thumb)
                if (thumbTmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, thumbTmp)
                }
                // The sixth placeholder is the WHERE clause, so the row is matched by the entity's
                // own id.
                statement.bindText(6, entity.id)
            }
        }

    /**
     * The statement runs with a single `step`, and the `finally` block closes it even if `step`
     * throws.
     */
    private fun executeDeleteAll(
        sql: String,
        connection: SQLiteConnection,
    ) {
        val statement = connection.prepare(sql)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }

    /**
     * This does the same work as `executeDeleteAll`; `clear` calls it from a suspending context.
     */
    private fun executeClear(
        sql: String,
        connection: SQLiteConnection,
    ) {
        val statement = connection.prepare(sql)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }

    /**
     * Column indexes are looked up by name once, before the loop, so the column order of `SELECT
     * *` does not matter. A missing column throws before any row is read, and an empty table
     * yields an empty list.
     */
    private fun queryAllAlbums(
        sql: String,
        connection: SQLiteConnection,
    ): List<AutomaticAlbumEntity> {
        val statement = connection.prepare(sql)
        return try {
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val countIndex = getColumnIndexOrThrow(statement, "count")
            val thumbIndex = getColumnIndexOrThrow(statement, "thumb")
            val result = ArrayList<AutomaticAlbumEntity>()
            while (statement.step()) {
                // If `type` or `thumb` is NULL, or its converter returns null, `error` throws
                // `IllegalStateException`. That aborts the whole read and discards the rows
                // already collected.
                val item =
                    AutomaticAlbumEntity(
                        id = statement.getText(idIndex),
                        name = statement.getText(nameIndex),
                        type = albumTypeConverter.fromString(if (statement.isNull(typeIndex)) null else statement.getText(typeIndex))
                            ?: error("Expected NON-NULL 'team.vk.cloud.albums.api.domain.model.AlbumType', but it was NULL."),
                        count = statement.getLong(countIndex).toInt(),
                        thumb = imageSourceConverter.decodeImageSource(if (statement.isNull(thumbIndex)) null else statement.getText(thumbIndex))
                            ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL."),
                    )
                result += item
            }
            result
        } finally {
            statement.close()
        }
    }

    /**
     * The array and list overloads use the same adapter and return one row id per entity, in input
     * order.
     */
    private fun writeArray(
        albums: Array<out AutomaticAlbumEntity>,
        connection: SQLiteConnection,
    ): LongArray = insertionAdapter.insertAndReturnIdsArray(connection, albums)

    private fun writeList(
        albums: List<AutomaticAlbumEntity>,
        connection: SQLiteConnection,
    ): LongArray = insertionAdapter.insertAndReturnIdsArray(connection, albums)

    /**
     * Because the flow is registered on `automatic_albums`, any insert, update or delete there
     * makes it query again and emit a new list.
     */
    override fun observeAll(): Flow<List<AutomaticAlbumEntity>> =
        createFlow(
            database,
            false,
            arrayOf("automatic_albums"),
        ) { connection ->
            queryAllAlbums("SELECT * FROM automatic_albums", connection)
        }

    /**
     * The three arguments are read-only false and in-transaction true, so a failing insert in a
     * batch rolls back the whole batch.
     */
    override suspend fun insertAll(albums: List<AutomaticAlbumEntity>): LongArray =
        performSuspending(database, false, true) { connection ->
            writeList(albums, connection)
        }

    override suspend fun insertArray(albums: Array<AutomaticAlbumEntity>): LongArray =
        performSuspending(database, false, true) { connection ->
            writeArray(albums, connection)
        }

    override suspend fun clear() {
        performSuspending(database, false, true) { connection ->
            executeClear("DELETE FROM automatic_albums", connection)
        }
    }

    /**
     * Unlike `clear`, this blocks the calling thread until the DELETE finishes.
     */
    override fun deleteAll() {
        performBlocking(database, false, true) { connection ->
            executeDeleteAll("DELETE FROM automatic_albums", connection)
        }
    }

    companion object {
        /**
         * This returns an empty list of classes.
         */
        fun emptyClassList(): List<KClass<*>> = emptyList()
    }

    /**
     * Deletion matches only on `id`, so the other fields of the entity passed in are ignored.
     */
    private class AutomaticAlbumDeletionAdapter : EntityDeleteOrUpdateAdapter<AutomaticAlbumEntity>() {
        override fun createQuery(): String = "DELETE FROM `automatic_albums` WHERE `id` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: AutomaticAlbumEntity,
        ) {
            statement.bindText(1, entity.id)
        }
    }
}
