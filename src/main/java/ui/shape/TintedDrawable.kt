package ui.shape

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/**
 * Draws [drawable] tinted with [color]. The drawable is mutated first, so other users of the same
 * resource keep their own colours; a missing drawable draws nothing.
 */
class TintedDrawable(drawable: Drawable?, @ColorInt color: Int) :
    DrawableWrapperCompat((drawable ?: ColorDrawable()).mutate()) {

    init {
        setTint(color)
    }
}
