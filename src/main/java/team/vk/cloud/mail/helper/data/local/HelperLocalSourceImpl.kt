/*
 * Stores each Helper as a JSON string in a Preferences DataStore, one entry per index, so saving
 * an existing index overwrites it. Reads decode the entry from the latest snapshot, and writes
 * encode the Helper and commit it in one edit. Errors other than cancellation are logged and
 * swallowed, so callers get null or a silent no-op instead of an exception.
 */
package team.vk.cloud.mail.helper.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import app.count.Helper
import vk.team.cloud.logger.facade.CloudLogger

internal class HelperLocalSourceImpl(
    private val dataStore: DataStore<Preferences>,
) : HelperLocalSource {

    /**
     * Extra stored fields are ignored, and null properties are left out on write, so missing
     * nullable fields decode as null.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    override suspend fun getHelper(index: Int): Helper? = try {
        val key = getPreferenceKey(index)

        dataStore.data.first()[key]?.let { helperJson ->
            json.decodeFromString(Helper.serializer(), helperJson)
        }
    } catch (ex: CancellationException) {
        // Rethrown so coroutine cancellation is not logged or turned into a null result.
        throw ex
    } catch (ex: Exception) {
        CloudLogger.error(ex, HELPER_LOCAL_SOURCE_TAG) { "Failed to get helper with index $index" }

        null
    }

    override suspend fun saveHelper(helper: Helper) {
        try {
            val index = helper.index
            val key = getPreferenceKey(index)
            val helperJson = json.encodeToString(Helper.serializer(), helper)

            dataStore.edit { preferences ->
                preferences[key] = helperJson
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            CloudLogger.error(ex, HELPER_LOCAL_SOURCE_TAG) { "Failed to save helper with index ${helper.index}" }
        }
    }

    /**
     * Index 3 gives the key "helper_3".
     */
    private fun getPreferenceKey(index: Int) =
        stringPreferencesKey("${HELPER_PREFERENCE_KEY}_$index")

    companion object {
        private const val HELPER_PREFERENCE_KEY = "helper"
        private const val HELPER_LOCAL_SOURCE_TAG = "HelperLocalSource"
    }
}
