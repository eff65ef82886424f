package team.vk.viewer.epub.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.data.db.BookPageDao
import team.vk.viewer.epub.data.db.TextHighlightsDao
import team.vk.viewer.epub.data.highlights.TextHighlightsRepository

/** Repositories of the EPUB reader, over the DAOs of [EpubDatabaseModule]. */
@Module
@InstallIn(SingletonComponent::class)
object EpubDataModule {

    @Provides
    fun provideBookRepository(bookPageDao: BookPageDao): BookPageRepository = BookPageRepository(bookPageDao)

    @Provides
    fun provideTextHighlightsRepository(textHighlightsDao: TextHighlightsDao): TextHighlightsRepository =
        TextHighlightsRepository(textHighlightsDao)
}
