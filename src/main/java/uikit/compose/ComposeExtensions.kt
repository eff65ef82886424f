/*
 * Provides Compose helpers: per-side borders filled as polygons behind content, orientation
 * checks, conditional modifiers and a square layout. drawBorders passes its four optional sides to
 * drawBorderSides, which tells each side whether its neighbours exist so that shared corners split
 * along a diagonal instead of overlapping. All orientation helpers derive from isPortrait, and
 * onPortrait and onLandscape route through conditional. squareLayout measures the child once and
 * builds a square from its height.
 */
package uikit.compose

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Constraints

/**
 * Draws optional borders on each side around the composable this modifier was applied on.
 */
fun Modifier.drawBorders(
    start: Border? = null,
    top: Border? = null,
    end: Border? = null,
    bottom: Border? = null
) = drawBehind { drawBorderSides(start, top, end, bottom) }

/**
 * Sides are drawn only when non-null, and each side's corner flags come from whether the adjacent
 * sides are non-null; two neighbouring sides therefore meet along the line from the outer corner
 * to the inner corner and never paint the same pixels.
 */
private fun DrawScope.drawBorderSides(
    start: Border?,
    top: Border?,
    end: Border?,
    bottom: Border?
) {
    start?.let {
        drawLeftBorder(start, isExtendedTop = top != null, isExtendedBottom = bottom != null)
    }

    top?.let {
        drawTopBorder(top, isExtendedStart = start != null, isExtendedEnd =  end != null)
    }

    end?.let {
        drawRightBorder(end, isExtendedTop = top != null, isExtendedBottom = bottom != null)
    }

    bottom?.let {
        drawBottomBorder(bottom, isExtendedStart = start != null, isExtendedEnd =  end != null)
    }
}

/**
 * Fills a quadrilateral along the left edge. For example, with a stroke of 2 px and height 50, a
 * top border present and no bottom border, the points are (0,0), (2,2), (2,50) and (0,50), giving
 * a 45-degree miter only at the top.
 */
private fun DrawScope.drawLeftBorder(
    border: Border,
    isExtendedTop: Boolean,
    isExtendedBottom: Boolean
) {
    val strokeWidthPx = border.strokeWidth.toPx()
    // A zero width skips building and drawing the path entirely.
    if (strokeWidthPx == 0f) return
    val borderPath = Path().apply {
        moveTo(0f, 0f)

        val firstTopX = strokeWidthPx
        // With a top side present the inner edge starts one stroke lower, leaving the corner
        // triangle to the top side.
        val firstTopY = if (isExtendedTop) strokeWidthPx else 0f
        lineTo(firstTopX, firstTopY)

        val firstBottomX = strokeWidthPx
        val firstBottomY = if (isExtendedBottom) size.height - strokeWidthPx else size.height
        lineTo(firstBottomX, firstBottomY)

        val secondBottomX = 0f
        val secondBottomY = size.height
        lineTo(secondBottomX, secondBottomY)

        close()
    }

    drawPath(borderPath, border.color)
}

/**
 * Mirrors the left-edge logic along the top. For example, with width 100, a stroke of 4 and both
 * neighbours present, the points are (0,0), (4,4), (96,4) and (100,0).
 */
private fun DrawScope.drawTopBorder(
    border: Border,
    isExtendedStart: Boolean,
    isExtendedEnd: Boolean
) {
    val strokeWidthPx = border.strokeWidth.toPx()
    if (strokeWidthPx == 0f) return
    val borderPath = Path().apply {
        moveTo(0f, 0f)

        val firstTopX = if (isExtendedStart) strokeWidthPx else 0f
        val firstTopY = strokeWidthPx
        lineTo(firstTopX, firstTopY)

        val firstBottomX = if (isExtendedEnd) size.width - strokeWidthPx else size.width
        lineTo(firstBottomX, firstTopY)

        lineTo(size.width, 0f)

        close()
    }

    drawPath(borderPath, border.color)
}

/**
 * Same shape as the left edge, with x measured back from size.width, so its inner edge sits at
 * width minus stroke.
 */
private fun DrawScope.drawRightBorder(
    border: Border,
    isExtendedTop: Boolean,
    isExtendedBottom: Boolean
) {
    val strokeWidthPx = border.strokeWidth.toPx()
    if (strokeWidthPx == 0f) return
    val borderPath = Path().apply {
        moveTo(size.width, 0f)

        val firstTopX = size.width - strokeWidthPx
        val firstTopY = if (isExtendedTop) strokeWidthPx else 0f
        lineTo(firstTopX, firstTopY)

        val firstBottomX = size.width - strokeWidthPx
        val firstBottomY = if (isExtendedBottom) size.height - strokeWidthPx else size.height
        lineTo(firstBottomX, firstBottomY)

        val secondBottomX = size.width
        val secondBottomY = size.height
        lineTo(secondBottomX, secondBottomY)

        close()
    }

    drawPath(borderPath, border.color)
}

/**
 * Same shape as the top edge, with y measured up from size.height.
 */
private fun DrawScope.drawBottomBorder(
    border: Border,
    isExtendedStart: Boolean,
    isExtendedEnd: Boolean
) {
    val strokeWidthPx = border.strokeWidth.toPx()
    if (strokeWidthPx == 0f) return
    val borderPath = Path().apply {
        moveTo(0f, size.height)

        val firstTopX = if (isExtendedStart) strokeWidthPx else 0f
        val firstTopY = size.height - strokeWidthPx
        lineTo(firstTopX, firstTopY)

        val firstBottomX = if (isExtendedEnd) size.width - strokeWidthPx else size.width
        lineTo(firstBottomX, firstTopY)

        lineTo(size.width, size.height)

        close()
    }

    drawPath(borderPath, border.color)
}

/**
 * Reading LocalConfiguration makes callers recompose when the configuration changes.
 */
@Composable
fun isPortrait(): Boolean =
    LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Any orientation other than portrait, including an undefined one, counts as landscape here.
 */
@Composable
fun isLandscape(): Boolean = !isPortrait()

/**
 * Conditionally modifies this modifier using given [body] if received
 * Device is in Portrait mode at Compose time
 */
@Composable
fun Modifier.onPortrait(body: @Composable Modifier.() -> Modifier): Modifier =
    conditional(isPortrait(), body)

/**
 * Conditionally modifies this modifier using given [body] if received
 * Device is in Landscape mode at Compose time
 */
@Composable
fun Modifier.onLandscape(body: @Composable Modifier.() -> Modifier): Modifier =
    conditional(isLandscape(), body)

/**
 * Both arguments are evaluated by the caller; only the choice depends on orientation.
 */
@Composable
fun <T> orientationValues(
    onPortrait: T,
    onLandscape: T
): T = if (isPortrait()) onPortrait else onLandscape

/**
 * When condition is false, body is never invoked and the receiver is returned unchanged.
 */
@Stable
@Composable
fun Modifier.conditional(
    condition: Boolean,
    body: @Composable Modifier.() -> Modifier
): Modifier = if (condition) body() else this

/**
 * Modifies the size of this modifier based on measured height.
 * The container size will be square.
 */
fun Modifier.squareLayout(): Modifier = layout { measurable, constraints ->
    measureSquare(measurable, constraints)
}

/**
 * The side is the child's measured height alone. A child of 120 by 80 gives an 80 by 80 square,
 * and the child then overhangs it by 20 px on the left and on the right.
 */
private fun MeasureScope.measureSquare(
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    val placeable = measurable.measure(constraints)
    val side = placeable.height
    return layout(side, side) {
        placeCentered(placeable, side)
    }
}

/**
 * The y offset is always zero here because side equals the child's height. Integer division
 * truncates, so with side 80 and width 75, x is 2, leaving 3 px on the far side; placeRelative
 * mirrors x in right-to-left layouts.
 */
private fun Placeable.PlacementScope.placeCentered(placeable: Placeable, side: Int) {
    placeable.placeRelative(
        x = (side - placeable.width) / 2,
        y = (side - placeable.height) / 2
    )
}
