/*
 * Holds a request id, a qid and history entries, all defaulting to empty.
 */
package vk.search.torlevan.cloud.data.model

data class HistoryData(
    val requestId: String = "",
    val qid: String = "",
    val history: List<SearchResult.History> = emptyList()
)
