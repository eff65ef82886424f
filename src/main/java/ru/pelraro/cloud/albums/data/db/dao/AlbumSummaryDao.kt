package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cloud.galralio.AutomaticAlbumEntity
import kotlin.e_2
import kotlinx.coroutines.flow.Flow

@Dao
interface AlbumSummaryDao {
    /**
     * Reads the automatic_albums table, separate from the albums table that AlbumDao uses, so clear
     * and deleteAll here leave user albums in place.
     */
    @Query("SELECT * FROM automatic_albums")
    fun observeAll(): Flow<List<AutomaticAlbumEntity>>

    // Вставки / обновления
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(albums: List<AutomaticAlbumEntity>): LongArray

    /**
     * Row ids come back in array order, one per element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(albums: Array<AutomaticAlbumEntity>): LongArray

    // Очистка таблицы
    @Query("DELETE FROM automatic_albums")
    suspend fun clear()

    @Query("DELETE FROM automatic_albums")
    @e_2
    fun deleteAll()
}
