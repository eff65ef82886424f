/*
 * Arranges up to four children in a 2x2 grid of equal squares. With maxWidth 200, each child is
 * measured at 100x100 and placed at (0,0), (100,0), (0,100) and (100,100). The layout reports the
 * full incoming max width and height.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object FourImageMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The cell height is also taken from the width, so cells stay square whatever maxHeight
        // is. Integer division drops a pixel on odd widths, e.g. 201 gives 100.
        val width = constraints.maxWidth / 2
        val placeables = measurables.map { measurable ->
            measurable.measure(
                Constraints(
                    minWidth = width,
                    maxWidth = width,
                    minHeight = width,
                    maxHeight = width
                )
            )
        }
        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeFourImages(placeables, width)
        }
    }

    private fun Placeable.PlacementScope.placeFourImages(
        placeables: List<Placeable>,
        width: Int
    ) {
        // getOrNull leaves slots empty when there are fewer than four children. Children past
        // index 3 are measured but never placed.
        placeables.getOrNull(0)?.placeRelative(0, 0)
        placeables.getOrNull(1)?.placeRelative(width, 0)
        placeables.getOrNull(2)?.placeRelative(0, width)
        placeables.getOrNull(3)?.placeRelative(width, width)
    }
}
