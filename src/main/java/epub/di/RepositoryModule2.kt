/*
 * Wraps the epub DAOs in their repositories. Each call builds a new repository around the DAO
 * passed in, with no caching.
 */
package epub.di

import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.data.db.BookPageDao
import team.vk.viewer.epub.data.db.TextHighlightsDao
import team.vk.viewer.epub.data.highlights.TextHighlightsRepository

object RepositoryModule2 {


    fun provideBookPageRepository(bookPageDao: BookPageDao) =
        BookPageRepository(bookPageDao)

    fun provideTextHighlightsRepository(textHighlights: TextHighlightsDao) =
        TextHighlightsRepository(textHighlights)

}
