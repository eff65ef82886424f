/*
 * Defines a composable overlay that is drawn from a color value and a modifier.
 */
package compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun interface ImageOverlay {
    @Composable
    operator fun invoke(color: Long, modifier: Modifier)
}
