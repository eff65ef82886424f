/*
 * Groups the highlight items of one chapter under a single display title.
 */
package team.vk.viewer.epub.menu.highlights

internal class HighlightSection(
    val title: String,
    val items: List<HighlightItem>,
)
