/*
 * Shows a list item's selection in three ways: a check icon, a second view shrunk inside a 4 dp
 * inset, and a tinted background while selected. updateChecked compares against the remembered
 * `selected` flag and either animates the change, applies it at once, or leaves a running
 * animation alone. The shrink ratio comes from the item's measured height, so a state applied
 * before measurement is posted to run later. setSelectedMode shows or hides the icon and resets
 * the remembered state and visuals when the mode is turned off.
 */
package ru.pelraro.cloud.gallery.v2.vh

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

abstract class SelectionViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    companion object {
        private fun onIconAnimationUpdate(view: ImageView, isChecked: Boolean, holder: SelectionViewHolder, it: ValueAnimator) {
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

        /**
         * Sets icon, scale and background in one step with no animation. Subclass overrides of the
         * drawables and color are read through the holder.
         */
        private fun applyStateNow(holder: SelectionViewHolder, isSelected: Boolean) {
            val iconRes = if (isSelected) {
                holder.getCheckedIconRes()
            } else {
                holder.getUncheckedIconRes()
            }

            holder.getIconView()
                .setImageResource(iconRes)
            val imageView = holder.getScaleView()

            // If the item still has no height, the ratio is negative infinity; this guard falls
            // back to scale 1 rather than applying that value.
            imageView.scaleX = if (isSelected) {
                holder.getScaleRatio()
            } else {
                1f
            }.takeIf { it != Float.NEGATIVE_INFINITY } ?: 1f

            imageView.scaleY = if (isSelected) {
                holder.getScaleRatio()
            } else {
                1f
            }.takeIf { it != Float.NEGATIVE_INFINITY } ?: 1f

            // Background is a flat color while selected and is removed entirely otherwise.
            if (isSelected) {
                holder.itemView.setBackgroundColor(holder.itemView.resources.getColor(holder.getSelectedColorRes()))
            } else {
                holder.itemView.background = null
            }
        }
    }

    /**
     * Holds the combined selection animation only while it runs; the listener in animateCheck
     * clears it on end or cancel.
     */
    private var selectionAnimator: AnimatorSet? = null
    /**
     * Last state requested through updateChecked. setSelectedMode resets it to false when the mode
     * is turned off.
     */
    private var selected = false

    @DrawableRes
    protected open fun getCheckedIconRes() = R.drawable.ic_checkmark

    @DrawableRes
    protected open fun getUncheckedIconRes() = R.drawable.ic_round_check_gray

    @ColorRes
    protected open fun getSelectedColorRes() = R.color.blue_semi_transparent

    override fun onCheckedChanged(isChecked: Boolean) {
        updateChecked(isChecked, false)
    }

    protected abstract fun getIconView(): ImageView

    protected abstract fun getScaleView(): ImageView

    // Negative infinity while the item has not been measured yet
    private fun getScaleRatio(): Float {
        // Example: a 100 px tall item with a 4 dp padding of 8 px gives (100 − 16) / 100 = 0.84,
        // so the view loses 8 px on each side.
        val padding = ViewUtils2.dpToPixels(itemView.context, 4)
        return (((itemView.measuredHeight - 2 * padding).toFloat()) / (itemView.measuredHeight).toFloat())
    }

    private fun createIconAnimator(isChecked: Boolean): Animator {
        val imageView = getIconView()
        val alphaAnimator = ValueAnimator.ofFloat(0f, .5f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                onIconAnimationUpdate(imageView, isChecked, this@SelectionViewHolder, it)
            }
        }
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onScaleAnimationUpdate(imageView, it) }
        }
        return AnimatorSet().apply {
            playTogether(alphaAnimator, scaleAnimator)
        }
    }

    private fun createScaleAnimator(isChecked: Boolean): Animator {
        val imageView = getScaleView()
        return AnimatorSet().apply {
            if (isChecked) {
                // With a single value, ObjectAnimator starts from the view's current scale, so an
                // interrupted shrink continues from where it stopped.
                val scaleAnimatorX = ObjectAnimator.ofFloat(imageView, "scaleX", getScaleRatio()).setDuration(100)
                val scaleAnimatorY = ObjectAnimator.ofFloat(imageView, "scaleY", getScaleRatio()).setDuration(100)
                playTogether(scaleAnimatorX, scaleAnimatorY)
            } else {
                val scaleRever = ObjectAnimator.ofFloat(imageView, "scaleX", 1f).setDuration(100)
                val scaleReverY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f).setDuration(100)
                playTogether(scaleRever, scaleReverY)
            }
        }
    }

    private fun animateCheck(isChecked: Boolean) {
        val animator = AnimatorSet().apply {
            playTogether(
                    createIconAnimator(isChecked),
                    createScaleAnimator(isChecked))
            // Overrides the children's durations, so icon swap and shrink last 100 ms together.
            duration = 100
            addListener(object : Animator.AnimatorListener {
                // The tint appears at the start when selecting and is removed only at the end when
                // deselecting. That keeps it visible while the view is shrunk in either direction.
                override fun onAnimationStart(animation: Animator) {
                    if (isChecked) {
                        itemView.setBackgroundColor(itemView.resources.getColor(getSelectedColorRes()))
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isChecked) {
                        itemView.background = null
                    }

                    selectionAnimator = null
                }

                // A cancelled run leaves the background and scale as they were at that moment.
                override fun onAnimationCancel(animation: Animator) {
                    selectionAnimator = null
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        animator.start()
        // Stored after start(), which updateChecked then reads to avoid restarting or overriding
        // an animation already in progress.
        selectionAnimator = animator
    }

    private fun applyCheckedState(isChecked: Boolean) {
        val applyRunnable = Runnable {
            applyStateNow(this@SelectionViewHolder, isChecked)
        }

        // An unmeasured item cannot yield a ratio yet. Posting runs the update after pending work
        // on the view's thread, which usually includes a layout pass.
        if (getScaleRatio() == Float.NEGATIVE_INFINITY) {
            itemView.post(applyRunnable)
        } else {
            applyRunnable.run()
        }
    }

    override fun onEnabledChanged(isEnabled: Boolean) {
        setSelectedMode(isEnabled)
    }

    private fun setSelectedMode(isEnabled: Boolean) {
        if (isEnabled) {
            // Entering selection mode always shows the unchecked icon, whatever `selected`
            // currently holds.
            getIconView().setImageResource(getUncheckedIconRes())
            getIconView().visibility = View.VISIBLE
        } else {
            selected = false
            getIconView().visibility = View.GONE
            val scaledView = getScaleView()
            // A scale below 1 means the item was shown selected; only then are scale and tint
            // reset.
            if (scaledView.scaleX < 1f) {
                scaledView.scaleX = 1f
                scaledView.scaleY = 1f
                itemView.background = null
            }
        }
    }

    private fun updateChecked(isChecked: Boolean, animated: Boolean) {
        // Example: with `selected` false, a call with true stores true and then animates or
        // applies immediately. A repeat call with true during the animation is ignored; after it
        // ends, the state is reapplied with no animation.
        if (isChecked != selected) {
            selected = isChecked
            if (animated) {
                animateCheck(isChecked)
            } else {
                applyCheckedState(isChecked)
            }
        } else if (selectionAnimator?.isRunning == true) {
            // do nothing
        } else {
            // Reapplies the remembered state, so views changed outside this path (for example by a
            // rebind) match it again.
            applyCheckedState(selected)
        }
    }
}
