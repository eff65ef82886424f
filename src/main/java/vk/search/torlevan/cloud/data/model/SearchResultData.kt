/*
 * Bundles one search response: ids, result type, online, zero-search and failure flags, history
 * with its own qid, and per-kind result lists that default to empty.
 */
package vk.search.torlevan.cloud.data.model

data class SearchResultData(
        val requestId: String,
        val qid: String,
        val type: SearchResultType,
        val isOnline: Boolean = true,
        val isZeroSearch: Boolean = true,
        val history: List<SearchResult.History> = emptyList(),
        val historyQid: String = "",
        val cloudFiles: List<SearchResult.CloudFile2> = emptyList(),
        val cloudFilesContent: List<SearchResult.CloudFile2> = emptyList(),
        val objects: List<SearchResult.ObjectResult> = emptyList(),
        val attractions: List<SearchResult.AttractionResult> = emptyList(),
        val people: List<SearchResult.FaceResult> = emptyList(),
        val albums: List<SearchResult.AlbumResult> = emptyList(),
        val documents: List<SearchResult.CloudDocument> = emptyList(),
        val isFailed: Boolean = false
) {
        // All result sections in display order; not part of equals/hashCode.
        val resultLists: List<List<SearchResult>> = listOf(
                cloudFiles,
                cloudFilesContent,
                attractions,
                people,
                albums,
                objects,
                documents
        )
}
