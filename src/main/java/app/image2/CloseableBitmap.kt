package app.image2

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableBitmap as FrescoBitmapImage
import java.io.Closeable

class CloseableBitmap private constructor
    (
   private val reference: CloseableReference<CloseableImage>,
   private val closeableBitmap: Bitmap
) : Closeable {

    companion object Factory {
        fun create(source: CloseableReference<CloseableImage>): CloseableBitmap? {
            // Step 1, clone reference
            val reference =
                CloseableReference.cloneOrNull(source) ?: return null

            // Step 2, make sure the image holds a bitmap
            val closeableImage: CloseableImage? = reference.get()
            // Only FrescoBitmapImage images carry an unwrappable bitmap; the cloned reference is closed first so
            // it does not leak.
            if (closeableImage !is FrescoBitmapImage) {
                CloseableReference.closeSafely(reference)
                return null
            }

            // Step 3, make sure the bitmap could be unwrapped
            val bitmap: Bitmap? = closeableImage.underlyingBitmap
            // A null bitmap also releases the clone, so create returns either null or an instance
            // owning exactly one open reference.
            if (bitmap == null) {
                CloseableReference.closeSafely(reference)
                return null
            }

            // Keeps the clone alive; the caller's source reference stays independent and still
            // needs its own close.
            return CloseableBitmap(reference, bitmap)
        }
    }

    val bitmap: Bitmap?
        get() = closeableBitmap

    // Closing releases only this clone; calling it again goes through closeSafely.
    override fun close() {
        CloseableReference.closeSafely(reference)
    }
}
