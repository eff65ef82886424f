package app.text

import android.text.Layout

/**
 * Uses the extra height, when one is set, to compute the bottom;
 * otherwise delegates to [textLineStrategy].
 */
class ExtraHeightTextStrategy(
    private val textLineStrategy: LineBoundsTextStrategy
) : TextLayoutStrategy {

    /**
     * Layout used to measure the line height.
     */
    private var currentLayout: Layout? = null
    /**
     * Zero or negative means unset and falls back to line bounds.
     */
    private var extraHeight: Int = 0

    override fun setLastVisibleLine(lastVisibleLine: Int) {
        textLineStrategy.setLastVisibleLine(lastVisibleLine)
    }

    override fun setHeight(height: Int) {
        extraHeight = height
    }

    /**
     * Measures only the first line of the current layout; 0 before any layout is set.
     */
    override fun getLineHeight(): Int {
        val layout = currentLayout ?: return 0
        return layout.getLineBottom(0) - layout.getLineTop(0)
    }

    override fun setLayout(layout: Layout) {
        textLineStrategy.setLayout(layout)
    }

    override fun setCurrentLayout(layout: Layout) {
        currentLayout = layout
    }

    override fun getBottom(top: Float): Float {
        // With extraHeight 40 and top 10, the bottom is 50.
        return if (hasExtraHeight()) {
            top + getExtraHeight()
        } else {
            textLineStrategy.getBottom(top)
        }
    }

    override fun hasExtraHeight() = extraHeight > 0

    fun getExtraHeight() = extraHeight
}
