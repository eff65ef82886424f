/*
 * Passes highlight operations straight to TextHighlightsDao; its only added work is building a new
 * TextHighlight from a book id, color and Locator before insert. The id that addHighlight returns
 * is the one the other methods take to fetch, recolor or delete that highlight.
 */
package team.vk.viewer.epub.data.highlights

import kotlinx.coroutines.flow.Flow

import org.readium.r2.shared.publication.Locator

import team.vk.viewer.epub.data.db.TextHighlight
import team.vk.viewer.epub.data.db.TextHighlightsDao
import team.vk.viewer.epub.reader.highlight.HighlightColor

public class TextHighlightsRepository(
    private val textHighlightsDao: TextHighlightsDao) {
    suspend fun addHighlight(bookId: Long, color: HighlightColor, locator: Locator): Long {
        return textHighlightsDao.insert(TextHighlight(bookId, color, locator))
    }

    suspend fun deleteHighlight(id: Long) {
        textHighlightsDao.delete(id)
    }

    suspend fun getHighlight(id: Long): TextHighlight? {
        return textHighlightsDao.getById(id)
    }

    fun observeHighlights(bookId: Long): Flow<List<TextHighlight>> {
        return textHighlightsDao.observeByBookId(bookId)
    }

    suspend fun updateHighlightColor(id: Long, color: HighlightColor) {
        textHighlightsDao.updateColor(id, color)
    }
}
