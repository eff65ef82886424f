/*
 * Blurs a bitmap for Glide by drawing it shrunk by the sampling factor into a new ARGB_8888
 * bitmap, blurring that small copy, and scaling the result back up to the requested output size.
 * Radius and sampling feed both the disk cache key and equals/hashCode, so requests with the same
 * pair share cached results. On API 18 and above the RenderScript blur is tried first, and the
 * Java blur is used if it throws; below 18 only the Java blur runs.
 */
package ru.pelraro.cloud.utils.thumbs.lib.transformations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import jp.wasabeef.glide.transformations.internal.RSBlur
import java.nio.ByteBuffer
import java.security.MessageDigest

public class BlurTransformation(
        private val context: Context,
        radius: Int? = 25,
        sampling: Int? = 1
) : BitmapTransformation() {
    /**
     * An explicitly passed null falls back to the same values as the parameter defaults, so the
     * stored radius and sampling are never null.
     */
    private val radius = radius ?: 25
    private val sampling = sampling ?: 1
    private val cacheKey = "BlurTransformation".toByteArray()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey)
        // The two ints fill eight bytes and are hashed after the name bytes. flip resets the
        // position to zero so that update reads the bytes just written.
        val buffer = ByteBuffer.allocate(Int.SIZE_BYTES * 2)
        buffer.putInt(radius)
        buffer.putInt(sampling)
        buffer.flip()
        messageDigest.update(buffer)
    }

    override fun transform(pool: BitmapPool,
                           toTransform: Bitmap,
                           outWidth: Int,
                           outHeight: Int): Bitmap = blur(toTransform, outWidth, outHeight)

    /**
     * Method which blurs bitmap.
     *
     * @param source Source bitmap.
     */
    public fun blur(source: Bitmap ,
                    width: Int,
                    height: Int): Bitmap {
        // Integer division: a 300x200 target with sampling 4 gives a 75x50 bitmap, so the blur
        // works on a sixteenth of the pixels.
        val scaledBitmap = Bitmap.createBitmap(width / sampling,
                height / sampling, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaledBitmap)
        // Maps the whole source onto the small bitmap; a 600-pixel-wide source drawn into 75
        // pixels gets an x factor of 0.125.
        canvas.scale((width / sampling).toFloat() / source.width,
                (height / sampling).toFloat() / source.height)
        val paint = Paint()
        // Bitmap filtering smooths the downscale instead of dropping pixels.
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(source, 0f, 0f, paint)

        // Do the blurring stuff
        val buff = if (Build.VERSION.SDK_INT >= 18) {
            try {
                RSBlur.blur(context, scaledBitmap, radius)
            } catch (e: RSRuntimeException) {
                FastBlur.blur(scaledBitmap, radius, true)
            }
        } else {
            FastBlur.blur(scaledBitmap, radius, true)
        }

        // Enlarging with filtering adds extra softening. After the copy, the small blurred bitmap
        // is recycled because only scaledResult is returned.
        val scaledResult = Bitmap.createScaledBitmap(buff, width, height, true)

        buff.recycle()

        return scaledResult
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlurTransformation

        if (radius != other.radius) return false
        if (sampling != other.sampling) return false
        if (!cacheKey.contentEquals(other.cacheKey)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = radius
        result = 31 * result + sampling
        result = 31 * result + cacheKey.contentHashCode()
        return result
    }


}
