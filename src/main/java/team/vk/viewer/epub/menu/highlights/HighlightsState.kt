package team.vk.viewer.epub.menu.highlights

/**
 * bookName is never changed by the view model; it stays empty.
 * Plain data holder; equality and copy come from the data class, only toString is customised.
 */
internal data class HighlightsState(
    val bookName: String,
    val loaded: Boolean,
    val bookPath: String,
    val highlights: List<HighlightSection>,
) {
    /**
     * Prints the label State rather than the class name, and includes the full highlights list.
     */
    override fun toString(): String =
        "State(bookName=$bookName, isLoaded=$loaded, bookPath=$bookPath, highlights=$highlights)"
}
