package torlevan.keys

import vk.search.torlevan.cloud.ui.models.FilterFileType

/** Key of a local search: the query, the folder searched under and the file-type filter. */
data class CacheValue(
    val query: String,
    val pathPrefix: String,
    val filterFileType: FilterFileType,
)
