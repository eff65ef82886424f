/*
 * Shared precondition check: blurring is skipped for recycled or empty bitmaps and for radii that
 * are not positive.
 */
package app.blur.engine

import android.graphics.Bitmap

internal object BlurValidator {
    fun canBlur(bitmap: Bitmap, radius: Float): Boolean {
        return !bitmap.isRecycled &&
            bitmap.width > 0 &&
            bitmap.height > 0 &&
            radius > 0f
    }
}
