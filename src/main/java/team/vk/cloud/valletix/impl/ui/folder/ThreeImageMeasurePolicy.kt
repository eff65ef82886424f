/*
 * Arranges up to three children as two squares on top and one full-width strip beneath. With
 * maxWidth 200, the top tiles are 100x100 at x 0 and x 100, and the bottom one is 200x100 at y
 * 100. The layout is square, with its height set to the width regardless of maxHeight.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object ThreeImageMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val totalWidth = constraints.maxWidth
        // This half width serves both as the side of each top tile and as the bottom strip's
        // height and y offset. An odd width such as 201 yields 100, leaving a one-pixel column to
        // the right of the top row.
        val buttonWidth = totalWidth / 2

        // Each slot stays null when that child is absent, and placement skips null slots. A fourth
        // child is neither measured nor placed.
        val leftTopPlaceable =
            measurables.getOrNull(0)?.measure(
                Constraints.fixed(buttonWidth, buttonWidth)
            )
        val rightTopPlaceable =
            measurables.getOrNull(1)?.measure(
                Constraints.fixed(buttonWidth, buttonWidth)
            )
        val bottomPlaceable =
            measurables.getOrNull(2)?.measure(
                Constraints.fixed(totalWidth, buttonWidth)
            )

        // Height equals width, so the two rows exactly fill the box only when the width is even.
        val totalHeight = totalWidth
        return layout(totalWidth, totalHeight) {
            placeThreeImages(
                leftTopPlaceable,
                rightTopPlaceable,
                buttonWidth,
                bottomPlaceable
            )
        }
    }

    private fun Placeable.PlacementScope.placeThreeImages(
        leftTopPlaceable: Placeable?,
        rightTopPlaceable: Placeable?,
        buttonWidth: Int,
        bottomPlaceable: Placeable?
    ) {
        leftTopPlaceable?.placeRelative(0, 0)
        rightTopPlaceable?.placeRelative(buttonWidth, 0)
        bottomPlaceable?.placeRelative(0, buttonWidth)
    }
}
