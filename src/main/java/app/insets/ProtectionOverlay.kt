/*
 * Adds a ProtectionView strip pinned to the top of a parent FrameLayout, at a given child index or
 * last. Its height is set from the top inset. The constructor attaches it; detach and attach
 * toggle it, and a color change repaints the background.
 */
package app.insets

import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.graphics.Insets

class ProtectionOverlay @JvmOverloads constructor(
    private val parent: FrameLayout,
    @ColorInt protectionColor: Int,
    private val insertionIndex: Int? = null,
) {

    private val protectionView = ProtectionView(parent.context, protectionColor)
    var color: Int = protectionColor
        set(value) {
            field = value
            protectionView.setBackgroundColor(value)
        }

    init {
        attach()
    }

    fun attach() {
        // A view that already has a parent counts as attached, so repeated attach calls add
        // nothing.
        if (protectionView.parent != null) return
        val index = insertionIndex ?: parent.childCount
        // An index outside 0..childCount fails here with IllegalArgumentException before addView.
        // With a null index the view goes last: three children give index 3.
        require(index in 0..parent.childCount)
        parent.addView(
            protectionView,
            index,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                0,
                Gravity.TOP,
            ),
        )
    }

    /**
     * Only the top inset sets the view's height; width stays MATCH_PARENT at the top edge.
     */
    fun applyInsets(insets: Insets) {
        protectionView.updateLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            insets.top,
            Gravity.TOP,
        )
    }

    fun redraw() {
        protectionView.invalidate()
    }

    fun detach() {
        parent.removeView(protectionView)
    }
}
