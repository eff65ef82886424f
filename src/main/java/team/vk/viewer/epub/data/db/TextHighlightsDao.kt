/*
 * Declares Room access to Highlights. insert returns the new row id, and observeByBookId emits a
 * book's highlights as a Flow that re-queries whenever the table changes. Single rows are read,
 * recolored or deleted by id.
 */
package team.vk.viewer.epub.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import team.vk.viewer.epub.reader.highlight.HighlightColor

@Dao
interface TextHighlightsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(textHighlight: TextHighlight): Long

    @Query("SELECT * FROM Highlights WHERE book_id = :bookId")
    fun observeByBookId(bookId: Long): Flow<List<TextHighlight>>

    @Query("SELECT * FROM Highlights WHERE id = :highlightId")
    suspend fun getById(highlightId: Long): TextHighlight?

    @Query("UPDATE Highlights SET color = :color WHERE id = :id")
    suspend fun updateColor(id: Long, color: HighlightColor)

    @Query("DELETE FROM Highlights WHERE id = :id")
    suspend fun delete(id: Long)
}
