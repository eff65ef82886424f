package app.haptics

import androidx.core.view.HapticFeedbackConstantsCompat

/**
 * The haptic feedback type codes a [HapticPerformer] is given. They are the values Compose's
 * HapticFeedbackType carries on Android (Confirm, ContextClick, ...), which are the numbers of the
 * matching HapticFeedbackConstantsCompat constants.
 */
object HapticTypes {
    val confirm: Int = HapticFeedbackConstantsCompat.CONFIRM
    val contextClick: Int = HapticFeedbackConstantsCompat.CONTEXT_CLICK
    val gestureEnd: Int = HapticFeedbackConstantsCompat.GESTURE_END
    val gestureThresholdActivate: Int = HapticFeedbackConstantsCompat.GESTURE_THRESHOLD_ACTIVATE
    val keyboardTap: Int = HapticFeedbackConstantsCompat.KEYBOARD_TAP
    val longPress: Int = HapticFeedbackConstantsCompat.LONG_PRESS
    val reject: Int = HapticFeedbackConstantsCompat.REJECT
    val segmentFrequentTick: Int = HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK
    val segmentTick: Int = HapticFeedbackConstantsCompat.SEGMENT_TICK
    val textHandleMove: Int = HapticFeedbackConstantsCompat.TEXT_HANDLE_MOVE
    val toggleOff: Int = HapticFeedbackConstantsCompat.TOGGLE_OFF
    val toggleOn: Int = HapticFeedbackConstantsCompat.TOGGLE_ON
    val virtualKey: Int = HapticFeedbackConstantsCompat.VIRTUAL_KEY

    /** Whether this code is the given type. */
    fun Int.matches(type: Int): Boolean = this == type
}
