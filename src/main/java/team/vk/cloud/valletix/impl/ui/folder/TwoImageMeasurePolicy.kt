/*
 * Stacks up to two children vertically, each full width and half the incoming max height. With
 * 200x200 constraints, both cells are 200x100, placed at y 0 and y 100. The layout reports the
 * full max width and height.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object TwoImageMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val width = constraints.maxWidth
        // Unlike the other policies, the height comes from maxHeight, so tiles are not forced
        // square. An odd height such as 201 gives 100 per tile.
        val height = constraints.maxHeight / 2

        val placeables = measurables.map { measurable ->
            measurable.measure(
                Constraints(
                    minWidth = width,
                    maxWidth = width,
                    minHeight = height,
                    maxHeight = height
                )
            )
        }

        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeTwoImages(placeables, height)
        }
    }

    private fun Placeable.PlacementScope.placeTwoImages(
        placeables: List<Placeable>,
        height: Int
    ) {
        // Only the first two children are placed; any later ones are measured but stay invisible.
        placeables.getOrNull(0)?.placeRelative(0, 0)
        placeables.getOrNull(1)?.placeRelative(0, height)
    }
}
