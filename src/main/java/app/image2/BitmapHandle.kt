package app.image2

import android.graphics.Bitmap
import java.io.Closeable

/**
 * Gives callers one Bitmap accessor and one close() whether the bitmap is backed by a pipeline
 * reference or passed in directly.
 */
interface BitmapHandle : Closeable {
    class RefBitmapHandle(private val reference: CloseableBitmap) :
        BitmapHandle {

        override fun getBitmap(): Bitmap? {
            return reference.bitmap
        }

        /**
         * Releases the shared reference; the bitmap must not be used after this returns.
         */
        override fun close() {
            reference.close()
        }
    }

    class DirectBitmapHandle(private val bitmap: Bitmap) : BitmapHandle {

        override fun getBitmap(): Bitmap? {
            return bitmap
        }

        // The bitmap is not owned by this handle, so there is nothing to release.
        override fun close() {

        }
    }

    fun getBitmap(): Bitmap?
}
