/*
 * Rounds the top corners of a mutable bitmap in place. A filled rounded rectangle is drawn into a
 * fresh mask, and drawing that mask back with DST_IN keeps only the source pixels under it. Path
 * and Paint are reused, so callers must serialize calls.
 */
package com.vk.superapp.browser.ui.onboarding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal class RoundedCornerMasker {

    private val path = Path()
    private val paint = Paint()

    fun applyRoundedMask(
        srcBitmap: Bitmap,
        cornerRadius: Float
    ): Bitmap {
        val canvas = Canvas(srcBitmap)
        val r = cornerRadius
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the top two
        // corners curve; e.g. r = 18 cuts 18px arcs at the top and leaves the bottom square.
        val radii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        path.addRoundRect(
            0f,
            0f,
            srcBitmap.width.toFloat(),
            srcBitmap.height.toFloat(),
            radii,
            Path.Direction.CCW
        )
        val mask = Bitmap.createBitmap(
            srcBitmap.width,
            srcBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val maskCanvas = Canvas(mask)
        maskCanvas.drawPath(
            path,
            paint.apply {
                reset()
                style = Paint.Style.FILL
                isAntiAlias = true
                xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
            }
        )
        canvas.drawBitmap(
            mask,
            0f,
            0f,
            paint.apply {
                reset()
                style = Paint.Style.FILL
                isAntiAlias = true
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
        )
        // Clears the reused path so the next call starts from an empty shape.
        path.reset()
        return srcBitmap
    }
}
