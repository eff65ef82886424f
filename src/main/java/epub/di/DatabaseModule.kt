/*
 * Builds the Room database for the epub viewer and returns its two DAOs from a given database
 * instance.
 */
package epub.di

import android.content.Context
import androidx.room.Room
import team.vk.viewer.epub.data.db.BookPageDao
import team.vk.viewer.epub.data.db.EpubDatabase
import team.vk.viewer.epub.data.db.Migration1To2
import team.vk.viewer.epub.data.db.TextHighlightsDao

object DatabaseModule {

    fun provideBookPageDao(epubDatabase: EpubDatabase): BookPageDao {
        return epubDatabase.bookPageDao()
    }

    fun provideEpubDatabase(context: Context): EpubDatabase {
        // Each call builds a new database instance on the file named epub-database, with the
        // migration from Migration1To2 registered for upgrading existing files.
        return Room.databaseBuilder(
            context,
            EpubDatabase::class.java,
            "epub-database"
        ).addMigrations(Migration1To2.getMigration()).build()
    }

    fun provideTextHighlightsDao(epubDatabase: EpubDatabase): TextHighlightsDao {
        return epubDatabase.textHighlightsDao()
    }

}
