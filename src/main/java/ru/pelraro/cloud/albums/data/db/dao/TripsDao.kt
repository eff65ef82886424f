package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cloud.galralio.TripEntity
import kotlin.e_2
import kotlinx.coroutines.flow.Flow

@Dao
interface TripsDao {
    /**
     * At most limit trips are returned, sorted by title
     * first, then month and year as text or number per column type.
     */
    @Query("SELECT * FROM trips ORDER BY title , month, year LIMIT :limit")
    fun observeLimited(limit: Int): Flow<List<TripEntity>>

    @Query("SELECT * FROM trips WHERE id = :id")
    fun observeById(id: String): Flow<TripEntity>

    // Вставки / обновления
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertAll(trips: List<TripEntity>): LongArray

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(trip: TripEntity)

    // Удаление
    @Query("DELETE FROM trips WHERE id = :id")
    suspend fun deleteById(id: String)

    // Очистка таблицы
    @Query("DELETE FROM trips")
    suspend fun clear()

    // Синхронизация данных (удаляем старые -> вставляем новые)
    @Transaction
    suspend fun replaceAll(trips: List<TripEntity>) {
        clear()
        insertAll(trips)
    }

    @Query("DELETE FROM trips")
    @e_2
    fun deleteAll()
}
