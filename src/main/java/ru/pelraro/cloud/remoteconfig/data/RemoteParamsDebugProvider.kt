/*
 * Reads parameter values straight from PrefStorage and edits them asynchronously. Each upsert
 * launches a coroutine on the scope that writes the value and then sets the change flag, so a get
 * right after an upsert may still see the old value. The companion holds one shared instance.
 */
package ru.pelraro.cloud.remoteconfig.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RemoteParamsDebugProvider(
    private val prefStorage: PrefStorage,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : RemoteParamsProvider, EditableParamsProvider {

    /**
     * StateFlow skips equal values, so after the first true, later emits do not notify collectors
     * again.
     */
    private val changes = MutableStateFlow(false)

    override fun getString(key: String): String? = prefStorage.getString(key)
    override fun getInt(key: String): Int? = prefStorage.getInt(key)
    override fun getLong(key: String): Long? = prefStorage.getLong(key)
    override fun getFloat(key: String): Float? = prefStorage.getFloat(key)
    override fun getBoolean(key: String): Boolean? = prefStorage.getBoolean(key)

    override fun upsertString(key: String, value: String?) {
        scope.launch {
            prefStorage.putString(key, value)
            // Set only after the put call returns, so the flag never comes before the write.
            changes.emit(true)
        }
    }

    override fun upsertInt(key: String, value: Int?) {
        scope.launch {
            prefStorage.putInteger(key, value)
            changes.emit(true)
        }
    }

    override fun upsertLong(key: String, value: Long?) {
        scope.launch {
            prefStorage.putLong(key, value)
            changes.emit(true)
        }
    }

    override fun upsertFloat(key: String, value: Float?) {
        scope.launch {
            prefStorage.putFloat(key, value)
            changes.emit(true)
        }
    }

    override fun upsertBool(key: String, value: Boolean?) {
        scope.launch {
            prefStorage.putBoolean(key, value)
            changes.emit(true)
        }
    }

    override fun observeChanges(): StateFlow<Boolean> = changes

    companion object {
        /**
         * Reading instance before initialize throws, as the lateinit is unset; another initialize
         * replaces it.
         */
        private lateinit var INSTANCE: RemoteParamsDebugProvider

        val instance: RemoteParamsDebugProvider
            get() = INSTANCE

        fun initialize(prefStorage: PrefStorage) {
            INSTANCE = RemoteParamsDebugProvider(prefStorage)
        }
    }
}
