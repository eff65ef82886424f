package torlevan

/**
 * One page of a search request: skip [offset] results and return at most [limit].
 */
data class PagingState(
    val offset: Int,
    val limit: Int,
)
