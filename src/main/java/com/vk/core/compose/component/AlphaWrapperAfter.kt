/*
 * Wraps another TopBar.After so that its content fades by the product of a fixed slot alpha and an
 * observable alpha state. Content skips the delegate when the slot alpha is not positive.
 * Otherwise a Box with a custom layout measures the delegate at its own size and applies the
 * combined alpha only when placing it, so the state is read during placement.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import com.vk.core.compose.component.topbar.TopBar

private class AlphaWrapperAfter(
    private val delegate: TopBar.After,
    private val slotAlpha: Float,
    private val afterAlpha: State<Float>,
) : TopBar.After() {
    @Composable
    override fun Content(modifier: Modifier) {
        // A slotAlpha of zero or below emits nothing, so the delegate is not composed and takes no
        // space.
        if (slotAlpha > 0) {
            Box(
                modifier = modifier.layout { measurable, constraints -> measureAfter(measurable, constraints) },
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false,
            )
            {
                delegate.Content(Modifier)
            }
        }
    }

    private fun MeasureScope.measureAfter(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The layout keeps the child's size even when the child is left unplaced at zero alpha, so
        // nearby top bar content does not shift as the alpha changes.
        return layout(placeable.width, placeable.height) {
            placeAfter(placeable = placeable)
        }
    }

    // Fully transparent content is skipped; a layer is only used for partial alpha.
    private fun Placeable.PlacementScope.placeAfter(placeable: Placeable) {
        // For example, slotAlpha 0.5 and afterAlpha 0.6 give 0.3, which is placed in a layer with
        // alpha 0.3, while 1.0 and 1.0 give 1.0, which is placed directly without a layer.
        val alpha = (slotAlpha * afterAlpha.value).coerceIn(0f, 1f)
        if (alpha > 0f) {
            if (alpha >= 1f) {
                placeable.placeRelative(x = 0, y = 0)
            } else {
                placeable.placeRelativeWithLayer(x = 0, y = 0) {
                    this.alpha = alpha
                }
            }
        }
    }
}
