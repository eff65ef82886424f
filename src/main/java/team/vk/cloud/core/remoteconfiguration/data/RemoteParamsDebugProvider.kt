package team.vk.cloud.core.remoteconfiguration.data

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Debug based Configuration params provider
 *
 * Allows saving all configuration params to [PrefStorage] for debugging purpose
 *
 * @see scope coroutine scope for storage callbacks execution
 */
internal class RemoteParamsDebugProvider(
    prefStorage: PrefStorage,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : RemoteParamsProvider, EditableParamsProvider {

    companion object {
        /**
         * Shared instance of debug params provider
         *
         * Throws if read before it has been set
         */
        lateinit var INSTANCE: RemoteParamsDebugProvider
            private set

        @JvmStatic
        fun getInstance(): RemoteParamsDebugProvider = INSTANCE
    }

    /**
     * Becomes true after the first completed write and never returns to false here, so later
     * writes emit nothing new to collectors.
     */
    private val changes = MutableStateFlow(false)

    private val prefStorage: PrefStorage = prefStorage

    /**
     * One cached flow per key and type. computeIfAbsent makes concurrent first requests for a key
     * share a single flow.
     */
    private val strings = ConcurrentHashMap<String, MutableStateFlow<String?>>()
    private val ints = ConcurrentHashMap<String, MutableStateFlow<Int?>>()
    private val longs = ConcurrentHashMap<String, MutableStateFlow<Long?>>()
    private val floats = ConcurrentHashMap<String, MutableStateFlow<Float?>>()
    private val booleans = ConcurrentHashMap<String, MutableStateFlow<Boolean?>>()

    init {
        INSTANCE = this
    }

    override fun getChanges(): StateFlow<Boolean> = changes

    /**
     * Returns before the value is stored. The write and the change signal run later on the scope,
     * so a read straight after this call may still see the old value.
     */
    override fun putString(key: String, value: String?) {
        scope.launch {
            prefStorage.putString(key, value)
            strings[key]?.value = getString(key)
            // Emitted only after the storage write completes, so collectors that react to it read
            // the new value.
            changes.emit(true)
        }
    }

    /**
     * Reads storage directly, bypassing any cached flow.
     */
    override fun getString(key: String): String? = prefStorage.getString(key)

    /**
     * Retrieves the stored flow associated with the given key or creates a new flow with the current value.
     *
     * @param key The key for which the value should be retrieved or created.
     * @return The `MutableStateFlow` associated with the key.
     */
    override fun getStringFlow(key: String): Flow<String?> {
        // The flow is seeded with the stored value when first requested. Later calls return the
        // same instance without reading storage again.
        return strings.computeIfAbsent(key) {
            MutableStateFlow(
                getString(key),
            )
        }
    }

    override fun putInteger(key: String, value: Int?) {
        scope.launch {
            prefStorage.putInteger(key, value)
            ints[key]?.value = getInt(key)
            changes.emit(true)
        }
    }

    override fun getInt(key: String): Int? = prefStorage.getInt(key)

    /**
     * Retrieves the stored flow associated with the given key or creates a new flow with the current value.
     *
     * @param key The key for which the value should be retrieved or created.
     * @return The `MutableStateFlow` associated with the key.
     */
    override fun getIntFlow(key: String): Flow<Int?> {
        // The seed is the value stored at first request, or null if nothing is stored.
        return ints.computeIfAbsent(
            key,
        ) { MutableStateFlow(getInt(key)) }
    }

    override fun putLong(key: String, value: Long?) {
        scope.launch {
            prefStorage.putLong(key, value)
            longs[key]?.value = getLong(key)
            changes.emit(true)
        }
    }

    override fun getLong(key: String): Long? = prefStorage.getLong(key)

    /**
     * Retrieves the stored flow associated with the given key or creates a new flow with the current value.
     *
     * @param key The key for which the value should be retrieved or created.
     * @return The `MutableStateFlow` associated with the key.
     */
    override fun getLongFlow(key: String): Flow<Long?> {
        return longs.computeIfAbsent(
            key,
        ) { MutableStateFlow(getLong(key)) }
    }

    /**
     * A null value is passed on to storage unchanged. What null means there is up to the
     * PrefStorage implementation.
     */
    override fun putFloat(key: String, value: Float?) {
        scope.launch {
            prefStorage.putFloat(key, value)
            floats[key]?.value = getFloat(key)
            changes.emit(true)
        }
    }

    override fun getFloat(key: String): Float? = prefStorage.getFloat(key)

    /**
     * Retrieves the stored flow associated with the given key or creates a new flow with the current value.
     *
     * @param key The key for which the value should be retrieved or created.
     * @return The `MutableStateFlow` associated with the key.
     */
    override fun getFloatFlow(key: String): Flow<Float?> {
        return floats.computeIfAbsent(
            key,
        ) { MutableStateFlow(getFloat(key)) }
    }

    override fun putBoolean(key: String, value: Boolean?) {
        scope.launch {
            prefStorage.putBoolean(key, value)
            booleans[key]?.value = getBoolean(key)
            changes.emit(true)
        }
    }

    override fun getBoolean(key: String): Boolean? = prefStorage.getBoolean(key)

    /**
     * Retrieves the stored flow associated with the given key or creates a new flow with the current value.
     *
     * @param key The key for which the value should be retrieved or created.
     * @return The `MutableStateFlow` associated with the key.
     */
    override fun getBoolFlow(key: String): Flow<Boolean?> {
        return booleans.computeIfAbsent(
            key,
        ) { MutableStateFlow(getBoolean(key)) }
    }
}
