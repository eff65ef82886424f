package com.vk.core.view.components.subnavigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.core.graphics.ColorUtils
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.model.ColorSource

/**
 * Animates a subnavigation button's custom background and border colors from the ones it had
 * before a state change to the ones set after it. Only custom colors take part: a button without
 * them changes at once.
 */
internal class SubnavigationThemeTransition(private val button: VkButton) {

    /** The background and border colors a transition starts from. */
    class StartColors(val background: Int, val border: Int)

    private var animator: ValueAnimator? = null

    /** The button's current custom colors, or null when it has none to animate from. */
    fun captureColors(): StartColors? {
        val colors = button.customButtonColors ?: return null
        val border = button.customBorderColorInt ?: return null
        return StartColors(colors.background.getColor(button.context), border)
    }

    /**
     * Moves from [startColors] to the custom colors the button has now; a running transition is
     * dropped and the new one starts from [startColors].
     */
    fun animateFrom(startColors: StartColors) {
        animator?.let { running ->
            animator = null
            running.cancel()
        }
        val targetColors = button.customButtonColors ?: return
        val targetBorder = button.customBorderColorInt ?: return
        val targetBackground = targetColors.background.getColor(button.context)
        val transition = ValueAnimator.ofFloat(0f, 1f)
        transition.duration = button.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        transition.addUpdateListener { animation ->
            val fraction = animation.animatedFraction
            button.customBorderColorInt = ColorUtils.blendARGB(startColors.border, targetBorder, fraction)
            button.customButtonColors = targetColors.copy(
                background = ColorSource.ofColor(ColorUtils.blendARGB(startColors.background, targetBackground, fraction)),
            )
        }
        transition.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A transition replaced by a newer one leaves the colors to that one.
                if (animator !== animation) return
                animator = null
                button.customBorderColorInt = targetBorder
                button.customButtonColors = targetColors
            }
        })
        animator = transition
        transition.start()
    }

    /** Stops a running transition; the button is left with the colors it was moving to. */
    fun cancel() {
        animator?.cancel()
    }
}
