/*
 * Translates an integer haptic type code into an AndroidX haptic feedback constant and plays it on
 * a view. The code is compared with the members of HapticTypes in a fixed order, and the first
 * match picks the constant.
 */
package app.haptics

import android.view.View
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat

/**
 * [HapticPerformer] that performs haptic feedback on the given [View].
 */
class ViewHapticPerformer(private val composeView: View) : HapticPerformer {

    override fun performHapticFeedback(hapticFeedbackType: Int) {
        // Inside with, matches and the bare type names resolve against HapticTypes, so the
        // comparison rules come from there.
        val feedbackConstant = with(HapticTypes) {
            val fb = hapticFeedbackType
            // Branches are checked from top to bottom and the first match wins; a code that
            // matches none falls through to NO_HAPTICS.
            when {
                fb.matches(confirm) -> HapticFeedbackConstantsCompat.CONFIRM
                fb.matches(contextClick) -> HapticFeedbackConstantsCompat.CONTEXT_CLICK
                fb.matches(gestureEnd) -> HapticFeedbackConstantsCompat.GESTURE_END
                fb.matches(gestureThresholdActivate) -> HapticFeedbackConstantsCompat.GESTURE_THRESHOLD_ACTIVATE
                fb.matches(keyboardTap) -> HapticFeedbackConstantsCompat.KEYBOARD_TAP
                fb.matches(longPress) -> HapticFeedbackConstantsCompat.LONG_PRESS
                fb.matches(reject) -> HapticFeedbackConstantsCompat.REJECT
                fb.matches(segmentFrequentTick) -> HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK
                fb.matches(segmentTick) -> HapticFeedbackConstantsCompat.SEGMENT_TICK
                fb.matches(textHandleMove) -> HapticFeedbackConstantsCompat.TEXT_HANDLE_MOVE
                fb.matches(toggleOff) -> HapticFeedbackConstantsCompat.TOGGLE_OFF
                fb.matches(toggleOn) -> HapticFeedbackConstantsCompat.TOGGLE_ON
                fb.matches(virtualKey) -> HapticFeedbackConstantsCompat.VIRTUAL_KEY
                else -> HapticFeedbackConstantsCompat.NO_HAPTICS
            }
        }
        // The mapped constant, NO_HAPTICS included, is always handed to ViewCompat for the stored
        // view.
        ViewCompat.performHapticFeedback(composeView, feedbackConstant)
    }
}
