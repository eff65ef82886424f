package bitmappool

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference

/**
 * Hands out bitmaps of a given size and config; closing the reference gives the bitmap back.
 */
abstract class BitmapAllocator {
  abstract fun get(width: Int, height: Int, bitmapConfig: Bitmap.Config): CloseableReference<Bitmap>
}
