/*
 * Plugs EPUB support into the viewer: it reports the epub format, supplies an EpubParser as its
 * streamer, builds an EpubReaderFragment with the file path and FileInfo as arguments, and wraps a
 * given DataStore in a DataStorePreferencesFactory for settings.
 */
package team.vk.viewer.epub

import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import epubpreferences.DataStorePreferencesFactory
import org.readium.r2.streamer.parser.epub.EpubParser
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.ViewerPlugin
import team.vk.viewer.core.data.FileFormat
import team.vk.viewer.core.data.preferences.PreferencesManagerFactory

class EpubViewerFactory : ViewerPlugin {

    override val format: FileFormat = FileFormat.epub

    override val streamer: org.readium.r2.streamer.a_2 = EpubParser()

    override fun createFragment(filePath: String, fileInfo: FileInfo): Fragment =
        EpubReaderFragment().apply {
            // The keys are plain string literals, so whatever reads these arguments must use
            // exactly the same strings.
            arguments = bundleOf("ARG_FILE_PATH" to filePath, "ARG_FILE_INFO" to fileInfo)
        }

    override fun getPreferencesManagerFactory(
        dataStore: DataStore<Preferences>
    ): PreferencesManagerFactory<*> {
        return DataStorePreferencesFactory(dataStore)
    }

    companion object
}
