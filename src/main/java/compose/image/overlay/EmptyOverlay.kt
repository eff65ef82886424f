package compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

/**
 * Overlay that adds nothing, for use where an ImageOverlay is required.
 */
internal object EmptyOverlay : ImageOverlay {

    @Composable
    override fun invoke(
        size: DpSize,
        modifier: Modifier,
    ) {
        // Оверлей ничего не отображает
    }
}
