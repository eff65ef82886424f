/*
 * Implements SynolioInternalCache by forwarding each call to a KeyValueStore made lazily from the
 * supplied factory; the first call builds the store, and later calls reuse it.
 */
package ru.pelraro.synolio.cache

import app.storage4.KeyValueStore

public class SynolioInternalCacheImpl(
    private val settingsFactory: () -> KeyValueStore,
) : SynolioInternalCache {

    public companion object {
        public const val CACHE_FILE_NAME: String = "synolio_internal_cache"
    }

    /**
     * Null until getSettings first succeeds; after that it holds the one store every method uses.
     */
    private var settings: KeyValueStore? = null
    private fun getSettings(): KeyValueStore {
        // If the factory throws, the assignment in also never runs, so settings stays null and the
        // next call tries the factory again.
        return settings ?: settingsFactory().also {
            settings = it
        }
    }

    public override fun getLong(key: String): Long? {
        return getSettings().getLong(key)
    }

    public override fun putLong(
        key: String,
        value: Long,
    ) {
        getSettings().putLong(key, value)
    }

    public override fun get(key: String): String? {
        return getSettings().getString(key)
    }

    public override fun put(
        key: String,
        value: String,
    ) {
        getSettings().putString(key, value)
    }

    public override fun delete(key: String) {
        getSettings().remove(key)
    }

    public override fun keys(): Set<String> {
        return getSettings().getKeys()
    }
}
