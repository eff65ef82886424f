/*
 * Records a page region's optional bitmap, page-relative bounds, thumbnail flag and mutable cache
 * order.
 */
package pdf.view

import android.graphics.Bitmap
import android.graphics.RectF

internal data class PagePart(
    val page: Int,
    val renderedBitmap: Bitmap?,
    val pageRelativeBounds: RectF,
    val isThumbnail: Boolean,
    var cacheOrder: Int
)
