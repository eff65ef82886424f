/*
 * Crops a bitmap to a squircle and can draw a border along its edge, as a Glide transformation.
 * transform builds a squircle path from half the shorter source side and centres it on the source.
 * It then clips a new bitmap to that path, draws the source into it, and strokes a shrunken copy
 * of the path when a border paint exists. equals, hashCode and the disk cache key all cover
 * curvature, border width and border colour, so Glide treats transformations with other settings
 * as different.
 */
package com.vk.superapp.bridges.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import app.squircle.fillSquirclePath
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import kotlin.math.min

class GlideSquircleTransformation(
    private val squircleCurvature: Double,
    private val borderWidth: Float = 0f,
    private val borderColor: Int = 0
) : BitmapTransformation() {

    /**
     * Created on first use. It stays null when either the border width or the colour is zero,
     * which skips the border pass entirely; colour 0 with width 4 therefore draws no stroke.
     */
    private val strokePaint = lazy {
        if (borderWidth == 0f || borderColor == 0) return@lazy null

        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.color = borderColor
            this.strokeWidth = borderWidth
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.run {
            update(idBytes)
            // The buffer is 8 + 4 + 4 = 16 bytes and holds curvature, width and colour in that
            // order, so a change in any of them changes the key.
            update(
                ByteBuffer
                    .allocate(Double.SIZE_BYTES + Float.SIZE_BYTES + Int.SIZE_BYTES)
                    .putDouble(squircleCurvature)
                    .putFloat(borderWidth)
                    .putInt(borderColor)
                    .array()
            )
        }
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output takes the requested size and the source's config, and falls back to ARGB_8888
        // when the source reports no config.
        val output = Bitmap.createBitmap(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val path = Path()
        val matrix = Matrix()
        val canvas = Canvas(output)

        // Half the shorter side, truncated to Int: a 300x200 source gives 100.
        val boxParam = (min(toTransform.width, toTransform.height) / 2f).toInt()

        fillSquirclePath(path, boxParam, squircleCurvature)

        val widthCenter = (toTransform.width / 2f)
        val heightCenter = (toTransform.height / 2f)
        // Shifts the path so its origin sits boxParam left of and above the source centre: for
        // 300x200 the shift is (150 - 100, 100 - 100) = (50, 0).
        matrix.postTranslate(widthCenter - boxParam, heightCenter - boxParam)
        path.transform(matrix)
        canvas.clipPath(path)

        canvas.drawBitmap(toTransform, 0f, 0f, null)

        strokePaint.value?.let { strokePaint ->
            val outlineRadius = (boxParam * 2).toFloat()
            // The shrink factor pulls the outline inward by the border width: with boxParam 100
            // and width 4, the scale is (200 - 4) / 200 = 0.98.
            val scale = ((outlineRadius - borderWidth) / outlineRadius)
            matrix.run {
                setScale(scale, scale, toTransform.width / 2f, toTransform.height / 2f)
            }
            // The matrix now holds only the scale about the source centre, so it is applied to the
            // already translated path.
            path.transform(matrix)
            canvas.drawPath(path, strokePaint)
        }

        return output
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideSquircleTransformation &&
                other.squircleCurvature == squircleCurvature &&
                other.borderWidth == borderWidth &&
                other.borderColor == borderColor
    }

    override fun hashCode(): Int {
        return Objects.hash(ID, squircleCurvature, borderWidth, borderColor)
    }

    private companion object {
        const val ID = "GlideSquircleTransformation"
        val idBytes = ID.toByteArray(Key.CHARSET)
    }
}
