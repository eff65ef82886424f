/*
 * Shows one center-cropped image clipped by a CardView whose corner radius follows the view's
 * width, which gives an almost round shape with no shadow and a transparent background. Each of
 * the three constructors repeats the same child setup, and both setters pass straight to that
 * child.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

class ImageRoundedView : CardView {

    /**
     * The child ImageView is created on first access, which happens in whichever constructor runs.
     */
    private val imageViewLazy = lazy { createImageView() }

    private val imageView by imageViewLazy

    private fun createImageView() = ImageView(context)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Integer half-width times 0.9, so a width of 101 gives 50 * 0.9 = 45; it is set before
        // super.onLayout so the clip uses the new radius.
        radius = ((width / 2) * 0.9f)

        super.onLayout(changed, left, top, right, bottom)
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    fun setImageDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    constructor(context: Context) : super(context) {
        imageView.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        cardElevation = 0f
        setCardBackgroundColor(0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        imageView.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        cardElevation = 0f
        setCardBackgroundColor(0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        imageView.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        cardElevation = 0f
        setCardBackgroundColor(0)
    }
}
