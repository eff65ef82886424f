/*
 * Scales the drawable through the image matrix so it covers the whole padded area without
 * distortion, anchored at the top edge, with any overflow cut off below or at the sides. After
 * every layout pass onLayout calls updateCropMatrix, which picks the larger of the width and
 * height scale factors, computes a horizontal offset and writes the matrix back. The last padded
 * size and drawable are cached so that a repeat pass can return early when height decides the
 * scale.
 */
package ru.pelraro.ui.imageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView : AppCompatImageView {

    /**
     * Padded size and drawable from the last matrix write; null until the first write.
     */
    private var lastWidth: Int? = null
    private var lastHeight: Int? = null
    private var lastDrawable: Drawable? = null

    init {
        // Only the MATRIX scale type makes the view draw with imageMatrix, which updateCropMatrix
        // sets.
        scaleType = ImageView.ScaleType.MATRIX
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun updateCropMatrix(drawable: Drawable) {

        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        // Int divided by Float gives a float ratio; the larger ratio wins so the image covers both
        // sides, e.g. view 200x100 with drawable 100x100 gives height ratio 1 and width ratio 2,
        // so scale is 2 and the lower half of the 200x200 image is cut off.
        var scale = viewHeight / drawableHeight
        val widthScale = viewWidth / drawableWidth
        val verticalImageMode = widthScale > scale
        if (verticalImageMode) {
            scale = widthScale
        } else {
            // When height decides the scale, the matrix is only recomputed if the padded size or
            // the drawable changed since the last pass.
            if (lastWidth != null && viewWidth == lastWidth && viewHeight == lastHeight && drawable === lastDrawable)
                return
        }

        // Example in height mode: view 100x200, drawable 100x100, scale 2, scaled width 200,
        // offset (100 - 200) / 2 = -50, trimming 50 px from each side.
        val postDrawableWidth = drawableWidth * scale
        val offsetX = computeHorizontalOffset(viewWidth, postDrawableWidth, verticalImageMode)
        // The edited matrix is assigned back so the view draws with it; no vertical translation
        // keeps the top edge in place.
        imageMatrix = imageMatrix.apply {
            setScale(scale, scale)
            postTranslate(offsetX, 0f)
        }
        lastWidth = viewWidth
        lastHeight = viewHeight
        lastDrawable = drawable
    }

    private fun computeHorizontalOffset(viewWidth: Int, postDrawableWidth: Float, verticalImageMode: Boolean): Float {
        return if (verticalImageMode) {
            0f // Align left if the image is in vertical mode
        } else {
            (viewWidth - postDrawableWidth) / 2 // Center horizontally in all other cases
        }
    }

    /**
     * Runs after each layout so the matrix follows size changes; with no drawable nothing is
     * computed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        drawable?.let { updateCropMatrix(it) }
    }
}
