/*
 * Room access to Books: insert returns the row id and findByHash gives null when no row matches.
 * updateLocator writes its string straight into progression without passing through the Locator
 * converter.
 */
package team.vk.viewer.core.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BooksDao {

    @Insert
    suspend fun insert(book: Book) : Long

    @Query("SELECT * FROM Books WHERE hash = :hash")
    suspend fun findByHash(hash: String) : Book?

    @Query("UPDATE Books SET progression = :locator WHERE hash = :hash")
    suspend fun updateLocator(hash: String, locator: String)
}
