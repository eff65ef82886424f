/*
 * Builds and caches one preferences editor per book format. initPreferences gets the book viewer
 * registry, asks the viewer for that format for a factory over a text-preferences store, and keeps
 * the editor it creates. findPreferences returns null until that has happened for the format.
 */
package team.vk.viewer.core.data.preferences

import android.content.Context
import app.book.BookViewerRegistry
import app.books.di.ReaderModule
import team.vk.cloud.core.arch.provider.Provider
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.FileFormat

class BookPreferences(
    private val context: Context,
    private val fileViewerProvider: Provider<FileViewer>,
) {

    private val preferencesByFormat = mutableMapOf<FileFormat, PreferencesEditor<*>>()

    fun findPreferences(fileFormat: FileFormat): PreferencesEditor<*>? {
        return preferencesByFormat[fileFormat]
    }

    suspend fun initPreferences(fileFormat: FileFormat, bookHash: String) {
        val dataStore = ReaderModule.createTextPreferences(context)
        // The !! throws if no BookViewerRegistry is registered with the file viewer.
        val bookViewerRegistry = fileViewerProvider
            .get()
            .findViewer(BookViewerRegistry::class)!! as BookViewerRegistry
        val preferencesManagerFactory = bookViewerRegistry.getViewerFor(fileFormat)?.getPreferencesManagerFactory(dataStore)
        if (preferencesManagerFactory != null) {
            val preferencesEditor = preferencesManagerFactory.createEditor(bookHash)
            // A later call for the same format replaces this editor, so only the latest bookHash
            // is kept.
            preferencesByFormat[fileFormat] = preferencesEditor
        }
    }
}
