/*
 * Draws a root view into a reusable offscreen bitmap, shrunk by a downsample factor, for use as a
 * blur source. capture sizes the buffer from the two providers and reallocates only when the size
 * changes. It clears the buffer, then draws the root scaled by 1/factor and shifted by the offset.
 * release recycles the buffer, so the next capture allocates a new one.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.blurview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import kotlin.math.max

/** Renders a root view into the cached blur [Bitmap] at the configured downsample scale. */
internal class BitmapCapture(
    private val downsampleFactorProvider: () -> Float,
    private val viewSizeProvider: () -> Pair<Int, Int>,
) {
    private var blurBitmap: Bitmap? = null
    private var captureCanvas: Canvas? = null

    /**
     * True while [capture] is drawing the root view into the capture canvas.
     */
    var isRecording = false
        private set

    private fun ensureBitmapBuffers(width: Int, height: Int) {
        val current = blurBitmap
        // Same size means reuse; otherwise the old bitmap is recycled before its replacement is
        // made.
        if (current != null && current.width == width && current.height == height) return
        current?.recycle()
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        blurBitmap = newBitmap
        captureCanvas = Canvas(newBitmap)
    }

    fun capture(root: View, offsetX: Float, offsetY: Float): Bitmap? {
        // Below API 31 nothing is captured and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
        val factor = downsampleFactorProvider()
        val (viewWidth, viewHeight) = viewSizeProvider()
        // Example: a 1080×1920 view with factor 2 gives 540×960; MIN_DIMENSION keeps a zero-size
        // view at 1×1, since createBitmap rejects zero sizes.
        val bitmapWidth = max(MIN_DIMENSION, (viewWidth / factor).toInt())
        val bitmapHeight = max(MIN_DIMENSION, (viewHeight / factor).toInt())
        ensureBitmapBuffers(bitmapWidth, bitmapHeight)

        val canvas = captureCanvas ?: return null
        isRecording = true
        try {
            // Clearing first keeps the previous frame's pixels out of the new capture.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val drawScale = 1f / factor
            val saveCount = canvas.save()
            canvas.scale(drawScale, drawScale, 0f, 0f)
            try {
                // Translation comes after scaling, so the offsets are in full-size view pixels.
                canvas.translate(-offsetX, -offsetY)
                root.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } finally {
            // Reset in finally so a throwing draw does not leave the flag stuck true.
            isRecording = false
        }
        // Returns the shared buffer itself, which the next capture overwrites and release
        // recycles.
        return blurBitmap
    }

    fun release() {
        blurBitmap?.recycle()
        blurBitmap = null
        captureCanvas = null
    }

    companion object {
        private const val MIN_DIMENSION = 1
    }
}
