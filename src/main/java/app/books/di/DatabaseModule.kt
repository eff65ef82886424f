package app.books.di

import android.content.Context
import androidx.room.Room
import team.vk.viewer.core.data.db.BookmarksDao
import team.vk.viewer.core.data.db.BooksDao
import team.vk.viewer.core.data.db.BooksDatabase

object DatabaseModule {

    /**
     * Both DAOs must come from the same BooksDatabase instance.
     */
    fun provideBooksDao(booksDatabase: BooksDatabase): BooksDao = booksDatabase.booksDao()

    fun provideBookmarksDao(booksDatabase: BooksDatabase): BookmarksDao = booksDatabase.bookmarksDao()

    /**
     * Each call builds a new database instance, so callers should create it once and share it.
     * Renaming the file would start a fresh, empty database.
     */
    fun createBooksDatabase(context: Context) = Room.databaseBuilder(
        context = context,
        klass = BooksDatabase::class.java,
        name = "books-database"
    ).build()
}
