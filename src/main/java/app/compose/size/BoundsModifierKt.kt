package app.compose.size

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Writes the layout bounds of this element into [provider] each time the layout callback fires.
 *
 * @see androidx.compose.ui.geometry.Rect
 * @see androidx.compose.ui.layout.LayoutCoordinates
 */
fun Modifier.trackLayoutBounds(provider: MutableState<Rect>): Modifier = this.onGloballyPositioned { coordinates ->
    updateBounds(provider, coordinates)
}

private fun updateBounds(provider: MutableState<Rect>, coordinates: LayoutCoordinates) {
    // Bounds come from the coordinates on every layout pass, so the state is rewritten whenever
    // the element moves or resizes.
    val bounds = coordinates.boundsInRoot()
    // Writing MutableState triggers recomposition for every reader; avoid reading it in the same
    // element's layout.
    provider.value = bounds
}
