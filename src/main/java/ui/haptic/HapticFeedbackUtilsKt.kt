/*
 * Triggers haptic feedback on a View, turning any thrown exception into a failed Result instead of
 * propagating it.
 */
package ui.haptic

import android.view.View

internal fun View.performHapticFeedbackSafely(feedbackConstant: Int): Result<Boolean> = runCatching {
    performHapticFeedback(feedbackConstant)
}

internal fun View.performHapticFeedback(hapticFeedback: HapticFeedbackType): Result<Boolean> =
    performHapticFeedbackSafely(hapticFeedback.feedbackConstant)
