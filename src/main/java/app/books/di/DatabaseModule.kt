/*
 * Hilt module in the singleton component that builds one Room BooksDatabase named "books-database"
 * and hands out its two DAOs. Only the database is scoped @Singleton, so each DAO injection asks
 * that same database instance for its DAO.
 */
package app.books.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import team.vk.viewer.core.data.db.BookmarksDao
import team.vk.viewer.core.data.db.BooksDao
import team.vk.viewer.core.data.db.BooksDatabase

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    fun provideBooksDao(booksDatabase: BooksDatabase): BooksDao = booksDatabase.booksDao()

    @Provides
    fun provideBookmarksDao(booksDatabase: BooksDatabase): BookmarksDao = booksDatabase.bookmarksDao()

    /**
     * The Context comes from elsewhere in the graph; build() is called with no migrations or other
     * builder options set.
     */
    @Provides
    @Singleton
    fun createBooksDatabase(context: Context) = Room.databaseBuilder(
        context = context,
        klass = BooksDatabase::class.java,
        name = "books-database"
    ).build()
}
