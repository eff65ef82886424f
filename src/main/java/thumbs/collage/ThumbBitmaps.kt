/*
 * Turns cached thumb files into bitmaps, dropping files that fail to decode and bitmaps that are
 * already recycled. Both cases become empty results rather than errors, and a recycled bitmap is
 * reported to analytics.
 */
package thumbs.collage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Maybe
import io.reactivex.Single
import ru.pelraro.cloud.analytics.CollageAnalytics
import java.io.File

// Stands in for files that could not be decoded, so they can be filtered out afterwards
private val PLACEHOLDER_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)

internal fun Single<Bitmap>.dropRecycled(): Maybe<Bitmap> {
    return filter { isNotRecycled(it) }
}

private fun isNotRecycled(bitmap: Bitmap): Boolean {
    if (bitmap.isRecycled) {
        CollageAnalytics.collageBitmapIsWronglyRecycled()
        return false
    }
    return true
}

internal fun Maybe<File>.loadFileOrPlaceholder(): Maybe<Bitmap> {
    // RxJava 2 map may not return null, so a failed decode maps to the shared placeholder, which
    // the filter then removes.
    return map { it.decodeOrPlaceholder() }
        .filter { it.isNotPlaceholder() }
}

private fun File.decodeOrPlaceholder() = decodeFile() ?: PLACEHOLDER_BITMAP

private fun Bitmap.isNotPlaceholder() = this != PLACEHOLDER_BITMAP

private fun File.decodeFile() = BitmapFactory.decodeFile(path, BitmapFactory.Options())
