package com.vk.core.view.components.text.links

/**
 * Stores how many leading lines of a text may have clickable links, as the show-more drawer sets
 * it; the value is only stored, this class handles no clicks.
 */
class ClickableLinksDelegate {
    private var maxClickableLines: Int = Int.MAX_VALUE

    fun setMaxClickableLines(lines: Int) {
        maxClickableLines = lines
    }
}
