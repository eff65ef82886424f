/*
 * Animates a change of segment. It records where the indicator card is drawn and how far it has
 * shrunk, commits the new selection at once, then over 330ms slides the card from its old spot to
 * the new one. While the card moves it shrinks, fades, blurs and lifts, and the tabs' selected
 * looks switch on a fixed timetable. selectTab must run before the control moves its indicator,
 * because it reads the pre-move translation. reset runs at the end, on cancel and from the
 * control, and puts card, blur and tab views back to the committed state.
 */
package com.vk.core.view.components.segmented.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import easing.BezierInterpolators
import motion.EaseTokens
import motion.toBezier

private const val SEGMENT_HOLD_DURATION = 250f
private const val SEGMENT_DURATION = 80f
private const val BLUR_DP = 30f

class SegmentSelectionAnimator(
    private val control: VkSegmentedControl,
) {
    private var animator: ValueAnimator? = null
    private val interpolator: Interpolator = EaseTokens.easing.toBezier().let {
        BezierInterpolators.create(it.x1, it.y1, it.x2, it.y2)
    }
    private val indicator: VkSegmentedControl.SegmentIndicator
        get() = control.indicator

    /**
     * Inputs are sampled before onCommit and setScrollPosition, so an interrupted animation
     * continues from what is on screen.
     */
    fun selectTab(position: Int, onCommit: () -> Unit) {
        val indicatorLeft = indicator.translationX + indicator.cardView.translationX
        // Inverts scaleX = 1 - 0.5 * segmentProgress: a card caught at scale 0.75 restarts the
        // shrink from 0.5 rather than from 0.
        val startBlurProgress = (1f - indicator.cardView.scaleX) / 0.5f
        val hadSelected = (0 until control.tabCount).map { index ->
            control.getTabAt(index)?.customView?.isSelected == true
        }

        // Listeners are removed before cancel so the old animator's end callback does not run
        // reset during the switch.
        animator?.removeAllListeners()
        animator?.cancel()
        onCommit()
        control.setScrollPosition(position, 0f, true)
        // With motion off the selection is applied without animation.
        if (!CurrentDesignEffects.effects.isMotionEnabled) {
            reset()
            return
        }
        val isBlurEnabled = CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.CONTROL)

        // fromX is the indicator's target translation; the card's own translation carries the
        // offset back to where it was last drawn.
        val fromX = indicator.translationX
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = (SEGMENT_HOLD_DURATION + SEGMENT_DURATION).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                // The first half shrinks the indicator, the second half restores it.
                val segmentProgress = if (progress <= 0.5f) {
                    startBlurProgress + (1f - startBlurProgress) *
                        this@SegmentSelectionAnimator.interpolator.getInterpolation(progress * 2f)
                } else {
                    1f - this@SegmentSelectionAnimator.interpolator.getInterpolation((progress - 0.5f) * 2f)
                }
                val blurProgress = if (isBlurEnabled) segmentProgress else 0f
                indicator.cardView.apply {
                    translationX = (indicatorLeft - fromX) *
                        (1f - this@SegmentSelectionAnimator.interpolator.getInterpolation(progress))
                    // At the peak the card is at half size and 35% alpha.
                    scaleX = 1f - 0.5f * segmentProgress
                    scaleY = scaleX
                    alpha = 1f - segmentProgress * 0.65f
                }
                indicator.motionBlurDp = BLUR_DP * blurProgress
                (0 until control.tabCount).forEach { tabIndex ->
                    control.getTabAt(tabIndex)?.customView?.let { view ->
                        CustomTabViews.setSelected(
                            view,
                            if (tabIndex == position) {
                                // The new tab turns selected after 250 of the 330ms (progress
                                // about 0.76), unless it already was selected.
                                hadSelected.getOrElse(tabIndex) { false } ||
                                    progress * (SEGMENT_HOLD_DURATION + SEGMENT_DURATION) >= SEGMENT_HOLD_DURATION
                            } else {
                                // A previously selected tab stays selected only during the first
                                // 80ms (progress below about 0.24).
                                hadSelected.getOrElse(tabIndex) { false } &&
                                    progress * (SEGMENT_HOLD_DURATION + SEGMENT_DURATION) < SEGMENT_DURATION
                            },
                        )
                        // Lift follows blur progress, so it stays 0 when the control has no blur
                        // surface.
                        CustomTabViews.setLift(
                            view,
                            if (tabIndex == position) 10f * blurProgress else 0f,
                        )
                    }
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    reset()
                }
            })
            start()
        }
    }

    /**
     * Cancels any running animator without its end callback and restores card transforms, blur and
     * lift. Tabs are then selected by the control's selectedTabPosition.
     */
    fun reset() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        indicator.cardView.apply {
            translationX = 0f
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
        indicator.motionBlurDp = 0f
        (0 until control.tabCount).forEach { tabIndex ->
            control.getTabAt(tabIndex)?.customView?.let { view ->
                CustomTabViews.setSelected(view, tabIndex == control.selectedTabPosition)
                CustomTabViews.setLift(view, 0f)
            }
        }
    }
}
