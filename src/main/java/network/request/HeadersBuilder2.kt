/*
 * Collects header values by key and turns them into HttpHeader objects, one per distinct key.
 */
package network.request

class HeadersBuilder2 {

    private val entries = mutableMapOf<String, MutableList<String>>()

    fun add(key: String, value: String) {
        // Repeated keys append, so add("A","1") then add("A","2") yields one header A with values
        // [1, 2].
        entries.getOrPut(key) { mutableListOf() }.add(value)
    }

    internal fun build(): List<HttpHeader> {
        val headers = mutableListOf<HttpHeader>()
        entries.forEach { (key, values) ->
            headers.add(HttpHeaderImpl(key, values.toTypedArray()))
        }
        return headers
    }
}
