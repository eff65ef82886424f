/*
 * Groups the three colors a button draws: icon, stroke and text.
 */
package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ButtonColors(
    val buttonIcon: Color,
    val buttonStroke: Color,
    val buttonText: Color,
)
