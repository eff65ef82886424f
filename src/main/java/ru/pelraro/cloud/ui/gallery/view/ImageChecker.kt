/*
 * Draws a selection overlay for a gallery item view: a filled background rectangle, a shrink of
 * the view's content about its centre, and a checkbox icon in the top-left corner. setChecked and
 * setEnabled update shared state (current icon, the scaleX/scaleY fields, activeBackgroundColor),
 * either at once through applyToggle or over 100 ms through the animators, and each change
 * invalidates the view. drawBackground and drawCheckmark read that state while the view draws.
 * drawBackground may save the canvas and drawCheckmark restores it, so they must be called as a
 * pair, in that order.
 */
package ru.pelraro.cloud.ui.gallery.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.DimensionUtils

class ImageChecker @JvmOverloads constructor(
    private val view: View,
    private val checkedIconRes: Int = R.drawable.ic_checkbox_on,
    private val uncheckedIconRes: Int = R.drawable.ic_checkbox_off,
    private val backgroundColorRes: Int = R.color.gallery_item_fake_bg,
    private var checked: Boolean = false,
    private val margin: Int = 8,
    private val iconSize: Int = view.context.resources.getDimension(R.dimen.checkbox_item_size).toInt()
) : CheckableView, CanvasOverlay {

    /**
     * Resolved from the view's context on first use; if ContextCompat.getDrawable returns null,
     * currentDrawable stays null and drawCheckmark draws nothing.
     */
    private val checkedDrawable by lazy {
        ContextCompat.getDrawable(context, checkedIconRes)
    }
    private val uncheckedDrawable by lazy {
        ContextCompat.getDrawable(context, uncheckedIconRes)
    }

    private val backgroundColor by lazy {
        ContextCompat.getColor(context, backgroundColorRes)
    }

    /**
     * The default iconSize comes from getDimension, which returns pixels, so it is used as the
     * icon's side length without conversion.
     */
    private val iconSizePx by lazy {
         iconSize
    }

    private var currentDrawable: Drawable? = null

    private val backgroundPaint by lazy {
        Paint().apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }
    }

    /**
     * Gates both draw methods: while false nothing is drawn and the canvas is neither saved nor
     * restored.
     */
    private var enabled = false
    private var animatorSet: AnimatorSet? = null
    /**
     * Only its null-ness is read: non-null makes drawBackground fill the rect, always in
     * backgroundPaint's colour.
     */
    private var activeBackgroundColor: Int? = null
    /**
     * Content scale factors applied by drawBackground; written by applyToggle and by the animator
     * update listeners.
     */
    private var scaleX = 1f
    private var scaleY = 1f

    /**
     * Centres the shrunken content: width 200 at scale 0.92 draws 184 px wide, so it is shifted by
     * (200 - 184) / 2 = 8 px.
     */
    private fun scaledOffsetX(width: Int): Float = (width - scaleX * width) / 2

    private fun scaledOffsetY(height: Int): Float = (height - scaleY * height) / 2

    private fun measuredRect(view: View): Rect = Rect(0, 0, view.measuredWidth, view.measuredHeight)

    /**
     * True only when both fields differ from the View's own scale properties; both draw methods
     * evaluate it, so it must not change between those two calls.
     */
    private val isScaled: Boolean
        get() = scaleX != view.scaleX && scaleY != view.scaleY

    private val animationDuration = 100L

    private fun createDrawableSwapAnimator(toChecked: Boolean): Animator {
        // The icon flips once progress reaches the midpoint, i.e. halfway through the run.
        val drawableAnimator = ValueAnimator.ofFloat(0f, 0.5f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                val progress = anim.animatedValue as Float
                if (progress >= 0.5f) {
                    currentDrawable = if (toChecked) checkedDrawable else uncheckedDrawable
                    view.invalidate()
                }
            }
        }

        // Pulses the content to 0.8 and back to 1 by writing the same scaleX/scaleY fields the
        // scale animator writes.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                scaleX = anim.animatedValue as Float
                scaleY = anim.animatedValue as Float
                view.invalidate()
            }
        }

        return AnimatorSet().apply {
            playTogether(drawableAnimator, scaleAnimator)
        }
    }

    private val scaleXUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            scaleX = animation.animatedValue as Float
            view.invalidate()
        }
    private val scaleYUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            scaleY = animation.animatedValue as Float
            view.invalidate()
        }

    /**
     * Animates both factors from the View's current scale, not from the fields, to targetScale
     * when checking or back to 1 when unchecking; the branches differ only in the end value.
     */
    private fun createScaleAnimator(toChecked: Boolean): Animator {

        val scalePlayTogether =
            AnimatorSet().apply {
                if (toChecked) {

                    val scaleX = ValueAnimator.ofFloat(view.scaleX, targetScale).apply {
                        setDuration(animationDuration)
                        addUpdateListener(scaleXUpdateListener)
                    }
                    val scaleY = ValueAnimator.ofFloat(view.scaleY, targetScale).apply {
                        setDuration(animationDuration)
                        addUpdateListener(scaleYUpdateListener)

                    }
                    playTogether(scaleX, scaleY)

                } else {

                    val scaleX = ValueAnimator.ofFloat(view.scaleX, 1f).apply {
                        setDuration(animationDuration)
                    }
                    val scaleY = ValueAnimator.ofFloat(view.scaleY, 1f).apply {
                        setDuration(animationDuration)
                    }
                    scaleX.addUpdateListener(scaleXUpdateListener)
                    scaleY.addUpdateListener(scaleYUpdateListener)

                    playTogether(scaleX, scaleY)
                }
            }


        return scalePlayTogether
    }

    // Scale that leaves a 4dp inset at the top and at the bottom of the view
    protected val targetScale: Float
        get() {
            // With height 200 px at density 2, 4 dp is 8 px, the padding is 16 px and the scale is
            // (200 - 16) / 200 = 0.92.
            val topBottomPadding = DimensionUtils.dpToPx(context, 4) * 2.0f
            val height = view.measuredHeight.toFloat() - topBottomPadding
            return height / view.measuredHeight
        }

    override fun drawBackground(view: View, canvas: Canvas) {
        if (!enabled) return
        // The fill is drawn before the transform below, so it stays full size while later drawing
        // shrinks inside it.
        activeBackgroundColor?.let {
            canvas.drawRect(measuredRect(view), backgroundPaint)
        }

        if (isScaled) {
            // Saved here and restored in drawCheckmark, so whatever is drawn between the two calls
            // is scaled about the view's centre.
            canvas.save()
            canvas.translate(scaledOffsetX(view.measuredWidth), scaledOffsetY(view.measuredHeight))
            canvas.scale(scaleX, scaleY)
        }
    }

    override fun drawCheckmark(view: View, canvas: Canvas) {
        if (!enabled) return

        val drawable = currentDrawable ?: return
        if (isScaled) {
            // Undoes the transform from drawBackground so the icon is drawn at full size.
            canvas.restore()
        }

        // With the default margin of 8 dp at density 2, the icon spans from 16 px to 16 +
        // iconSizePx on both axes.
        val marginPx = DimensionUtils.dpToPx(view.context, margin)
        drawable.setBounds(marginPx, marginPx, iconSizePx + marginPx, iconSizePx + marginPx)
        drawable.draw(canvas)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // Enabling shows the unchecked icon without touching checked; disabling clears checked.
        if (enabled) {
            currentDrawable = uncheckedDrawable
        } else {
            checked = false
            // Only the View's own properties are reset here; the scaleX/scaleY fields keep their
            // values.
            if (view.scaleX < 1f) {
                view.scaleX = 1f
                view.scaleY = 1f
                view.background = null
            }

        }
    }

    override fun setChecked(isChecked: Boolean, animate: Boolean) {
        // Same state: re-apply without animation to resync icon, scale and background, unless an
        // animation is still running and would be cut short.
        if (checked == isChecked) {
            if (animatorSet == null || animatorSet?.isRunning == false) applyToggle(isChecked)
            return
        }
        checked = isChecked

        if (animate) animateToggle(isChecked) else applyToggle(isChecked)
    }


    private val context: Context
        get() = view.context

    private fun animateToggle(toChecked: Boolean) {
        // Cancelling first lets the old set's callbacks null animatorSet before the new set is
        // stored below, so they cannot clear the new reference.
        animatorSet?.cancel()

        val scalePlayTogether = createScaleAnimator(toChecked)

        val drawableAnimation = createDrawableSwapAnimator(toChecked)

        AnimatorSet().apply {
            playTogether(drawableAnimation, scalePlayTogether)
            // AnimatorSet.setDuration applies 100 ms to every child, overriding the children's own
            // durations.
            duration = 100L
            addListener(object : Animator.AnimatorListener {

                // Android follows onAnimationCancel with onAnimationEnd, so a cancelled unchecking
                // run still clears the background.
                override fun onAnimationCancel(animation: Animator) {
                    animatorSet = null
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!toChecked)
                        activeBackgroundColor = null
                    animatorSet = null
                }

                override fun onAnimationRepeat(animation: Animator) {}

                // The background appears as soon as checking starts, while on unchecking it stays
                // until the shrink back has finished.
                override fun onAnimationStart(animation: Animator) {
                    if (toChecked)
                        activeBackgroundColor = backgroundColor
                }
            })


            animatorSet = this
            start()
        }
    }

    private fun applyToggle(isOn: Boolean) {
        currentDrawable = if (isOn) checkedDrawable else uncheckedDrawable
        // targetScale is -Infinity while the view has no measured height
        scaleX = (if (isOn) targetScale else 1f).let { if (it == Float.NEGATIVE_INFINITY) 1f else it }
        scaleY = (if (isOn) targetScale else 1f).let { if (it != Float.NEGATIVE_INFINITY) it else 1f }
        activeBackgroundColor = if (isOn) backgroundColor else null

        view.invalidate()
    }
}
