package ru.pelraro.synolio.cache

/**
 * NoOp реализация [SynolioInternalCache].
 * Все операции записи игнорируются, операции чтения всегда возвращают `null`.
 */
public object SynolioNoOpInternalCache : SynolioInternalCache {

    /**
     * Reads always miss and keys is always empty, so callers must allow for no cached data.
     */
    override fun getLong(key: String): Long? {
        return null
    }

    override fun putLong(key: String, value: Long) {
    }

    override fun get(key: String): String? {
        return null
    }

    override fun put(key: String, value: String) {
    }

    override fun delete(key: String) {
    }

    override fun keys(): Set<String> {
        return emptySet()
    }
}
