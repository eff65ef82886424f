/*
 * Reports heights that selection panels use to size themselves.
 */
package app.ui.animation

interface LayoutMetrics {
    fun getAvailableHeight(): Int
    fun getBottomBarHeight(): Int
}
