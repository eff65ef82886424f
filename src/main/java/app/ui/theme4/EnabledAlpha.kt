/*
 * Maps an enabled flag to an opacity, 1.0 when enabled and 0.64 otherwise.
 */
package app.ui.theme4

object EnabledAlpha {

    fun alphaFor(enabled: Boolean): Float {
        return if (enabled) 1.0f else 0.64f
    }
}
