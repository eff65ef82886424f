package ru.pelraro.cloud.albums.data.db.dao

import D1.b_2
import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.f_2
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.l_2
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
    private val albumTypeConverter = AlbumTypeMapper()
    private val imageSourceConverter = ImageSourceSerializer()

    private val insertionAdapter =
        object : g_2<AutomaticAlbumEntity>() {
            override fun b(): String =
                "INSERT OR REPLACE INTO `automatic_albums` (`id`,`name`,`type`,`count`,`thumb`) VALUES (?,?,?,?,?)"

            override fun a(
                statement: d_2,
                entity: AutomaticAlbumEntity,
            ) {
                statement.d1(1, entity.id)
                statement.d1(2, entity.name)
                // A type the converter cannot name is stored as NULL, which queryAllAlbums later
                // rejects on read.
                val albumTypeTmp = albumTypeConverter.toName(entity.type)
                if (albumTypeTmp == null) {
                    statement.e(3)
                } else {
                    statement.d1(3, albumTypeTmp)
                }
                // count is widened to Long for binding; queryAllAlbums narrows it back with toInt,
                // so stored values outside Int range would wrap.
                statement.c(4, entity.count.toLong())
                val thumbTmp = imageSourceConverter.encodeImageSource(entity.thumb)
                if (thumbTmp == null) {
                    statement.e(5)
                } else {
                    statement.d1(5, thumbTmp)
                }
            }
        }

    private val deletionAdapter = AutomaticAlbumDeletionAdapter()

    private val updateAdapter =
        object : f_2<AutomaticAlbumEntity>() {
            override fun b(): String =
                "UPDATE OR REPLACE `automatic_albums` SET `id` = ?,`name` = ?,`type` = ?,`count` = ?,`thumb` = ? WHERE `id` = ?"

            override fun a(
                statement: d_2,
                entity: AutomaticAlbumEntity,
            ) {
                statement.d1(1, entity.id)
                statement.d1(2, entity.name)
                val albumTypeTmp = albumTypeConverter.toName(entity.type)
                if (albumTypeTmp == null) {
                    statement.e(3)
                } else {
                    statement.d1(3, albumTypeTmp)
                }
                statement.c(4, entity.count.toLong())
                val thumbTmp = imageSourceConverter.encodeImageSource(entity.thumb)
                if (thumbTmp == null) {
                    statement.e(5)
                } else {
                    statement.d1(5, thumbTmp)
                }
                // Parameter 6 is the WHERE key, so the row is located by the entity's own id.
                statement.d1(6, entity.id)
            }
        }

    /**
     * Kept separate from executeClear though identical, since each serves its own DAO entry point.
     */
    private fun executeDeleteAll(
        sql: String,
        connection: b_2,
    ) {
        val statement = connection.S0(sql)
        try {
            statement.D()
        } finally {
            statement.close()
        }
    }

    private fun executeClear(
        sql: String,
        connection: b_2,
    ) {
        val statement = connection.S0(sql)
        try {
            statement.D()
        } finally {
            statement.close()
        }
    }

    private fun queryAllAlbums(
        sql: String,
        connection: b_2,
    ): List<AutomaticAlbumEntity> {
        val statement = connection.S0(sql)
        return try {
            // Columns are resolved by name, so the SELECT * column order does not matter.
            val idIndex = l_2.d(statement, "id")
            val nameIndex = l_2.d(statement, "name")
            val typeIndex = l_2.d(statement, "type")
            val countIndex = l_2.d(statement, "count")
            val thumbIndex = l_2.d(statement, "thumb")
            val result = ArrayList<AutomaticAlbumEntity>()
            while (statement.D()) {
                val item =
                    AutomaticAlbumEntity(
                        id = statement.Q1(idIndex),
                        name = statement.Q1(nameIndex),
                        type = albumTypeConverter.fromName(if (statement.isNull(typeIndex)) null else statement.Q1(typeIndex))
                            ?: error("Expected NON-NULL 'team.vk.cloud.albums.api.domain.model.AlbumType', but it was NULL."),
                        count = statement.getLong(countIndex).toInt(),
                        thumb = imageSourceConverter.decodeImageSource(if (statement.isNull(thumbIndex)) null else statement.Q1(thumbIndex))
                            ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL."),
                    )
                result += item
            }
            result
        } finally {
            // The statement is closed even when decoding throws, so a bad row does not leak it.
            statement.close()
        }
    }

    private fun writeArray(
        albums: Array<out AutomaticAlbumEntity>,
        connection: b_2,
    ): LongArray = insertionAdapter.h(connection, albums)

    private fun writeList(
        albums: List<AutomaticAlbumEntity>,
        connection: b_2,
    ): LongArray = insertionAdapter.g(connection, albums)

    /**
     * The flow re-runs the query whenever the automatic_albums table is invalidated, emitting a
     * fresh full list each time.
     */
    override fun observeAll(): Flow<List<AutomaticAlbumEntity>> =
        FlowUtil.a(
            database,
            false,
            arrayOf("automatic_albums"),
        ) { connection ->
            queryAllAlbums("SELECT * FROM automatic_albums", connection)
        }

    /**
     * Returns one row id per album, in input order; an empty list writes nothing and returns an
     * empty array.
     */
    override suspend fun insertAll(albums: List<AutomaticAlbumEntity>): LongArray =
        a_2.e(database, false, true) { connection ->
            writeList(albums, connection)
        }

    override suspend fun insertArray(albums: Array<out AutomaticAlbumEntity>): LongArray =
        a_2.e(database, false, true) { connection ->
            writeArray(albums, connection)
        }

    override suspend fun clear() {
        a_2.e(database, false, true) { connection ->
            executeClear("DELETE FROM automatic_albums", connection)
        }
    }

    override fun deleteAll() {
        // This blocking variant runs on the calling thread, unlike the suspending clear, so it
        // must not be called where blocking is disallowed.
        a_2.c(database, false, true) { connection ->
            executeDeleteAll("DELETE FROM automatic_albums", connection)
        }
    }

    companion object {
        fun emptyClassList(): List<KClass<*>> = emptyList()
    }

    private class AutomaticAlbumDeletionAdapter : f_2<AutomaticAlbumEntity>() {
        override fun b(): String = "DELETE FROM `automatic_albums` WHERE `id` = ?"

        override fun a(
            statement: d_2,
            entity: AutomaticAlbumEntity,
        ) {
            statement.d1(1, entity.id)
        }
    }
}
