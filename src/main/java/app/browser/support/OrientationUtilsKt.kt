/*
 * Maps 1 to 0 and 2 to 1; any other value gives -1.
 */
package app.browser.support

internal fun toOrientationIndex(orientation: Int): Int = when (orientation) {
    1 -> 0
    2 -> 1
    else -> -1
}
