/*
 * Contract for a viewer plugin bound to a single format, exposing a streamer and a fragment built
 * for a given file path and FileInfo.
 */
package team.vk.viewer.core.api

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import team.vk.viewer.core.data.FileFormat
import team.vk.viewer.core.data.preferences.PreferencesManagerFactory

interface ViewerPlugin {
    val streamer: org.readium.r2.streamer.a_2
    val format: FileFormat

    /**
     * Returns null unless a plugin overrides it, meaning that plugin has no preferences support.
     */
    fun getPreferencesManagerFactory(dataStore: DataStore<Preferences>): PreferencesManagerFactory<*>? = null

    fun createFragment(
        filePath: String,
        fileInfo: FileInfo,
    ): Fragment
}
