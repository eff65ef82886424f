package com.vk.core.view.components.text.links

/**
 * Keeps how many leading lines of a text have clickable links; the lines after them (under a
 * fade, for instance) take no clicks.
 */
class ClickableLinksDelegate {
    private var maxClickableLines: Int = Int.MAX_VALUE

    fun setMaxClickableLines(lines: Int) {
        maxClickableLines = lines
    }
}
