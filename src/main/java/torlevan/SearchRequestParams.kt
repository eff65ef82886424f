/*
 * Immutable parameters for one search request: result type, id, optional query and paging state,
 * current folder defaulting to "/", and a file-type filter defaulting to all files.
 */
package torlevan

import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.ui.models.FilterFileType

data class SearchRequestParams(
    val type: SearchResultType,
    val id: String,
    val query: String? = null,
    val pagingData: PagingState? = null,
    val currentFolder: String = "/",
    val filterFileType: FilterFileType = FilterFileType.ALL_FILES,
) {
    /**
     * Labels the output "RequestParams" rather than the class name and lists all six fields.
     */
    override fun toString(): String {
        return "RequestParams(" +
            "type=$type, " +
            "id=$id, " +
            "query=$query, " +
            "pagingData=$pagingData, " +
            "currentFolder=$currentFolder, " +
            "filterFileType=$filterFileType" +
            ")"
    }
}
