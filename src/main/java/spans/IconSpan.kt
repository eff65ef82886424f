package spans

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws an icon in place of the text it spans. A drawable without bounds gets its intrinsic size,
 * since ImageSpan draws within the drawable's bounds.
 */
class IconSpan(drawable: Drawable) : ImageSpan(drawable) {

    init {
        if (drawable.bounds.isEmpty) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }
}
