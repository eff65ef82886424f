/*
 * Holds mutable, nullable state for the current search query and its cloud file results, handed
 * out as one shared instance.
 */
package vk.search.torlevan.cloud.data.providers

import vk.search.torlevan.cloud.data.model.SearchResult

class CurrentQueryProvider  {
    var queryText: String? = null
    var queryId: String? = null
    var queryOrigin: String? = null
    var results: List<SearchResult.CloudFile2>? = null
}
