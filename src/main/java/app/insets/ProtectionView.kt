package app.insets

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A plain view filled with the protection colour that covers a system bar area of a FrameLayout.
 */
internal class ProtectionView(context: Context, color: Int) : View(context) {
    init {
        setBackgroundColor(color)
    }

    /** Sets the size and the edge the view sticks to inside its FrameLayout. */
    fun updateLayout(width: Int, height: Int, gravity: Int) {
        layoutParams = FrameLayout.LayoutParams(width, height, gravity)
    }
}
