package app.text

import android.text.Layout

/**
 * Computes where visible text ends, either from line bounds or from a fixed extra height.
 */
interface TextLayoutStrategy {

    fun setLastVisibleLine(lastVisibleLine: Int)

    fun setHeight(height: Int)

    fun getLineHeight(): Int

    /**
     * Set the current text Layout
     */
    fun setLayout(layout: Layout)

    /**
     * Sets the layout used to measure the line height.
     */
    fun setCurrentLayout(layout: Layout)

    /**
     * Returns the bottom of the visible text for the given [top].
     */
    fun getBottom(top: Float): Float

    /**
     * True when getBottom uses a set height instead of line bounds.
     */
    fun hasExtraHeight(): Boolean
}
