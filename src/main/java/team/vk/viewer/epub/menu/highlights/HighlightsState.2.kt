package team.vk.viewer.epub.menu.highlights

/**
 * Plain data holder; equality and copy come from the data class, only toString is customised.
 */
data class HighlightsState(
    val bookName: String,
    val isLoaded: Boolean,
    val bookPath: String,
    val highlights: List<HighlightSection>
) {
    /**
     * Prints the label State rather than the class name, and includes the full highlights list.
     */
    override fun toString(): String =
        "State(bookName=$bookName, isLoaded=$isLoaded, bookPath=$bookPath, highlights=$highlights)"
}
