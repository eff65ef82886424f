/*
 * Lazily builds a 28 by 28 outlined smartphone icon the first time the property is read, then
 * caches it in a file-private var. Later reads return the same instance. It draws two filled paths
 * with no stroke. A small rounded bar sits near the bottom, inside the screen area. A
 * rounded-rectangle body has its inner area removed by even-odd filling. The bar is its own path
 * and lands on the empty inner area, so it stays visible.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The property name, the cache field name and the builder's name string differ. The getter ties
 * them together only by assigning this field and returning it.
 */
public val VkUiIcons.Outlined.Smartphone28: ImageVector
    get() {
        // The not-null assertion is needed because a mutable top-level property cannot be
        // smart-cast after the null check.
        if (smartphoneOutline28Cache != null) {
            return smartphoneOutline28Cache!!
        }
        // The 28 dp default size equals the 28-unit viewport, so path coordinates map one-to-one
        // onto dp at the default size.
        smartphoneOutline28Cache = Builder(name = "VkUiIcons.Outlined.SmartphoneOutline28", defaultWidth =
                28.0.dp, defaultHeight = 28.0.dp, viewportWidth = 28.0f, viewportHeight = 28.0f).apply {
            // This path has a single closed subpath, so the default fill type gives the same
            // result as even-odd would.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f, strokeLineCap =
                    DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // The bar runs from x 12 to 16 and y 20 to 22. Each end is a half-circle of radius
                // 1 made from two curves around the centres (13, 21) and (15, 21).
                moveTo(13.0f, 20.0f)
                curveTo(12.448f, 20.0f, 12.0f, 20.448f, 12.0f, 21.0f)
                curveTo(12.0f, 21.552f, 12.448f, 22.0f, 13.0f, 22.0f)
                horizontalLineTo(15.0f)
                curveTo(15.552f, 22.0f, 16.0f, 21.552f, 16.0f, 21.0f)
                curveTo(16.0f, 20.448f, 15.552f, 20.0f, 15.0f, 20.0f)
                horizontalLineTo(13.0f)
                close()
            }
            // Even-odd filling here makes the second subpath a hole inside the first.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f, strokeLineCap =
                    DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // Outer body from x 6 to 22 and y 2 to 26. Each corner curve covers 2.4 units of
                // edge, for example from (6, 8.4) up to (8.4, 2.0) along the top-left.
                moveTo(6.0f, 8.4f)
                curveTo(6.0f, 6.16f, 6.0f, 5.04f, 6.436f, 4.184f)
                curveTo(6.819f, 3.431f, 7.431f, 2.819f, 8.184f, 2.436f)
                curveTo(9.04f, 2.0f, 10.16f, 2.0f, 12.4f, 2.0f)
                horizontalLineTo(15.6f)
                curveTo(17.84f, 2.0f, 18.96f, 2.0f, 19.816f, 2.436f)
                curveTo(20.569f, 2.819f, 21.181f, 3.431f, 21.564f, 4.184f)
                curveTo(22.0f, 5.04f, 22.0f, 6.16f, 22.0f, 8.4f)
                verticalLineTo(19.6f)
                curveTo(22.0f, 21.84f, 22.0f, 22.96f, 21.564f, 23.816f)
                curveTo(21.181f, 24.569f, 20.569f, 25.181f, 19.816f, 25.564f)
                curveTo(18.96f, 26.0f, 17.84f, 26.0f, 15.6f, 26.0f)
                horizontalLineTo(12.4f)
                curveTo(10.16f, 26.0f, 9.04f, 26.0f, 8.184f, 25.564f)
                curveTo(7.431f, 25.181f, 6.819f, 24.569f, 6.436f, 23.816f)
                curveTo(6.0f, 22.96f, 6.0f, 21.84f, 6.0f, 19.6f)
                verticalLineTo(8.4f)
                close()
                // Inner outline from x 8 to 20 and y 4 to 24, so the remaining frame is 2 units
                // thick on every side. The bar above, at y 20 to 22, falls inside this hole.
                moveTo(12.4f, 4.0f)
                horizontalLineTo(15.6f)
                curveTo(16.753f, 4.0f, 17.498f, 4.002f, 18.064f, 4.048f)
                curveTo(18.608f, 4.092f, 18.809f, 4.168f, 18.908f, 4.218f)
                curveTo(19.284f, 4.41f, 19.59f, 4.716f, 19.782f, 5.092f)
                curveTo(19.832f, 5.191f, 19.908f, 5.392f, 19.952f, 5.936f)
                curveTo(19.998f, 6.502f, 20.0f, 7.247f, 20.0f, 8.4f)
                verticalLineTo(19.6f)
                curveTo(20.0f, 20.753f, 19.998f, 21.498f, 19.952f, 22.064f)
                curveTo(19.908f, 22.608f, 19.832f, 22.809f, 19.782f, 22.908f)
                curveTo(19.59f, 23.284f, 19.284f, 23.59f, 18.908f, 23.782f)
                curveTo(18.809f, 23.832f, 18.608f, 23.908f, 18.064f, 23.952f)
                curveTo(17.498f, 23.998f, 16.753f, 24.0f, 15.6f, 24.0f)
                horizontalLineTo(12.4f)
                curveTo(11.247f, 24.0f, 10.502f, 23.998f, 9.936f, 23.952f)
                curveTo(9.392f, 23.908f, 9.191f, 23.832f, 9.092f, 23.782f)
                curveTo(8.716f, 23.59f, 8.41f, 23.284f, 8.218f, 22.908f)
                curveTo(8.168f, 22.809f, 8.092f, 22.608f, 8.048f, 22.064f)
                curveTo(8.002f, 21.498f, 8.0f, 20.753f, 8.0f, 19.6f)
                verticalLineTo(8.4f)
                curveTo(8.0f, 7.247f, 8.002f, 6.502f, 8.048f, 5.936f)
                curveTo(8.092f, 5.392f, 8.168f, 5.191f, 8.218f, 5.092f)
                curveTo(8.41f, 4.716f, 8.716f, 4.41f, 9.092f, 4.218f)
                curveTo(9.191f, 4.168f, 9.392f, 4.092f, 9.936f, 4.048f)
                curveTo(10.502f, 4.002f, 11.247f, 4.0f, 12.4f, 4.0f)
                // Closing the inner subpath completes the hole. Points between the two outlines
                // are enclosed once and get filled. Points inside both are enclosed twice and stay
                // clear.
                close()
            }
        }.build()

        // The field was assigned just above, so the assertion holds on this path.
        return smartphoneOutline28Cache!!
    }

/**
 * This field is null until the first read. It is written only by the getter and then reused for
 * every later access.
 */
private var smartphoneOutline28Cache: ImageVector? = null
