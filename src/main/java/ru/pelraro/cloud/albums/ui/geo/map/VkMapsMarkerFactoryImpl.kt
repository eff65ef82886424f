package ru.pelraro.cloud.albums.ui.geo.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import team.vk.cloud.core.imageloader.CloudImageLoader

/**
 * Draws the node's thumbnail as a framed square marker, with the count in a badge when it is above one.
 */
class VkMapsMarkerFactoryImpl(
    private val context: Context,
    private val imageLoader: CloudImageLoader
) : VkMapsMarkerFactory {

    override suspend fun loadMarkerBitmap(nodeId: String, count: Int): Bitmap {
        val density = context.resources.displayMetrics.density
        val size = (MARKER_SIZE_DP * density).toInt()
        val border = BORDER_DP * density
        val radius = RADIUS_DP * density
        val marker = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(marker)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), radius, radius, paint)

        val handle = imageLoader.loadImage(ImageSource.NodeImage(nodeId), CacheListChoice.DAYS, ThumbSize.MS1)
        try {
            handle.getBitmap()?.let { thumb ->
                // Centre crop of the thumbnail into the framed square.
                val side = minOf(thumb.width, thumb.height)
                val src = Rect((thumb.width - side) / 2, (thumb.height - side) / 2, 0, 0)
                src.right = src.left + side
                src.bottom = src.top + side
                val dst = RectF(border, border, size - border, size - border)
                canvas.drawBitmap(thumb, src, dst, Paint(Paint.FILTER_BITMAP_FLAG))
            }
        } finally {
            handle.close()
        }

        if (count > 1) {
            val text = count.toString()
            paint.textSize = BADGE_TEXT_DP * density
            paint.textAlign = Paint.Align.CENTER
            val badgeRadius = BADGE_TEXT_DP * density
            val cx = size - badgeRadius
            val cy = badgeRadius
            paint.color = BADGE_COLOR
            canvas.drawCircle(cx, cy, badgeRadius, paint)
            paint.color = Color.WHITE
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint)
        }
        return marker
    }

    private companion object {
        const val MARKER_SIZE_DP = 56f
        const val BORDER_DP = 2f
        const val RADIUS_DP = 8f
        const val BADGE_TEXT_DP = 10f
        val BADGE_COLOR = Color.parseColor("#0077FF")
    }
}
