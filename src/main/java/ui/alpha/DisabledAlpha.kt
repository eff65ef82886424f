/*
 * Maps enabled state to opacity: 1.0 when enabled, 0.64 when disabled.
 */
package ui.alpha

object DisabledAlpha {
    fun alphaFor(enabled: Boolean): Float = if (enabled) {
        1.0f
    } else {
        0.64f
    }
}
