/*
 * Declares Room queries on the albums table: flows that emit again when the table changes, a
 * paging source, suspend writes, and one blocking delete. Inserts replace any row with the same
 * key, while the UPDATE and DELETE queries keyed by id change nothing when no row has that id.
 */
package ru.pelraro.cloud.albums.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cloud.galralio.UserAlbumEntity
import kotlin.e_2
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.albums.api.domain.model.AlbumType

@Dao
interface AlbumDao {
    /**
     * At most limit albums are returned, newest update first.
     */
    @Query("SELECT * FROM albums ORDER BY updatedAt DESC LIMIT :limit")
    fun observeLimited(limit: Int): Flow<List<UserAlbumEntity>>

    /**
     * Emits null when no album has this id, and emits again after any write to albums.
     */
    @Query("SELECT * FROM albums WHERE id = :id")
    fun observeById(id: String): Flow<UserAlbumEntity?>

    /**
     * Unlike the other reads, this one sorts by createdAt, so an edited album keeps its place
     * here.
     */
    @Query("SELECT * FROM albums ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<UserAlbumEntity>>

    @Query("SELECT * FROM albums ORDER BY updatedAt DESC")
    fun pagingSource(): PagingSource<Int, UserAlbumEntity>

    // Вставки
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(albums: List<UserAlbumEntity>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(album: UserAlbumEntity): Long

    @Update
    suspend fun update(entity: UserAlbumEntity)

    @Query("UPDATE albums SET title = :title WHERE id = :id")
    suspend fun updateTitle(id: String, title: String)

    @Query("UPDATE albums SET weblink_id = :weblinkId WHERE id = :id")
    suspend fun updateWeblinkId(id: String, weblinkId: String)

    @Query("UPDATE albums SET type = :type WHERE id = :id")
    suspend fun updateType(id: String, type: AlbumType)

    // Удаление
    @Query("DELETE FROM albums WHERE id = :id")
    suspend fun deleteById(id: String)

    // Очистка таблицы
    @Query("DELETE FROM albums")
    suspend fun clear()

    /**
     * Not suspend, so it runs on the calling thread; clear runs the same delete from a coroutine.
     */
    @Query("DELETE FROM albums")
    @e_2
    fun deleteAll()
}
