/*
 * Holds one highlight's text, its reading position and an optional page number.
 */
package team.vk.viewer.epub.menu.highlights

import org.readium.r2.shared.publication.Locator

internal class HighlightItem(
    val text: String,
    val locator: Locator,
    val pageNumber: Int?,
)
