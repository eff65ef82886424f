/*
 * Closed set of search keys, each pairing a result type and query with results.
 */
package torlevan.keys

import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType

sealed class TorleVanKey {

    /**
     * Local variant carries an already-built list of results.
     */
    data class TorleVanKeyLocal(
        val type: SearchResultType,
        val query: String,
        val items: List<SearchResult>
    ) : TorleVanKey()

    /**
     * Remote variant carries a single result data object instead.
     */
    data class TorleVanKeyRemote(
        val type: SearchResultType,
        val query: String,
        val data: SearchResultData
    ) : TorleVanKey()

}
