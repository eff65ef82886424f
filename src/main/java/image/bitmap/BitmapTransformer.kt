/*
 * Applies a transformation to the bitmap held by a closeable reference, turning on alpha first
 * when asked, and reports whether it ran.
 */
package image.bitmap

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference

object BitmapTransformer {

    @JvmStatic
    fun apply(
        transformation: BitmapTransformation2?,
        bitmapReference: CloseableReference<Bitmap>?,
    ): Boolean {
        if (transformation != null && bitmapReference != null) {
            val bitmap = bitmapReference.get()
            if (transformation.needsAlpha()) bitmap.setHasAlpha(true)
            transformation.apply(bitmap)
            return true
        }

        // Reached when either argument is null, so nothing is changed.
        return false
    }
}
