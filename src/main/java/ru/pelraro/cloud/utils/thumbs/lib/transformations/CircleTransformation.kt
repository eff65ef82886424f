/*
 * Crops a bitmap to a circle. It draws the source into a fresh ARGB_8888 bitmap of the output
 * size, then composites a filled circle mask over it with DST_IN, so only pixels under the circle
 * keep their alpha. There are no parameters, so every instance hashes the same fixed key and
 * compares equal.
 */
package ru.pelraro.cloud.utils.thumbs.lib.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

public class CircleTransformation() : BitmapTransformation() {

    private val cacheKey = "CIRCLETRANSFORMATION".toByteArray()

    private val paint = Paint()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The shared paint still holds the DST_IN mode from the previous call. Clearing it first
        // keeps the source from being composited against the empty bitmap, which would leave it
        // transparent.
        paint.isAntiAlias = true
        paint.xfermode = null

        // The source is not scaled. Any part beyond outWidth by outHeight is cut off, and a
        // smaller source leaves transparent margins.
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        val maskBitmap = Bitmap.createBitmap(outWidth, outHeight,
                Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(maskBitmap)
        // With radius at half the larger side, a non-square output's circle overflows its shorter
        // side, so only the corners near the ends of the longer side are cut away.
        mCanvas.drawCircle(outWidth / 2f, outHeight / 2f, maxOf(outHeight, outWidth) / 2f, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)

        maskBitmap.recycle()

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CircleTransformation

        if (!cacheKey.contentEquals(other.cacheKey)) return false

        return true
    }

    override fun hashCode(): Int {
        return cacheKey.contentHashCode()
    }
}
