package team.vk.viewer.epub.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import team.vk.viewer.epub.data.db.BookPageDao
import team.vk.viewer.epub.data.db.EpubDatabase
import team.vk.viewer.epub.data.db.Migration1To2
import team.vk.viewer.epub.data.db.TextHighlightsDao

/** The reader's Room database (page counts and text highlights) and its DAOs. */
@Module
@InstallIn(SingletonComponent::class)
object EpubDatabaseModule {

    private const val DATABASE_NAME = "epub_database"

    @Provides
    @Singleton
    fun provideEpubDatabase(@ApplicationContext context: Context): EpubDatabase =
        Room.databaseBuilder(context, EpubDatabase::class.java, DATABASE_NAME)
            .addMigrations(Migration1To2.getMigration())
            .build()

    @Provides
    fun provideBooksPageDao(epubDatabase: EpubDatabase): BookPageDao = epubDatabase.bookPageDao()

    @Provides
    fun provideTextHighlightsDao(epubDatabase: EpubDatabase): TextHighlightsDao = epubDatabase.textHighlightsDao()
}
