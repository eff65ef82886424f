/*
 * Shared no-op ImageOverlay whose invoke ignores its color and modifier, so nothing is laid out or
 * drawn.
 */
package compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object EmptyOverlay : ImageOverlay {

    @Composable
    override fun invoke(
        color: Long,
        modifier: Modifier,
    ) {
        // Оверлей ничего не отображает
    }
}
