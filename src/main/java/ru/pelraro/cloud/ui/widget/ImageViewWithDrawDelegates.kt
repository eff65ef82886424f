/*
 * Image view that draws its registered delegates over the image and reports the first draw that
 * happens once a drawable is present. It also works out the displayed image size by scaling the
 * drawable's intrinsic size to fit the view. That size is cached until a new image is set.
 * Delegates are appended in order and drawn in that order, after the image, on every onDraw.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import ru.pelraro.cloud.imageviewer.utils.DrawCallback
import util.LocationTracker
import vk.team.cloud.logger.facade.CloudLogger
import java.util.ArrayList

class ImageViewWithDrawDelegates : AppCompatImageView, DelegateContainer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var onDrawCallback: DrawCallback? = null
    private var measuredHeight = 0
    private var measuredWidth = 0
    /**
     * Set once and never cleared, so onDrawCallback fires at most one time per view, even after a
     * new image or a new callback is set.
     */
    private var drawCallbackFired = false

    private val delegates = ArrayList<DrawDelegate>()

    fun clearOnDrawCallback() {
        onDrawCallback = null
    }

    override fun getDelegateCount(): Int {
        return delegates.size
    }

    override fun addDelegate(delegate: DrawDelegate) {
        delegates.add(delegate)
    }

    override fun getDelegate(index: Int): DrawDelegate {
        return delegates[index]
    }

    private fun resetMeasuredSize() {
        measuredHeight = 0
        measuredWidth = 0
    }

    private fun updateMeasuredSize(
        layoutHeight: Int,
        layoutWidth: Int,
        contentHeight: Int,
        contentWidth: Int
    ) {
        // Fit-inside scale. For example, a view 1000 wide and 500 high showing a 2000x2000 image
        // gives min(0.5, 0.25)=0.25, so the image is 500x500.
        val ratio =
            Math.min(layoutWidth / contentWidth.toFloat(), layoutHeight / contentHeight.toFloat())
        measuredHeight = (contentHeight * ratio).toInt()
        measuredWidth = (contentWidth * ratio).toInt()
    }

    fun getImageHeight(): Int {
        // Computed lazily on the first call. Zero means not yet computed, so a size that works out
        // to zero is recomputed on each call.
        if (measuredHeight == 0 && drawable != null) {
            updateMeasuredSize(height, width, drawable.intrinsicHeight, drawable.intrinsicWidth)
        }
        return measuredHeight
    }

    fun getImageWidth(): Int {
        if (measuredWidth == 0 && drawable != null) {
            updateMeasuredSize(height, width, drawable.intrinsicHeight, drawable.intrinsicWidth)
        }
        return measuredWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (d in delegates) {
            d.draw(canvas)
        }
        // The flag is set before notifying, so a redraw started from inside the callback does not
        // fire it again.
        if (drawable != null && onDrawCallback != null && !drawCallbackFired) {
            drawCallbackFired = true
            onDrawCallback?.notifyDone()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only logs which thread measured the view; the sizing itself is left to the superclass.
        if (LocationTracker.isMainThread()) {
            CloudLogger.cLogD(
                clazz = ImageViewWithDrawDelegates::class.java,
                message = { "onMeasure: Call in main thread" }
            )
        } else {
            CloudLogger.cLogD(
                clazz = ImageViewWithDrawDelegates::class.java,
                message = { "onMeasure: Call in background thread" }
            )
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // Each image setter clears the cached size, so getImageHeight and getImageWidth recompute
        // it for the new image.
        resetMeasuredSize()
        super.setImageBitmap(bm)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        resetMeasuredSize()
        super.setImageDrawable(drawable)
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        resetMeasuredSize()
        super.setImageResource(resId)
    }

    override fun setImageURI(uri: Uri?) {
        resetMeasuredSize()
        super.setImageURI(uri)
    }
}
