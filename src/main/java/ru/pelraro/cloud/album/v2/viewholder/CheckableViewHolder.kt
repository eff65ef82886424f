/*
 * Makes an album grid cell selectable: in select mode a check icon shows, and a checked cell
 * shrinks scaledView by 4 dp per side and gets a coloured background. setChecked goes through
 * updateChecked to applyCheckedState, which delays the work until the view has a height.
 * animateCheck plays the icon swap and the shrink together, and its listener sets or clears the
 * background and drops the stored set. Subclasses supply both views and may override the colour
 * and icons.
 */
package ru.pelraro.cloud.album.v2.viewholder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.ViewUtils2

abstract class CheckableViewHolder(itemView: View) : AlbumElementViewHolder(itemView) {

    private var checked = false

    /**
     * The running check animation. updateChecked reads it so it does not override an animation in
     * progress, and SelectionAnimatorListener resets it to null on end or cancel.
     */
    private var animatorSet: AnimatorSet? = null

    protected abstract val checkIcon: ImageView
    protected abstract val scaledView: ImageView

    /**
     * Computed on every read. With a measured height of 200 px and dpToPixels returning 8, the
     * result is (200 - 16) / 200 = 0.92. Before layout the height is 0, so the negative numerator
     * over zero gives -Infinity, which callers test for.
     */
    private val scaleFactor: Float
        get() {
            val normalHeight = itemView.measuredHeight.toFloat()
            val scaledHeight = normalHeight - ViewUtils2.dpToPixels(itemView.context, 4) * 2
            return scaledHeight / normalHeight
        }

    /**
     * Цвет фона выделенной фотографии
     */
    @ColorRes
    protected open fun getSelectedColorRes(): Int = R.color.map_lightblue_color

    /**
     * Иконка для невыделенного состояния
     */
    @DrawableRes
    protected open fun getUncheckedIconRes(): Int = R.drawable.ic_checkbox_unchecked

    /**
     * Иконка для выделенного состояния
     */
    @DrawableRes
    protected open fun getCheckedIconRes(): Int = R.drawable.ic_checkbox_checked

    override fun setChecked(isChecked: Boolean) {
        updateChecked(isChecked, false)
    }

    override fun setSelectMode(isEnabled: Boolean) {
        applySelectionMode(isEnabled)
    }

    /**
     * Entering select mode only shows the unchecked icon and keeps the checked flag. Leaving it
     * forgets the checked state and undoes scale and background.
     */
    private fun applySelectionMode(selectedMode: Boolean) {
        if (selectedMode) {
            checkIcon.setImageResource(getUncheckedIconRes())
            checkIcon.visibility = View.VISIBLE
        } else {
            checked = false
            checkIcon.visibility = View.GONE
            val view = scaledView
            // если значение 1 то не требуется сбрасывать значение
            if (view.scaleX < 1f) {
                view.scaleX = 1f
                view.scaleY = 1f
                itemView.background = null
            }
        }
    }

    /**
     * When the state is unchanged, a running animation is left to finish, and otherwise the views
     * are re-synced with the flag. A new state is stored first, then animated or applied at once.
     */
    private fun updateChecked(checkedArg: Boolean, animation: Boolean) {
        if (checkedArg == checked) {
            if (animatorSet != null && animatorSet!!.isRunning) {
                return
            }
            applyCheckedState(checked)
        } else {
            checked = checkedArg
            if (animation) {
                animateCheck(checkedArg)
            } else {
                applyCheckedState(checkedArg)
            }
        }
    }

    /**
     * The posted run may still find no height; applyCheckedStateNow then falls back to scale 1.
     */
    private fun applyCheckedState(checked: Boolean) {
        val runnable = Runnable {
            applyCheckedStateNow(this@CheckableViewHolder, checked)
        }

        // The view is not measured yet, so wait until it is laid out
        if (scaleFactor == Float.NEGATIVE_INFINITY) {
            itemView.post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Setting 100 ms on the outer set applies to every child animator. The set is stored so that
     * updateChecked can see it running.
     */
    private fun animateCheck(checked: Boolean) {
        val checkAnimator = createCheckAnimator(checked)
        val scaleAnimator = createScaleAnimator(checked)
        val set = AnimatorSet()
        set.playTogether(checkAnimator, scaleAnimator)
        set.duration = 100
        set.addListener(
            SelectionAnimatorListener(
                checked,
                this
            )
        )
        set.start()
        animatorSet = set
    }

    /**
     * Progress runs 0 to 0.5 to 1 and swaps the icon from 0.5 on, while the icon scales 1 to 0.8
     * to 1. Both are linear, so the swap lands when the icon is smallest.
     */
    private fun createCheckAnimator(isSelected: Boolean): Animator {
        val view = checkIcon
        val checkAnimator1 = ValueAnimator.ofFloat(0f, 0.5f, 1f)
        checkAnimator1.interpolator = LinearInterpolator()
        checkAnimator1.addUpdateListener { animation ->
            onCheckAnimationUpdate(
                view,
                isSelected,
                this,
                animation
            )
        }
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f)
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.addUpdateListener { animation -> onScaleAnimationUpdate(view, animation) }
        val set = AnimatorSet()
        set.playTogether(checkAnimator1, scaleAnimator)
        return set
    }

    /**
     * A single-value ObjectAnimator starts from the current scale, so a reversal carries on from
     * mid-shrink. scaleFactor is read once, here.
     */
    private fun createScaleAnimator(isSelected: Boolean): Animator {
        val scaledView = scaledView
        val scaleAnimator: Animator
        val set = AnimatorSet()
        if (isSelected) {
            val scaleXAnimator = ObjectAnimator.ofFloat(scaledView, "scaleX", scaleFactor)
                .setDuration(100)
            val scaleYAnimator = ObjectAnimator.ofFloat(scaledView, "scaleY", scaleFactor)
                .setDuration(100)
            set.playTogether(scaleXAnimator, scaleYAnimator)
            scaleAnimator = set
        } else {
            val scaleXAnimator = ObjectAnimator.ofFloat(scaledView, "scaleX", 1f)
                .setDuration(100)
            val scaleYAnimator = ObjectAnimator.ofFloat(scaledView, "scaleY", 1f)
                .setDuration(100)
            set.playTogether(scaleXAnimator, scaleYAnimator)
            scaleAnimator = set
        }
        return scaleAnimator
    }

    /**
     * The selected colour is set when a check animation starts, so it shows behind the shrinking
     * view. The background is removed only after an uncheck animation ends.
     */
    private class SelectionAnimatorListener(
        private val checked: Boolean,
        private val holder: CheckableViewHolder
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            if (checked) {
                holder.itemView.setBackgroundColor(
                    holder.itemView.resources.getColor(
                        holder.getSelectedColorRes()
                    )
                )
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!checked) {
                holder.itemView.background = null
            }
            setAnimatorSet(holder, null)
        }

        override fun onAnimationCancel(animation: Animator) {
            setAnimatorSet(holder, null)
        }

        override fun onAnimationRepeat(animation: Animator) {
            // not used
        }
    }

    companion object {

        /**
         * A -Infinity scaleFactor is replaced by 1, so an unmeasured view draws unscaled.
         */
        private fun applyCheckedStateNow(
            holder: CheckableViewHolder,
            checked: Boolean
        ) {
            holder.checkIcon
                .setImageResource(if (checked) holder.getCheckedIconRes() else holder.getUncheckedIconRes())
            val view = holder.scaledView
            // scaleFactor is -Infinity while the view has no measured height
            val scaleX = if (checked) holder.scaleFactor else 1f
            view.scaleX =
                if (scaleX == Float.NEGATIVE_INFINITY) 1f else scaleX
            val scaleY = if (checked) holder.scaleFactor else 1f
            view.scaleY =
                if (scaleY == Float.NEGATIVE_INFINITY) 1f else scaleY
            if (checked) {
                holder.itemView.setBackgroundColor(
                    holder.itemView.resources.getColor(
                        holder.getSelectedColorRes()
                    )
                )
            } else {
                holder.itemView.background = null
            }
        }

        private fun setAnimatorSet(holder: CheckableViewHolder, animatorSet: AnimatorSet?) {
            holder.animatorSet = animatorSet
        }

        /**
         * Past the midpoint, the target icon is set again on every frame.
         */
        private fun onCheckAnimationUpdate(
            view: ImageView,
            isSelected: Boolean,
            holder: CheckableViewHolder,
            animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            if (value >= 0.5f) {
                view.setImageResource(
                    if (isSelected) holder.getCheckedIconRes() else holder.getUncheckedIconRes()
                )
            }
        }

        private fun onScaleAnimationUpdate(view: ImageView, animation: ValueAnimator) {
            view.scaleX = animation.animatedValue as Float
            view.scaleY = animation.animatedValue as Float
        }
    }
}
