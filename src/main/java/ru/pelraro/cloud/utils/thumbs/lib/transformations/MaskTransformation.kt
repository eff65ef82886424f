/*
 * Overlays a Drawable mask onto a mutable copy of the incoming bitmap, leaving the original
 * untouched. MaskPosition.Positioner places the mask for the output size before it is drawn. The
 * disk key combines the class name with the position and the mask's hashCode, and equals/hashCode
 * compare the same fields.
 */
package ru.pelraro.cloud.utils.thumbs.lib.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import xi.MaskPosition

public class MaskTransformation(
        val mask: Drawable,
        @Suppress("MemberVisibilityCanPrivate") // Used in positioner
        private val position: MaskPosition
) : BitmapTransformation() {

    /**
     * The disk key starts with the class name; the mask and position are added to it when hashed.
     */
    private val cacheKey: ByteArray = MaskTransformation::class.java.name.toByteArray()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey)
        // The mask enters the key only through its hashCode. Two Drawables with equal hashes and
        // the same position therefore produce the same key.
        messageDigest.update("$position:${mask.hashCode()}".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Bitmap.getConfig can return null, in which case ARGB_8888 is used. The copy must be
        // mutable for Canvas to draw onto it.
        val bitmap = toTransform.copy(toTransform.config ?: Bitmap.Config.ARGB_8888, true)
        // Positioning for this output size has to happen before the draw below.
        MaskPosition.Positioner.place(position).fit(mask, outWidth, outHeight)
        mask.draw(Canvas(bitmap))
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MaskTransformation

        if (mask != other.mask) return false
        if (position != other.position) return false
        if (!cacheKey.contentEquals(other.cacheKey)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mask.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + cacheKey.contentHashCode()
        return result
    }


}
