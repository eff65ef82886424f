/*
 * Defines a string-keyed store for Long and String values, with removal of one key and listing of
 * all keys.
 */
package ru.pelraro.synolio.cache

public interface SynolioInternalCache {

    public fun getLong(key: String): Long?
    public fun putLong(key: String, value: Long)

    public fun get(key: String): String?
    public fun put(key: String, value: String)

    public fun delete(key: String)

    public fun keys(): Set<String>
}
