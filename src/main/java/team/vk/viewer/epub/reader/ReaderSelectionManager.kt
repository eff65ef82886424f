package team.vk.viewer.epub.reader

import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.SelectableNavigator
import org.readium.r2.navigator.Selection
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import team.vk.viewer.epub.data.db.TextHighlight
import team.vk.viewer.epub.reader.highlight.HighlightColor
import team.vk.viewer.epub.reader.ui.SelectionListener

/**
 * Manages text selection and highlight decorations for the reader.
 * 
 * **Purpose:**
 * Encapsulates all highlight-related logic:
 * - Applying decorations
 * - Applying highlight styles based on color and active state
 * - Managing text selection
 * - Retrieving selected text
 * 
 * @param epubFragment The EPUB navigator that displays the book
 * @property onEventSent Callback for user interaction events (e.g., selection)
 */
class ReaderSelectionManager(
    epubFragment: EpubNavigatorFragment,
    private val onEventSent: (ReaderViewModel.ReaderEvent) -> Unit
) {
    /**
     * Kept as the concrete fragment so decoration calls reach the navigator directly.
     */
    private val epubNavigator = epubFragment

    /**
     * Unchecked cast: construction throws if the fragment does not support selection.
     */
    private val selectableNavigator = epubNavigator as SelectableNavigator

    /**
     * Registers taps on the highlights group at construction, so one listener exists per manager
     * instance.
     */
    init {
        epubNavigator.addDecorationListener(
            HIGHLIGHTS_GROUP,
            SelectionListener(onEventSent)
        )
    }

    /**
     * Builds decorations for a single highlight.
     *
     * @param highlight The highlight to build decorations for
     * @param highlighColors Map of highlight colors to their color values
     * @param isActive Whether this highlight is currently active
     * @return List of decorations (one decoration per highlight in this implementation)
     */
    private fun buildHighlightDecorations(
        highlight: TextHighlight,
        highlighColors: Map<HighlightColor, Int>,
        isActive: Boolean,
    ): List<Decoration> = listOfNotNull(
        highlight.toDecoration(
            suffix = HIGHLIGHT,
            style = Decoration.Style.Highlight(
                tint = highlighColors[highlight.color]!!,
                isActive = isActive,
            ),
        ),
    )

    /**
     * Converts a highlight to a navigator decoration.
     *
     * @param suffix Suffix to append to highlight ID for unique decoration ID
     * @param style Visual style for the decoration
     * @return Decoration object ready for navigator
     */
    private fun TextHighlight.toDecoration(
        suffix: String,
        style: Decoration.Style,
    ): Decoration = Decoration(
        id = "$id-$suffix",
        locator = toLocator(),
        style = style,
        extras = mapOf("id" to id),
    )

    /**
     * Applies all highlights to the EPUB navigator.
     *
     * **Process:**
     * 1. Builds decorations for each highlight
     * 2. Applies special styling for active highlight
     * 3. Updates navigator with all decorations
     *
     * @param highlights List of highlights to apply
     * @param activeHighlightId ID of the currently active highlight (if any)
     * @param highlighColors Map of highlight colors to color values
     */
    suspend fun applyHighlights(
        highlights: List<TextHighlight>,
        activeHighlightId: Long?,
        highlighColors: Map<HighlightColor, Int>,
    ) {
        // Each highlight yields one decoration, and flatten joins them into a single list.
        highlights.map { highlight ->
            buildHighlightDecorations(
                highlight = highlight,
                isActive = activeHighlightId != null && highlight.id == activeHighlightId,
                highlighColors = highlighColors,
            )
        }.flatten()
            .let {
                // Replaces the whole highlights group, so any highlight left out of the list is
                // removed from the page.
                epubNavigator.applyDecorations(it, HIGHLIGHTS_GROUP)
            }
    }

    /**
     * Clears the current text selection in the navigator.
     */
    fun clearSelection() {
        selectableNavigator.clearSelection()
    }

    /**
     * Retrieves the currently selected text.
     *
     * @return The selected text string, or null if no text is selected
     */
    suspend fun getSelectedText(): String? {
        return currentSelection()
            ?.locator
            ?.text
            ?.highlight
    }

    /**
     * Gets the current text selection.
     *
     * @return The current selection object, or null if no selection exists
     */
    suspend fun currentSelection(): Selection? {
        return selectableNavigator.currentSelection()
    }

    companion object {
        /**
         * Suffix that keeps the decoration id distinct from the raw highlight id, for example 42
         * becomes "42-highlight".
         */
        private const val HIGHLIGHT = "highlight"
        /**
         * Group name shared by the decoration listener and applyDecorations; both must match for
         * taps to arrive.
         */
        private const val HIGHLIGHTS_GROUP = "highlights"
    }
}
