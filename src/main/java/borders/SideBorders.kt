package borders

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** A line of [width] and [color] along one side of a component. */
data class SideBorder(val width: Dp, val color: Color)

/**
 * Draws a line along each side that has a [SideBorder], inside the component's bounds and behind
 * its content; sides given null get none. Start and end follow the layout direction.
 */
fun Modifier.sideBorders(
    start: SideBorder? = null,
    top: SideBorder? = null,
    end: SideBorder? = null,
    bottom: SideBorder? = null,
): Modifier = drawBehind {
    top?.let {
        val y = it.width.toPx() / 2
        drawLine(it.color, Offset(0f, y), Offset(size.width, y), it.width.toPx())
    }
    bottom?.let {
        val y = size.height - it.width.toPx() / 2
        drawLine(it.color, Offset(0f, y), Offset(size.width, y), it.width.toPx())
    }
    val rtl = layoutDirection == LayoutDirection.Rtl
    (if (rtl) end else start)?.let {
        val x = it.width.toPx() / 2
        drawLine(it.color, Offset(x, 0f), Offset(x, size.height), it.width.toPx())
    }
    (if (rtl) start else end)?.let {
        val x = size.width - it.width.toPx() / 2
        drawLine(it.color, Offset(x, 0f), Offset(x, size.height), it.width.toPx())
    }
}
