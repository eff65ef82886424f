/*
 * Pairs a query with a random UUID request id by default.
 */
package query

import java.util.UUID

data class QueryRequest(
    val query: String = "",
    val requestId: String = UUID.randomUUID().toString()
) {
    override fun toString(): String = "QueryRequest(query = $query, requestId = $requestId)"
}
