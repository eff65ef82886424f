/*
 * Abstraction for triggering haptic feedback identified by an integer type code.
 */
package app.haptics

interface HapticPerformer {

    fun performHapticFeedback(hapticFeedbackType: Int)
}
