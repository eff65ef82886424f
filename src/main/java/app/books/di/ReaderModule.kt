/*
 * Hilt module in the singleton component that wires the book-reading layer. A BookReader is built
 * from the context and the FileViewer provider, a singleton BookRepository combines that reader
 * with BooksDao, and an unscoped BookmarkRepository wraps BookmarksDao. It also owns the
 * "navigator-preferences" DataStore.
 */
package app.books.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import team.vk.cloud.core.arch.provider.Provider
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.db.BookmarksDao
import team.vk.viewer.core.data.db.BooksDao
import team.vk.viewer.core.data.repositories.BookReader
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.core.data.repositories.BookmarkRepository

@Module
@InstallIn(SingletonComponent::class)
object ReaderModule {

    /**
     * The preferencesDataStore delegate keeps a single DataStore for this name across Context
     * instances, so every caller works on the same preferences file.
     */
    private val Context.textPreferences: DataStore<Preferences> by preferencesDataStore(name = "navigator-preferences")

    fun createTextPreferences(context: Context): DataStore<Preferences> = context.textPreferences

    @Provides
    fun createBookReader(
        context: Context,
        fileViewerProvider: Provider<FileViewer>
    ) = BookReader(context, fileViewerProvider)

    @Provides
    @Singleton
    fun createBookRepository(bookReader: BookReader, booksDao: BooksDao) = BookRepository(
        booksDao = booksDao,
        bookReader = bookReader
    )

    @Provides
    fun createBookmarkRepository(bookmarkDao: BookmarksDao) =
        BookmarkRepository(bookmarksDao = bookmarkDao)

}
