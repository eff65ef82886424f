/*
 * Holds an enabled and a disabled colour for each of five button roles, and serves the one that
 * matches the enabled flag. Every method wraps its pick in rememberUpdatedState, so a caller
 * reading the State sees the new colour on the next recomposition after the flag or the
 * constructor values change. The two public hasDefault flags play no part in which colour is
 * returned.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState

/**
 * Button colors implementation
 */

internal class ButtonColorsImpl(
    private val backgroundColor: androidx.compose.ui.graphics.Color,
    private val contentColor: androidx.compose.ui.graphics.Color,
    private val disabledBackgroundColor: androidx.compose.ui.graphics.Color,
    private val disabledContentColor: androidx.compose.ui.graphics.Color,
    private val iconColor: androidx.compose.ui.graphics.Color,
    private val disabledIconColor: androidx.compose.ui.graphics.Color,
    private val counterColor: androidx.compose.ui.graphics.Color,
    private val disabledCounterColor: androidx.compose.ui.graphics.Color,
    private val counterBackgroundColor: androidx.compose.ui.graphics.Color,
    private val disabledCounterBackgroundColor: androidx.compose.ui.graphics.Color,
    val hasDefaultDisabledBackground: Boolean,
    val hasDefaultDisabledContent: Boolean,
) : ButtonColors {
    /**
     * Example: with enabled false the State carries disabledBackgroundColor; flipping to true
     * updates the same remembered State instead of creating a new one.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> {
        return rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)
    }

    @Composable
    override fun contentColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> {
        return rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
    }

    /**
     * Like the other methods, this must be called at a stable position in composition, because
     * rememberUpdatedState keeps its slot by call position.
     */
    @Composable
    override fun counterBackgroundColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> {
        return rememberUpdatedState(if (enabled) counterBackgroundColor else disabledCounterBackgroundColor)
    }

    @Composable
    override fun iconColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> {
        return rememberUpdatedState(if (enabled) iconColor else disabledIconColor)
    }

    @Composable
    override fun counterColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> {
        return rememberUpdatedState(if (enabled) counterColor else disabledCounterColor)
    }
}
