/*
 * Keeps string values by string key in a ConcurrentHashMap; a missing key reads as null.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap

class StringCache {

    private val cache = ConcurrentHashMap<String, String>()

    fun getValue(key: String): String? {
        return cache[key]
    }

    fun putValue(key: String, value: String) {
        cache[key] = value
    }
}
