/*
 * Room access to bookmarks: insert returns the new row id, observeByBookId emits a fresh list
 * whenever the Bookmarks table changes, and deleteById removes one row.
 */
package team.vk.viewer.core.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarksDao {

    @Insert
    suspend fun insert(bookmark: Bookmark): Long

    @Query("SELECT * FROM Bookmarks WHERE book_id = :bookId ORDER BY creation_date ASC")
    fun observeByBookId(bookId: Long): Flow<List<Bookmark>>

    @Query("DELETE FROM Bookmarks WHERE id = :id")
    suspend fun deleteById(id: Long)
}
