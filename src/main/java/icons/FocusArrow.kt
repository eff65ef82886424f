/*
 * Provides three stroked arrow icons, each built lazily on first read and then reused. Each public
 * Icons extension reads a private lazy value. That value's builder passes a size and a
 * path-drawing lambda to createFocusArrow, which applies a shared 3-unit stroke with no fill. The
 * public offsets use the same viewport coordinates as the paths, and these equal dp at the default
 * size.
 */
package icons

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Suppress("UnusedReceiverParameter")
val Icons.FocusArrowUp: ImageVector get() = focusArrowUp

@Suppress("UnusedReceiverParameter")
val Icons.FocusArrowDown: ImageVector get() = focusArrowDown

@Suppress("UnusedReceiverParameter")
val Icons.FocusArrowTab: ImageVector get() = focusArrowTab

/**
 * Rounds the tab arrow's tip, where its shaft and head meet at (87.472, 52.159).
 */
val tabOffset = Offset(x = 87.5f, y = 52.2f)
/**
 * Rounds the down arrow's tip at (23.668, 97.093).
 */
val downOffset = Offset(x = 23.7f, y = 97.1f)
val upOffset = Offset(x = 2.5f, y = 96.2f)

/**
 * lazy defaults to synchronized initialization, so each vector is built at most once, even when it
 * is first read from several threads.
 */
private val focusArrowTab: ImageVector by lazy { buildFocusArrowTab() }

private val focusArrowUp: ImageVector by lazy { buildFocusArrowUp() }

private val focusArrowDown: ImageVector by lazy { buildFocusArrowDown() }

private fun buildFocusArrowDown(): ImageVector {
  return createFocusArrow(name = "FocusArrowDown", width = 32f, height = 100f) {
    populateFocusArrowDown()
  }
}

private fun buildFocusArrowTab(): ImageVector {
  return createFocusArrow(name = "FocusArrowTab", width = 96f, height = 56f) {
    populateFocusArrowTab()
  }
}

private fun buildFocusArrowUp(): ImageVector {
  return createFocusArrow(name = "FocusArrowUp", width = 40f, height = 101f) {
    populateFocusArrowUp()
  }
}

/**
 * Width and height serve as both the dp size and the viewport size, so path coordinates map 1:1 to
 * dp. The lambda receives the PathBuilder and supplies every segment of the single path.
 */
private fun createFocusArrow(
  name: String,
  width: Float,
  height: Float,
  pathBuilder: PathBuilder.() -> Unit
): ImageVector {
  return ImageVector.Builder(
    name = name,
    defaultWidth = width.dp,
    defaultHeight = height.dp,
    viewportWidth = width,
    viewportHeight = height
  ).apply {
    val stroke = SolidColor(Color(0xFFB8FC75))

    // Square caps extend each open end by half the stroke width, 1.5 units, past the path's
    // endpoint.
    path(
      fill = null,
      stroke = stroke,
      fillAlpha = 1f,
      strokeAlpha = 1f,
      strokeLineWidth = 3f,
      strokeLineCap = StrokeCap.Square,
      strokeLineJoin = StrokeJoin.Miter,
      pathFillType = PathFillType.NonZero,
      pathBuilder = pathBuilder
    )
  }.build()
}

/**
 * Draws the shaft as one curve ending at the tip, then starts a second subpath that passes through
 * the same tip, so the two head strokes meet there. The moveTo keeps the head from being joined to
 * the end of the shaft. The other two populate functions follow the same pattern.
 */
private fun PathBuilder.populateFocusArrowUp() {
  moveTo(21.600f, 98.205f)
  curveTo(41.718f, 81.902f, 51.99f, 33.891f, 2.547f, 4.842f)
  moveTo(14.12f, 2.084f)

  curveTo(9.917f, 4.946f, 3.854f, 5.012f, 2.547f, 4.842f)
  curveTo(3.026f, 5.842f, 4.859f, 10.868f, 4.588f, 17.309f)
}

private fun PathBuilder.populateFocusArrowTab() {
  moveTo(2.095f, 9.527f)
  curveTo(23.08f, -5.709f, 72.187f, -3.201f, 87.472f, 52.159f)

  moveTo(93.14f, 41.677f)
  curveTo(89.283f, 45.002f, 87.647f, 50.849f, 87.472f, 52.159f)

  curveTo(86.629f, 51.436f, 82.242f, 48.359f, 75.941f, 46.953f)
}

private fun PathBuilder.populateFocusArrowDown() {
  moveTo(29.428f, 1.981f)
  curveTo(5.777f, 12.521f, -16.572f, 56.237f, 23.668f, 97.093f)

  moveTo(11.775f, 96.762f)
  curveTo(16.576f, 95.086f, 22.449f, 96.591f, 23.668f, 97.093f)

  curveTo(23.464f, 96.003f, 22.994f, 90.674f, 24.923f, 84.523f)
}
