package ru.pelraro.synolio.services.cache

import app.storage4.KeyValueStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the values in the store that [store] gives; reads run off the caller's thread.
 */
class SynolioCacheService(
    private val scope: CoroutineScope,
    private val store: () -> KeyValueStore,
) : CacheService {
    override fun putValue(key: String, value: String) {
        store().putString(key, value)
    }

    override fun delete(key: String) {
        store().remove(key)
    }

    override fun getValue(key: String, onDone: (String) -> Unit) {
        scope.launch(Dispatchers.IO) {
            onDone(store().getString(key).orEmpty())
        }
    }
}
