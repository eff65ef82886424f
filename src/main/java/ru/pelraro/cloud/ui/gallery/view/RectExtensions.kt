package ru.pelraro.cloud.ui.gallery.view

import android.graphics.Rect

/**
 * Sets all four edges of this rect in place.
 */
internal fun Rect.updateBounds(left: Int, top: Int, right: Int, bottom: Int) {
    set(left, top, right, bottom)
}
