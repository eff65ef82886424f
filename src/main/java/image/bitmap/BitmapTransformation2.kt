/*
 * Contract for editing a bitmap in place, plus whether it needs alpha.
 */
package image.bitmap

import android.graphics.Bitmap

interface BitmapTransformation2 {

    fun apply(bitmap: Bitmap)

    fun needsAlpha(): Boolean
}
