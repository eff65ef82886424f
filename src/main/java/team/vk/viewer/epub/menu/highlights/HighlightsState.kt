package team.vk.viewer.epub.menu.highlights

/**
 * bookName is never changed by the view model; it stays empty.
 */
internal data class HighlightsState(
    val bookName: String,
    val loaded: Boolean,
    val bookPath: String,
    val highlights: List<HighlightSection>,
)
