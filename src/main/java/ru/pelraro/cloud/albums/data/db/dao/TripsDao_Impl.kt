package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cloud.galralio.TripEntity
import imagecache.ImageSourceSerializer
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Room DAO for trips on `album_trips`, the trip table AlbumsDb_Impl creates. TripsDao's SQL names
 * `trips` and also orders by month and year, columns no trip entity has; the list is ordered by title.
 */
class TripsDao_Impl(
    private val __db: RoomDatabase,
) : TripsDao {
    private val __converters = ImageSourceSerializer()

    private val __insertionAdapterOfTripEntity = object : EntityInsertAdapter<TripEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `album_trips` (`id`,`title`,`subtitle`,`start_date`,`end_date`,`file_count`,`cover`,`country`,`locality`,`lat`,`lon`,`shared_link`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: TripEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.title)
            statement.bindText(3, entity.subtitle)
            statement.bindText(4, entity.startDate)
            statement.bindText(5, entity.endDate)
            statement.bindLong(6, entity.fileCount.toLong())
            val cover = __converters.encodeImageSource(entity.cover)
            if (cover == null) statement.bindNull(7) else statement.bindText(7, cover)
            statement.bindLong(8, entity.country)
            statement.bindLong(9, entity.locality)
            statement.bindDouble(10, entity.lat)
            statement.bindDouble(11, entity.lon)
            val link = entity.sharedLink
            if (link == null) statement.bindNull(12) else statement.bindText(12, link)
        }
    }

    override fun observeLimited(limit: Int): Flow<List<TripEntity>> =
        createFlow(__db, false, arrayOf("album_trips")) { connection ->
            connection.prepare("SELECT * FROM album_trips ORDER BY title LIMIT ?").use { stmt ->
                stmt.bindLong(1, limit.toLong())
                val result = mutableListOf<TripEntity>()
                while (stmt.step()) result.add(readTrip(stmt))
                result
            }
        }

    override fun observeById(id: String): Flow<TripEntity> =
        createFlow(__db, false, arrayOf("album_trips")) { connection ->
            connection.prepare("SELECT * FROM album_trips WHERE id = ?").use { stmt ->
                stmt.bindText(1, id)
                if (stmt.step()) readTrip(stmt)
                else error("The query result was empty, but expected a single row to return a NON-NULL object of type 'cloud.galralio.TripEntity'.")
            }
        }

    override suspend fun insertAll(trips: List<TripEntity>): LongArray =
        performSuspending(__db, false, true) { connection ->
            __insertionAdapterOfTripEntity.insertAndReturnIdsArray(connection, trips)
        }

    override suspend fun insert(trip: TripEntity) {
        performSuspending(__db, false, true) { connection ->
            __insertionAdapterOfTripEntity.insert(connection, trip)
        }
    }

    override suspend fun deleteById(id: String) {
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM album_trips WHERE id = ?").use { stmt ->
                stmt.bindText(1, id)
                stmt.step()
            }
        }
    }

    override suspend fun clear() {
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM album_trips").use { it.step() }
        }
    }

    override fun deleteAll() {
        performBlocking(__db, false, true) { connection ->
            connection.prepare("DELETE FROM album_trips").use { it.step() }
        }
    }

    private fun readTrip(stmt: SQLiteStatement): TripEntity {
        fun col(name: String) = getColumnIndexOrThrow(stmt, name)
        val coverIndex = col("cover")
        val cover = __converters.decodeImageSource(if (stmt.isNull(coverIndex)) null else stmt.getText(coverIndex))
            ?: error("Expected NON-NULL 'ru.pelraro.cloud.library.cache.fresco.ImageSource', but it was NULL.")
        val linkIndex = col("shared_link")
        return TripEntity(
            id = stmt.getText(col("id")),
            title = stmt.getText(col("title")),
            subtitle = stmt.getText(col("subtitle")),
            startDate = stmt.getText(col("start_date")),
            endDate = stmt.getText(col("end_date")),
            fileCount = stmt.getLong(col("file_count")).toInt(),
            cover = cover,
            country = stmt.getLong(col("country")),
            locality = stmt.getLong(col("locality")),
            lat = stmt.getDouble(col("lat")),
            lon = stmt.getDouble(col("lon")),
            sharedLink = if (stmt.isNull(linkIndex)) null else stmt.getText(linkIndex),
        )
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
