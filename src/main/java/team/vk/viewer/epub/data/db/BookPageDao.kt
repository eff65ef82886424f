/*
 * Declares Room queries on BookPages by book_id: load or count a book's pages, delete them all, or
 * insert a list replacing rows whose ids clash.
 */
package team.vk.viewer.epub.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BookPageDao {
    @Query("SELECT * FROM BookPages WHERE book_id = :bookId")
    suspend fun loadPages(bookId: Long): List<BookPage>

    @Query("SELECT COUNT(*) FROM BookPages WHERE book_id = :bookId")
    suspend fun countPages(bookId: Long): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPages(pages: List<BookPage>)

    @Query("DELETE FROM BookPages WHERE book_id = :bookId")
    suspend fun deletePages(bookId: Long)
}
