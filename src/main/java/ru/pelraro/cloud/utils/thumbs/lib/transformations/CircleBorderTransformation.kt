/*
 * Draws an anti-aliased circular outline with a given stroke width and color directly onto the
 * incoming bitmap and returns that same bitmap. The Paint is set up once in init and reused on
 * every call. Stroke width and color also go into the disk cache key, so different borders are
 * cached separately.
 */
package ru.pelraro.cloud.utils.thumbs.lib.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

public class CircleBorderTransformation(
        private val strokeWidth: Int,
        private val color: Int
        ) : BitmapTransformation() {

    private val cacheKey = "CircleBorderTransformation".toByteArray()

    private val paint = Paint()

    init {
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.isAntiAlias = true
    }

    /**
     * Here the parameter bytes are hashed before the name bytes; swapping the order would produce
     * different keys for the same settings.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val buffer = ByteBuffer.allocate(Int.SIZE_BYTES * 2)
        buffer.putInt(strokeWidth)
        buffer.putInt(color)
        buffer.flip()
        messageDigest.update(buffer)
        messageDigest.update(cacheKey)

    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val canvas = Canvas(toTransform)
        // The radius is half the larger side. On a 200x100 output, the circle of radius 100
        // centred at (100, 50) extends past the top and bottom edges, so only its left and right
        // arcs show.
        canvas.drawCircle(outWidth / 2f, outHeight / 2f, maxOf(outWidth, outHeight) / 2f, paint)

        return toTransform
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CircleBorderTransformation

        if (strokeWidth != other.strokeWidth) return false
        if (color != other.color) return false
        if (!cacheKey.contentEquals(other.cacheKey)) return false
        if (paint != other.paint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = strokeWidth
        result = 31 * result + color
        result = 31 * result + cacheKey.contentHashCode()
        result = 31 * result + paint.hashCode()
        return result
    }
}
