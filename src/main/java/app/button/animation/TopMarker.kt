/*
 * Clamps width only for wrap-content under a non-exact parent width.
 */
package app.button.animation

internal object TopMarker {
    fun clampWidthSpec(parentWidthIsExact: Boolean, layoutWidthIsWrapContent: Boolean): Boolean =
        !parentWidthIsExact &&
            layoutWidthIsWrapContent
}
