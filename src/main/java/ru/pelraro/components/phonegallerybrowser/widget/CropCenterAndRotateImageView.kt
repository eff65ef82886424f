/*
 * Image view that builds a new image matrix each time its frame is set. The matrix rotates the
 * drawable by a stored angle, then scales it to cover the view and centres it, as center-crop
 * does. setRotate only stores the angle, which reaches the matrix at the next setFrame.
 */
package ru.pelraro.components.phonegallerybrowser.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.floor

/**
 * Класс задает изображение в центре и обрезает изображение равномерно со всех сторон
 */
open class CropCenterAndRotateImageView : AppCompatImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    )

    private var rotation = 0

    private fun buildCropMatrix(l: Int, t: Int, r: Int, b: Int): Matrix {
        val d = drawable
        val dwidth = d?.intrinsicWidth ?: 0
        val dheight = d?.intrinsicHeight ?: 0

        val vwidth: Int = r - l
        val vheight: Int = b - t

        val dx: Float
        val dy: Float
        val scale: Float

        // Compares aspect ratios without division. A wider drawable is scaled to the view height
        // and shifted left. For a 400x200 drawable in a 100x100 view, scale is 0.5 and dx is -50.
        if (dwidth * vheight > vwidth * dheight) {
            scale = vheight.toFloat() / dheight.toFloat()
            dx = (vwidth - dwidth * scale) * 0.5f
            dy = 0f
        } else {
            scale = vwidth.toFloat() / dwidth.toFloat()
            dx = 0f
            dy = (vheight - dheight * scale) * 0.5f
        }

        return Matrix().apply {
            postRotate(rotation.toFloat(), dwidth / 2f, dheight / 2f)
            postScale(scale, scale)
            // Adding 0.5 and then flooring rounds each offset to whole pixels.
            postTranslate(floor((dx + 0.5f).toDouble()).toFloat(), floor((dy + 0.5f).toDouble()).toFloat())
        }
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        imageMatrix = buildCropMatrix(l, t, r, b)
        return super.setFrame(l, t, r, b)
    }

    fun setRotate(rotate: Int) {
        rotation = rotate
    }
}
