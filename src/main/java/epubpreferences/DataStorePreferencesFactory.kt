package epubpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import org.readium.r2.navigator.epub.EpubPreferences
import team.vk.viewer.core.data.preferences.PreferencesEditor
import team.vk.viewer.core.data.preferences.PreferencesManagerFactory

/**
 * Keeps the EPUB reader settings of each book, keyed by the book's hash, as JSON in the given DataStore.
 */
class DataStorePreferencesFactory(
    private val dataStore: DataStore<Preferences>,
) : PreferencesManagerFactory<EpubPreferences> {

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun createEditor(bookHash: String): PreferencesEditor<EpubPreferences> {
        val key = stringPreferencesKey(bookHash)
        val preferences = dataStore.data
            .map { stored -> stored[key]?.let { Json.decodeFromString<EpubPreferences>(it) } ?: EpubPreferences() }
            .stateIn(coroutineScope)
        return PreferencesEditor(preferences, coroutineScope) { edited ->
            dataStore.edit { it[key] = Json.encodeToString(edited) }
        }
    }
}
