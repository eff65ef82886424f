/*
 * Holds fifteen Dp values in one data class, so they travel together as a single object and
 * compare by value.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp

data class CustomDimens(
    val dimen2: Dp,
    val dimen4: Dp,
    val dimen6: Dp,
    val dimen8: Dp,
    val dimen10: Dp,
    val dimen12: Dp,
    val dimen16: Dp,
    val dimen20: Dp,
    val dimen24: Dp,
    val dimen32: Dp,
    val dimen34: Dp,
    val dimen44: Dp,
    val dimen48: Dp,
    val dimen56: Dp,
    val dimen64: Dp
)
