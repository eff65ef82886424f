/*
 * Contract for suspending bitmap transforms to a Coil target size, each with a cache key.
 */
package image.transform

import android.graphics.Bitmap
import coil.size.Size

interface ImageTransformation {

    suspend fun transform(input: Bitmap, size: Size): Bitmap

    fun cacheKey(): String
}
