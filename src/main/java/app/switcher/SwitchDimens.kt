/*
 * Reads three switch dimensions from the context's resources, each converted to whole pixels by
 * truncating the scaled value.
 */
package app.switcher

import android.content.Context
import app.resids.DimenRes

/**
 * Pixel offsets for the switch track and thumb geometry.
 */
object SwitchDimens {
    fun getThumbSize(context: Context): Int =
        context.resources.getDimensionPixelOffset(DimenRes.switchThumbSize)

    fun getThumbOffset(context: Context): Int =
        context.resources.getDimensionPixelOffset(DimenRes.switchThumbOffset)

    fun getTrackInset(context: Context): Int =
        context.resources.getDimensionPixelOffset(DimenRes.switchTrackInset)
}
