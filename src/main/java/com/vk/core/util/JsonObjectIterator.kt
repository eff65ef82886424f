/*
 * Pairs a key iterator with its JSONObject and yields entries in key order. Each value is fetched
 * with get only when next is called.
 */
package com.vk.core.util

import org.json.JSONObject

class JsonObjectIterator(
    private val keys: Iterator<String>,
    private val json: JSONObject
) : Iterator<Map.Entry<String, Any?>> {

    override fun next(): Map.Entry<String, Any?> {
        val key = keys.next()
        val value = json.get(key)
        return JsonEntry(key, value)
    }

    override fun hasNext(): Boolean = keys.hasNext()

    /**
     * Immutable holder that exposes one key and its value as a Map.Entry.
     */
    class JsonEntry(override val key: String, override val value: Any?) : Map.Entry<String, Any?>
}
