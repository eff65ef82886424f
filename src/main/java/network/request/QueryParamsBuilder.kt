package network.request

/**
 * Collects query parameters in the order they are added; a key may repeat.
 */
class QueryParamsBuilder {

    private val params = mutableListOf<Pair<String, String>>()

    fun add(key: String, value: String) {
        params.add(key to value)
    }

    internal fun build(): List<Pair<String, String>> = params.toList()
}
