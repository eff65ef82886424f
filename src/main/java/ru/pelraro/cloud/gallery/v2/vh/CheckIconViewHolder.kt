/*
 * Switches a list item's check icon between a checked and an unchecked drawable, and shows or
 * hides it when the enabled state changes. Subclasses supply the ImageView and may override either
 * drawable. The companion listeners read the drawables through the holder, so those overrides also
 * apply during animation. onCheckedChanged always sets the drawable immediately; the animated path
 * plays an icon swap and a shrink-and-grow together.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import ru.pelraro.cloud.R

abstract class CheckIconViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    companion object {
        /**
         * Runs on every frame. Once the value reaches 0.5 (50 ms into a 100 ms linear run), it
         * sets the target drawable again on each frame, so the first half keeps showing the
         * previous icon.
         */
        private fun onCheckAnimationUpdate(view: ImageView, isChecked: Boolean, holder: CheckIconViewHolder, it: ValueAnimator) {
            val value = it.animatedValue as Float
            if (value >= 0.5f) {
                val currentIconRes = if (isChecked) {
                    holder.getCheckedIconRes()
                } else {
                    holder.getUncheckedIconRes()
                }

                view.setImageResource(currentIconRes)
            }
        }

        private fun onScaleAnimationUpdate(view: ImageView, it: ValueAnimator) {
            view.scaleX = it.animatedValue as Float
            view.scaleY = it.animatedValue as Float
        }
    }

    private fun setSelectedVisibility(selectedMode: Boolean) {
        // GONE rather than INVISIBLE, so a disabled item reserves no layout space for the icon.
        getIconView().visibility = if (selectedMode) View.VISIBLE else View.GONE
    }

    private fun updateChecked(isChecked: Boolean, animated: Boolean) {
        if (animated) {
            createCheckAnimator(isChecked).apply {
                // Setting the duration on the AnimatorSet applies it to both child animators, so
                // the swap and the scale finish together.
                duration = 100
                start()
            }
        } else {
            getIconView().setImageResource(if (isChecked) {
                getCheckedIconRes()
            } else {
                getUncheckedIconRes()
            })
        }
    }

    private fun createCheckAnimator(isChecked: Boolean): Animator {
        // Icon is swapped halfway through, while the view shrinks and grows back
        val view = getIconView()
        // The linear interpolator keeps the value proportional to elapsed time, so the 0.5
        // threshold in the listener falls exactly at the midpoint.
        val alphaAnimator = ValueAnimator.ofFloat(0f, .5f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onCheckAnimationUpdate(view, isChecked, this@CheckIconViewHolder, it) }
        }
        // Scale moves linearly from 1 to 0.8 and back; at a quarter of the run it is 0.9.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onScaleAnimationUpdate(view, it) }
        }
        return AnimatorSet().apply {
            playTogether(alphaAnimator, scaleAnimator)
        }
    }

    @DrawableRes
    protected open fun getUncheckedIconRes(): Int {
        return R.drawable.ic_round_check_gray
    }

    @DrawableRes
    protected open fun getCheckedIconRes(): Int {
        return R.drawable.ic_checkmark
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        updateChecked(isChecked, false)
    }

    protected abstract fun getIconView(): ImageView

    override fun onEnabledChanged(isEnabled: Boolean) {
        setSelectedVisibility(isEnabled)
    }
}
