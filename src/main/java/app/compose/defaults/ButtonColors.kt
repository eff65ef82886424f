/*
 * Declares the colour contract a button reads while composing: each role returns a Compose State
 * chosen by whether the button is enabled, so callers observe a value rather than hold a fixed
 * colour.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable

/**
 * Button color state providers
 */
interface ButtonColors {
    @Composable
    fun backgroundColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color>
    @Composable
    fun contentColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color>
    @Composable
    fun counterBackgroundColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color>
    @Composable
    fun iconColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color>
    @Composable
    fun counterColor(enabled: Boolean): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color>
}
