package imagecache

import android.graphics.Bitmap
import com.facebook.imagepipeline.image.c_2
import com.facebook.imagepipeline.image.l_2
import com.facebook.imagepipeline.image.o_2

/**
 * Wraps an already decoded bitmap; closing recycles it, so the bitmap must not be used after
 * close.
 */
class BitmapImage(private val bitmap: Bitmap) : c_2 {
    /**
     * Returns a fixed non-empty map; the given extras are never stored.
     */
    override fun getExtras(): Map<String, Any> =
        mapOf("stub" to "stub")

    override fun h(extras: Map<String, Any>) {
        // Дополнительные данные не сохраняются
    }

    override fun getHeight(): Int =
        bitmap.height

    override fun getWidth(): Int =
        bitmap.width

    /**
     * Size reported as the bitmap's byte count; for ARGB_8888, 100x50 gives 20000.
     */
    override fun h0(): Int =
        bitmap.byteCount

    override fun close() {
        bitmap.recycle()
    }

    override fun isClosed(): Boolean =
        bitmap.isRecycled

    override fun H0(): l_2? =
        null

    override fun P1(): o_2? =
        null

    override fun S1(): Bitmap =
        bitmap

    override fun a2(): Boolean =
        true
}
