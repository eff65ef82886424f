/*
 * Serves remote parameters from an Omicron instance in two forms. Point getters query omicron
 * directly and return null when it throws IllegalStateException, while flow getters map each
 * ConfigurationData emitted by latestDataFlow to the value for one key.
 */
package team.vk.cloud.core.remoteconfiguration.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.pelraro.omicron.Omicron
import app.config6.ConfigurationData

class OmicronRemoteParamsConfig @JvmOverloads constructor(
    private val omicron: Omicron,
    private val latestDataFlow: Flow<ConfigurationData> = flow { emitAll(omicron.observeSegments()) },
    private val onCacheUpdatedFlow: StateFlow<Boolean>? = null,
) : RemoteParamsProvider {

    // Returns null unless a cache-update flow was passed in.
    override fun getChanges(): StateFlow<Boolean>? = onCacheUpdatedFlow

    override fun getFloat(key: String): Float? {
        // Only IllegalStateException becomes null; any other exception from omicron reaches the
        // caller, as in the other point getters.
        return try {
            omicron.getFloat(key)
        } catch (e: IllegalStateException) {
            null
        }
    }

    override fun getFloatFlow(key: String): Flow<Float?> {
        // Every collection of the returned flow collects latestDataFlow again and reads the key
        // from each emitted snapshot.
        return latestDataFlow.map { it.getFloat(key) }
    }

    override fun getBoolFlow(key: String): Flow<Boolean?> {
        return latestDataFlow.map { it.getBoolean(key) }
    }

    override fun getInt(key: String): Int? {
        return try {
            omicron.getInt(key)
        } catch (e: IllegalStateException) {
            null
        }
    }

    override fun getLong(key: String): Long? {
        return try {
            omicron.getLong(key)
        } catch (e: IllegalStateException) {
            null
        }
    }

    override fun getString(key: String): String? {
        return try {
            omicron.getString(key)
        } catch (e: IllegalStateException) {
            null
        }
    }

    override fun getLongFlow(key: String): Flow<Long?> {
        return latestDataFlow.map { it.getLong(key) }
    }

    override fun getBoolean(key: String): Boolean? {
        return try {
            omicron.getBoolean(key)
        } catch (e: IllegalStateException) {
            null
        }
    }

    override fun getStringFlow(key: String): Flow<String?> {
        return latestDataFlow.map { it.getString(key) }
    }

    override fun getIntFlow(key: String): Flow<Int?> {
        return latestDataFlow.map { it.getInteger(key) }
    }
}
