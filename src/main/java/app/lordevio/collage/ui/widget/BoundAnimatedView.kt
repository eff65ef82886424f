/*
 * Places the view by a bound in parent coordinates: left and top go into translationX and
 * translationY, and the size goes into the layout params. setBoundAnimate runs one reused
 * ValueAnimator from the current bound to the target, and each frame calls setBound through
 * onAnimationUpdate. Without a fixed size, the animation starts from a zero-size rect at the
 * target's centre, so the view grows out of it.
 */
package app.lordevio.collage.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import evaluator.AddToUserAlbumEffect

abstract class BoundAnimatedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    var animator: ValueAnimator? = null

    // Current bound from translation and fixed layout size, or null when the size is MATCH_PARENT.
    private fun boundFromLayout(rect: RectF? = null): RectF? {
        val layoutParams = layoutParams
        // -1 is MATCH_PARENT, which gives no usable size.
        if (layoutParams == null || layoutParams.width == -1 || layoutParams.height == -1) {
            return null
        }
        return (rect ?: RectF()).apply {
            left = translationX
            top = translationY
            right = left + layoutParams.width
            bottom = top + layoutParams.height
        }
    }

    private fun centerRect(from: RectF): RectF {
        return RectF(from.centerX(), from.centerY(), from.centerX(), from.centerY())
    }

    fun translateBy(dx: Float, dy: Float) {
        translationX += dx
        translationY += dy
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        setBound(animation.animatedValue as RectF)
    }

    fun setBound(bound: RectF) {
        var layoutParams = layoutParams
        if (layoutParams != null) {
            // Sizes are truncated to whole pixels, so a bound 100.7 wide becomes 100.
            layoutParams.width = bound.width().toInt()
            layoutParams.height = bound.height().toInt()
        }
        if (layoutParams == null) {
            layoutParams = LayoutParams(bound.width().toInt(), bound.height().toInt())
        }
        translationX = bound.left
        translationY = bound.top
        // Reassigning the params requests a new layout with the new size.
        setLayoutParams(layoutParams)
    }

    fun setBoundAnimate(to: RectF) {
        val from = boundFromLayout() ?: centerRect(to)
        // A copy, so later changes the caller makes to to do not move the target.
        val rectTo = RectF(to)
        if (from == rectTo) {
            setBound(rectTo)
            return
        }
        if (animator == null) {
            animator = ValueAnimator.ofObject(AddToUserAlbumEffect(), from, rectTo).apply {
                interpolator = LinearInterpolator()
                addUpdateListener(this@BoundAnimatedView)
            }
        } else {
            // Reuses the animator with new endpoints; start then restarts it.
            animator?.setObjectValues(from, rectTo)
        }
        animator?.start()
    }
}
