/*
 * Keeps one EpubNavigatorFactory per book path and exposes EPUB reading preferences, which it
 * looks up in BookPreferences by the epub format, falling back to defaults when none are
 * registered.
 */
package team.vk.viewer.epub.data

import bookdata.BookData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.readium.r2.navigator.epub.EpubNavigatorFactory
import org.readium.r2.navigator.epub.EpubPreferences
import team.vk.viewer.core.data.FileFormat
import team.vk.viewer.core.data.preferences.BookPreferences
import team.vk.viewer.core.data.preferences.PreferencesEditor

class EpubManager(private val bookPreferences: BookPreferences) {
    private val navigators = mutableMapOf<String, EpubNavigatorFactory>()

    fun getOrCreateNavigator(bookData: BookData): EpubNavigatorFactory =
        navigators.getOrPut(bookData.bookPath) {
            val publication = bookData.publication
            EpubNavigatorFactory(
                publication = publication,
            )
        }

    /**
     * This getter runs on every access; with no store, each access yields a new, unshared flow
     * holding default EpubPreferences.
     */
    val settingsFlow: StateFlow<EpubPreferences> get() = getPreferenceStore()?.getPreferences() ?: MutableStateFlow(EpubPreferences())

    /**
     * The cast is unchecked, so this depends on the editor registered for epub really holding
     * EpubPreferences.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPreferenceStore(): PreferencesEditor<EpubPreferences>? =
        bookPreferences.findPreferences(FileFormat.epub) as PreferencesEditor<EpubPreferences>?
}
