/*
 * Common contract for blur backends, with radius clamping, a scale hint, colour and shadow blurs,
 * and cleanup.
 */
package app.blur.engine

import android.graphics.Bitmap

interface BlurEngine {
    fun scaleFor(radius: Float): Float
    fun coerceRadius(radius: Float): Float
    fun blurShadow(bitmap: Bitmap, coercedRadius: Float): Bitmap
    fun blur(bitmap: Bitmap, radius: Float): Bitmap
    fun release()
}
