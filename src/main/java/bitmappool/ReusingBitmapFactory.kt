/*
 * Supplies bitmaps reused from a BitmapPool. Each call looks a bitmap up by the byte size of the
 * request, checks that its buffer is large enough, reshapes it, and wraps it so that closing the
 * reference returns it to the same pool.
 */
package bitmappool

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import com.facebook.imageutils.BitmapUtil
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.memory.BitmapPool

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ReusingBitmapFactory(
  private val bitmapPool: BitmapPool,
  private val closeableReferenceFactory: CloseableReferenceFactory
) : BitmapAllocator() {
  override fun get(width: Int, height: Int, bitmapConfig: Bitmap.Config): CloseableReference<Bitmap> {
    // The key is width times height times bytes per pixel; for example, 100 by 50 in ARGB_8888
    // gives 100 * 50 * 4 = 20000.
    val poolKey = BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
    val bitmap = bitmapPool[poolKey]

    // Fails with IllegalStateException if the pooled buffer is smaller than the request, because
    // reconfigure cannot grow an allocation.
    check(
      bitmap.allocationByteCount >=
        width * height * BitmapUtil.getPixelSizeForBitmapConfig(bitmapConfig)
    )

    // Reshapes the bitmap in place, keeping its existing buffer.
    bitmap.reconfigure(width, height, bitmapConfig)
    return closeableReferenceFactory.create(bitmap, bitmapPool)
  }
}
