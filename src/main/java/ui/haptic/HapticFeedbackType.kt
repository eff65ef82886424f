/*
 * Maps three feedback kinds to HapticFeedbackConstants values. ConfirmClick and RejectClick use
 * CONFIRM and REJECT on API 30 and above and CONTEXT_CLICK below it, while ContextClick always
 * uses CONTEXT_CLICK. The lint suppression covers the constants that are read only behind the
 * version check.
 */
package ui.haptic

import android.annotation.SuppressLint
import android.os.Build
import android.view.HapticFeedbackConstants

sealed interface HapticFeedbackType {
    val feedbackConstant: Int

    data object ConfirmClick : HapticFeedbackType {
        @SuppressLint("InlinedApi")
        override val feedbackConstant: Int = if (Build.VERSION.SDK_INT >= 30) {
            HapticFeedbackConstants.CONFIRM
        } else {
            HapticFeedbackConstants.CONTEXT_CLICK
        }
    }

    data object RejectClick : HapticFeedbackType {
        @SuppressLint("InlinedApi")
        override val feedbackConstant: Int = if (Build.VERSION.SDK_INT >= 30) {
            HapticFeedbackConstants.REJECT
        } else {
            HapticFeedbackConstants.CONTEXT_CLICK
        }
    }

    data object ContextClick : HapticFeedbackType {
        override val feedbackConstant: Int = HapticFeedbackConstants.CONTEXT_CLICK
    }
}
