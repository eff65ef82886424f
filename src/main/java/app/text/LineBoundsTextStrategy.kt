package app.text

import android.text.Layout

/**
 * Containes real implementation of the strategy, works by the number of last visible
 * line [lastVisibleLine]
 */
class LineBoundsTextStrategy : TextLayoutStrategy {

    /**
     * Layout whose line bounds are measured.
     */
    private var layout: Layout? = null

    /**
     * Index of last visible line.
     */
    private var lastVisibleLine: Int = 0

    /**
     * There is no extra height in this strategy.
     */
    override fun setHeight(height: Int) = Unit

    /**
     * Must be a valid line index of the layout, or the getLine calls below fail.
     */
    override fun setLastVisibleLine(lastVisibleLine: Int) {
        this.lastVisibleLine = lastVisibleLine
    }

    /**
     * Height of the last visible line; 0 until a layout is set.
     */
    override fun getLineHeight(): Int {
        val layout = this.layout ?: return 0
        return layout.getLineBottom(lastVisibleLine) - layout.getLineTop(lastVisibleLine)
    }

    override fun setLayout(layout: Layout) {
        this.layout = layout
    }

    override fun setCurrentLayout(layout: Layout) = Unit

    /**
     * Ignores top and returns the absolute bottom of the last visible line; 0 with no layout.
     */
    override fun getBottom(top: Float): Float {
        val layout = this.layout ?: return 0.0f
        return layout.getLineBottom(lastVisibleLine).toFloat()
    }

    override fun hasExtraHeight() = false
}
