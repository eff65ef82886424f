/*
 * Supplies a button's container and content colours as Compose State read during composition.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface ButtonColorSource {

    @Composable
    fun containerColor(): State<Color>

    @Composable
    fun contentColor(): State<Color>
}
