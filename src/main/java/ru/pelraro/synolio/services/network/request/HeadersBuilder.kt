/*
 * Accumulates values per header name in a LinkedHashMap, so build returns headers in the order
 * their names first appeared.
 */
package ru.pelraro.synolio.services.network.request

@NetworkRequestDslMarker
public class HeadersBuilder {
    private val values = linkedMapOf<String, List<String>>()

    /**
     * Repeated appends extend the list. For example, append("A", "1") then append("A", "2") gives
     * one header A with values 1 and 2.
     */
    public fun append(key: String, value: String) {
        values[key] = (values[key] ?: emptyList()) + listOf(value)
    }

    public fun build(): List<Header> = values.map {
        HeaderImpl(
            key = it.key,
            values = it.value.toTypedArray()
        )
    }

    /**
     * Drops any earlier values for the key, but the key keeps its original position.
     */
    public fun set(key: String, value: String) {
        values[key] = listOf(value)
    }
}
