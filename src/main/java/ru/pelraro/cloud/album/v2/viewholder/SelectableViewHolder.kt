/*
 * Base for holders with a check icon: setSelectMode shows or hides the icon, and setChecked swaps
 * it between the checked and unchecked drawables. Subclasses supply the icon view and may override
 * both drawables. setChecked changes the icon without animation, while the animated path plays a
 * swap and a pulse together.
 */
package ru.pelraro.cloud.album.v2.viewholder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import ru.pelraro.cloud.R

abstract class SelectableViewHolder(itemView: View) : AlbumElementViewHolder(itemView) {

    @DrawableRes
    protected open fun getUncheckedIconRes() = R.drawable.ic_media_item_unselected

    @DrawableRes
    protected open fun getCheckedIconRes() = R.drawable.ic_media_item_selected

    protected abstract fun getCheckIconView(): ImageView

    private fun setSelectVisibility(selectedMode: Boolean) {
        getCheckIconView().visibility = if (selectedMode) View.VISIBLE else View.GONE
    }

    /**
     * With animation true, the icon swaps midway through a 100 ms pulse; otherwise the drawable
     * changes at once.
     */
    private fun updateCheckedState(checked: Boolean, animation: Boolean) {
        if (animation) {
            createCheckAnimator(checked).run {
                // Set on the AnimatorSet, this duration applies to both child animators.
                duration = 100
                start()
            }
        } else {
            getCheckIconView().setImageResource(
                if (checked) getCheckedIconRes() else getUncheckedIconRes()
            )
        }
    }

    private fun createCheckAnimator(checked: Boolean): Animator {
        val view: ImageView = getCheckIconView()
        val checkAnimator =
            ValueAnimator.ofFloat(0F, .5F, 1F).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animation: ValueAnimator ->
                    with(animation.animatedValue as Float) {
                        if (this >= .5F) {
                            view.setImageResource(
                                if (checked) getCheckedIconRes() else getUncheckedIconRes()
                            )
                        }
                    }
                }
            }


        val scaleAnimator =
            ValueAnimator.ofFloat(1F, .8F, 1F).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator: ValueAnimator ->
                    view.scaleX = valueAnimator.animatedValue as Float
                    view.scaleY = valueAnimator.animatedValue as Float
                }
            }
        return AnimatorSet().apply {
            playTogether(checkAnimator, scaleAnimator)
        }
    }

    override fun setChecked(isChecked: Boolean) {
        updateCheckedState(isChecked, false)
    }

    override fun setSelectMode(isEnabled: Boolean) {
        setSelectVisibility(isEnabled)
    }

    companion object
}
