/*
 * Allocates, crops and rounds Android bitmaps. createBitmap rejects empty sizes and allocates
 * through tryWithRetry, which trims memory and retries once on any Throwable. cropToSquare cuts
 * the centered square of a source and hands it to createCircleBitmap, which draws it through a
 * RoundedBitmapDrawable into a new ARGB_8888 bitmap.
 */
package com.vk.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.vk.log.Logger

object BitmapUtils {

    private val TAG = BitmapUtils::class.java.simpleName

    /**
     * Shared, mutable Paint with bitmap filtering for smoother scaled draws; a change made by one
     * caller is seen by every other.
     */
    @JvmField
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    @JvmStatic
    fun createBitmap(w: Int, h: Int) = createBitmap(w, h, Bitmap.Config.ARGB_8888)

    @JvmStatic
    fun createBitmap(w: Int, h: Int, config: Bitmap.Config): Bitmap? {
        // Zero width or height returns null with a warning, because Bitmap.createBitmap throws for
        // empty sizes.
        if (w * h == 0) {
            Logger.warning("can't allocate bitmap, empty resolution=${w}x$h")
            return null
        }

        return tryWithRetry {
            allocateBitmap(w, h, config)
        }
    }

    @JvmStatic
    fun cropToSquare(context: Context, srcBitmap: Bitmap?): Bitmap? {
        srcBitmap ?: return null
        var x = 0
        var y = 0
        val newBitmapSize: Int
        if (srcBitmap.width > srcBitmap.height) {
            // Landscape trims equal margins left and right; e.g. 300x200 gives x = 150 - 100 = 50,
            // side 200 and radius 100.
            x = srcBitmap.width / 2 - srcBitmap.height / 2
            newBitmapSize = srcBitmap.height
        } else {
            y = srcBitmap.height / 2 - srcBitmap.width / 2
            newBitmapSize = srcBitmap.width
        }
        val cropped = Bitmap.createBitmap(srcBitmap, x, y, newBitmapSize, newBitmapSize)
        return createCircleBitmap(context, cropped, newBitmapSize * 1.0f / 2)
    }

    @JvmStatic
    fun createCircleBitmap(context: Context, srcBitmap: Bitmap?, radius: Float): Bitmap? {
        srcBitmap ?: return null
        // Pixels outside the rounded corners stay transparent in the new bitmap, so a radius of
        // half the side gives a circle.
        val drawable = RoundedBitmapDrawableFactory.create(context.resources, srcBitmap)
        drawable.cornerRadius = radius
        drawable.setBounds(0, 0, srcBitmap.width, srcBitmap.height)
        val circleBitmap = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(circleBitmap)
        drawable.draw(canvas)
        return circleBitmap
    }

    private fun allocateBitmap(w: Int, h: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(w, h, config)

    // On failure frees memory and tries once more; returns null if the retry fails too.
    fun <T> tryWithRetry(call: () -> T): T? =
    		try {
    			call()
            } catch (e: Throwable) {
                MemoryTrimmer.trimMemory()
                try {
                    call()
                } catch (e: Throwable) {
                    null
                }
            }

}
