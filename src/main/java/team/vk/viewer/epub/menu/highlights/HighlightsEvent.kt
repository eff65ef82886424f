/*
 * User actions from the highlights screen: jump to a highlight's locator, or dismiss the screen.
 */
package team.vk.viewer.epub.menu.highlights

import org.readium.r2.shared.publication.Locator

internal sealed class HighlightsEvent {

    class NavigateToHighlight(
        val locator: Locator,
    ) : HighlightsEvent()

    object Dismiss : HighlightsEvent()
}
