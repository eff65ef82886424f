package team.vk.viewer.core.data.preferences

import org.readium.r2.navigator.preferences.b_2

/**
 * Makes the settings editor of one book (by its hash) for a viewer's preference type.
 */
interface PreferencesManagerFactory<P : b_2<P>> {
    suspend fun createEditor(bookHash: String): PreferencesEditor<P>
}
