/*
 * Holds the duration, hidden blur and easing of a stack transition, and converts them into the two
 * motion specs the stack uses: a blur-based custom transition and a bounds spec.
 */
package com.vk.core.ui.bottomsheet.stack

import app.motion.spec.buildBlurMotionSpec
import com.vk.design.motion.api.MotionEasingToken

import motion.BoundsMotionSpec
import motion.SharpEasingDefaults
import motion.TransitionSpec

data class StackTransition(
  private val durationMillis: Long = 350,
  private val hiddenBlurDp: Float = 15f,
  private val easing: MotionEasingToken = SharpEasingDefaults.easeInOutSharp,
  val animate: Boolean = true,
) {

  fun toMotionAnimation(): TransitionSpec.Custom {
    return TransitionSpec.Custom(
      buildBlurMotionSpec(
        durationMillis = durationMillis,
        hiddenBlurDp = hiddenBlurDp,
        easing = easing
      )
    )
  }

  fun toStackConfig(): BoundsMotionSpec {
    // Negative durations are clamped before the Int conversion, so -50 becomes 0 ms.
    return BoundsMotionSpec(
      durationMillis.coerceAtLeast(0L).toInt(),
      easing
    )
  }

  override fun toString(): String =
    "BottomSheetStackTransition(durationMillis=$durationMillis, hiddenBlurDp=$hiddenBlurDp, easing=$easing, animate=$animate)"

  companion object {
    private val DEFAULT: StackTransition = StackTransition()

    /**
     * Returns one shared instance with all default values.
     */
    @JvmStatic
    fun getDefault() = DEFAULT

    private val NO_ANIMATION: StackTransition = StackTransition(animate = false)
  }
}
