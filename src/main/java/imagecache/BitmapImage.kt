/*
 * Wraps an already rendered Bitmap as a Fresco closeable image so a decoder can hand a plain
 * bitmap to the pipeline. The wrapper owns the bitmap, and closing it recycles the bitmap.
 */
package imagecache

import android.graphics.Bitmap
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.image.QualityInfo

class BitmapImage(private val bitmap: Bitmap) : CloseableBitmap {
    /**
     * Always returns the same fixed map, since nothing passed to putExtras or putExtra is kept.
     */
    override fun getExtras(): Map<String, Any> =
        mapOf("stub" to "stub")

    override fun putExtras(extras: Map<String, Any>) {
        // Дополнительные данные не сохраняются
    }

    override fun getHeight(): Int =
        bitmap.height

    override fun getWidth(): Int =
        bitmap.width

    override fun getSizeInBytes(): Int =
        bitmap.byteCount

    override fun close() {
        // Recycling frees the pixel memory, so the bitmap must not be drawn after this.
        bitmap.recycle()
    }

    /**
     * The closed state comes from the bitmap itself, so a recycle by any other holder of the same
     * Bitmap also counts as closed.
     */
    override fun isClosed(): Boolean =
        bitmap.isRecycled

    override fun <E> putExtra(key: String, value: E?) {
        // Дополнительные данные не сохраняются
    }

    override fun <E> getExtra(key: String): E? = null

    override fun <E> getExtra(key: String, valueIfNotFound: E?): E? = valueIfNotFound

    /** The image is its own info, as in the pipeline's own closeable images. */
    override fun getImageInfo(): ImageInfo = this

    override fun getQualityInfo(): QualityInfo = ImmutableQualityInfo.FULL_QUALITY

    override fun getUnderlyingBitmap(): Bitmap =
        bitmap

    override fun isStateful(): Boolean =
        true
}
