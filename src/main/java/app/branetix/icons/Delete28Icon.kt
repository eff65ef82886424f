/*
 * Builds the 28 dp outlined delete glyph as a Compose ImageVector on the first read of Delete28
 * and keeps it in a file-private cache for later reads. Its layout matches the 24 dp version: two
 * slanted bar paths, then a can path whose even-odd rule cuts the interior and the hole under the
 * top loop out of the outer silhouette. Strokes here are 2 units thick, against 1.8 at 24 dp and
 * 1.5 at 20 dp. Each path also sets a stroke cap and join, but no stroke brush is passed, so only
 * the fill is drawn and those settings have no visible effect.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Delete28: ImageVector
    get() {
        // The mutable top-level cache is read into a local val so the null check can smart-cast it
        // for the early return.
        val current = _delete_28
        if (current != null) return current

        // With the viewport equal to the 28 dp default, one unit equals one dp at that size.
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.Delete28",
            defaultWidth = 28.dp,
            defaultHeight = 28.dp,
            viewportWidth = 28f,
            viewportHeight = 28f,
        ).apply {
            // Left bar: a rounded strip about 2 units wide from y ≈ 9.5 to 20.5, tilted inward
            // toward the bottom. It sits within the can's interior hole.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(10.944f, 9.502f)
                    curveTo(10.393f, 9.532f, 9.971f, 10.004f, 10.002f, 10.556f)
                    lineTo(10.502f, 19.556f)
                    curveTo(10.532f, 20.107f, 11.004f, 20.529f, 11.556f, 20.499f)
                    curveTo(12.107f, 20.468f, 12.529f, 19.996f, 12.498f, 19.444f)
                    lineTo(11.998f, 10.444f)
                    curveTo(11.968f, 9.893f, 11.496f, 9.471f, 10.944f, 9.502f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
            )
            // Mirror of the left bar across x = 14, for example 17.056 = 28 − 10.944.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(17.056f, 9.502f)
                    curveTo(17.607f, 9.532f, 18.029f, 10.004f, 17.999f, 10.556f)
                    lineTo(17.499f, 19.556f)
                    curveTo(17.468f, 20.107f, 16.996f, 20.529f, 16.444f, 20.499f)
                    curveTo(15.893f, 20.468f, 15.471f, 19.996f, 15.502f, 19.444f)
                    lineTo(16.001f, 10.444f)
                    curveTo(16.032f, 9.893f, 16.504f, 9.471f, 17.056f, 9.502f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
            )
            // The can path holds three subpaths; the second and third cut holes in the first under
            // even-odd filling.
            addPath(
                pathData = PathBuilder().apply {
                    // The bar spans y = 5 to 7, so it is 2 thick, with rounded ends of radius 1
                    // reaching x = 2.5 and x = 25.5. The outline drops to the can bottom at y = 25
                    // and closes over an arch whose top is at y = 1.5.
                    moveTo(3.5f, 5.0f)
                    curveTo(2.948f, 5.0f, 2.5f, 5.448f, 2.5f, 6.0f)
                    curveTo(2.5f, 6.552f, 2.948f, 7.0f, 3.5f, 7.0f)
                    horizontalLineTo(4.596f)
                    lineTo(5.894f, 19.823f)
                    curveTo(5.967f, 20.552f, 6.029f, 21.157f, 6.118f, 21.649f)
                    curveTo(6.21f, 22.162f, 6.345f, 22.629f, 6.606f, 23.063f)
                    curveTo(7.013f, 23.739f, 7.612f, 24.28f, 8.326f, 24.617f)
                    curveTo(8.784f, 24.833f, 9.262f, 24.92f, 9.782f, 24.961f)
                    curveTo(10.28f, 25.0f, 10.888f, 25.0f, 11.621f, 25.0f)
                    horizontalLineTo(16.379f)
                    curveTo(17.112f, 25.0f, 17.72f, 25.0f, 18.218f, 24.961f)
                    curveTo(18.738f, 24.92f, 19.216f, 24.833f, 19.674f, 24.617f)
                    curveTo(20.388f, 24.28f, 20.987f, 23.739f, 21.394f, 23.063f)
                    curveTo(21.655f, 22.629f, 21.79f, 22.162f, 21.882f, 21.649f)
                    curveTo(21.971f, 21.157f, 22.033f, 20.552f, 22.106f, 19.823f)
                    lineTo(23.404f, 7.0f)
                    horizontalLineTo(24.5f)
                    curveTo(25.052f, 7.0f, 25.5f, 6.552f, 25.5f, 6.0f)
                    curveTo(25.5f, 5.448f, 25.052f, 5.0f, 24.5f, 5.0f)
                    horizontalLineTo(18.389f)
                    curveTo(17.934f, 2.996f, 16.142f, 1.5f, 14.0f, 1.5f)
                    curveTo(11.858f, 1.5f, 10.066f, 2.996f, 9.612f, 5.0f)
                    horizontalLineTo(3.5f)
                    close()
                    // The interior hole spans y = 7 to 23, leaving walls 2 thick against the outer
                    // bottom at 25; its sides narrow from 6.606–21.394 at the top.
                    moveTo(7.88f, 19.583f)
                    curveTo(7.958f, 20.361f, 8.012f, 20.887f, 8.086f, 21.293f)
                    curveTo(8.157f, 21.687f, 8.234f, 21.889f, 8.32f, 22.031f)
                    curveTo(8.523f, 22.37f, 8.822f, 22.64f, 9.18f, 22.809f)
                    curveTo(9.33f, 22.88f, 9.539f, 22.936f, 9.938f, 22.967f)
                    curveTo(10.349f, 22.999f, 10.878f, 23.0f, 11.66f, 23.0f)
                    horizontalLineTo(16.34f)
                    curveTo(17.122f, 23.0f, 17.651f, 22.999f, 18.063f, 22.967f)
                    curveTo(18.462f, 22.936f, 18.67f, 22.88f, 18.82f, 22.809f)
                    curveTo(19.177f, 22.64f, 19.477f, 22.37f, 19.68f, 22.031f)
                    curveTo(19.766f, 21.889f, 19.843f, 21.687f, 19.914f, 21.293f)
                    curveTo(19.988f, 20.887f, 20.042f, 20.361f, 20.121f, 19.583f)
                    lineTo(21.394f, 7.0f)
                    horizontalLineTo(6.606f)
                    lineTo(7.88f, 19.583f)
                    close()
                    // The hole under the arch runs from y = 3.5 to 5, leaving a loop 2 thick above
                    // it, since the outer arch peaks at y = 1.5.
                    moveTo(14.0f, 3.5f)
                    curveTo(12.975f, 3.5f, 12.094f, 4.117f, 11.708f, 5.0f)
                    horizontalLineTo(16.292f)
                    curveTo(15.906f, 4.117f, 15.025f, 3.5f, 14.0f, 3.5f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
            )
        }.build().also { _delete_28 = it }
    }

/**
 * This stays null until the first getter call stores the built vector through also.
 */
private var _delete_28: ImageVector? = null
