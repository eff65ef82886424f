package search.filters2

/** The filter blocks shown in search, as last built or committed. */
data class FilterState(
    val filters: List<FilterBlock>,
)
