/*
 * Builds a 20 by 20 outlined icon of a downward arrow above a horizontal bar. It creates the
 * ImageVector on first access and returns the cached instance afterwards. Both paths use the same
 * tint.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * File-private cache for this icon only; it is null until the first read.
 */
private var cachedIcon: ImageVector? = null

/**
 * Stores the built vector before returning it, so the tint from getDefaultTint() is fixed at that
 * first build.
 */
public val VkUiIcons.Outlined.Download20: ImageVector
    get() = cachedIcon ?: run {
        ImageVector.Builder(
            name = "VkUiIcons.Outlined.Download20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // Bottom bar: a pill from x 4 to 16 and y 17 to 18.5 with ends of radius 0.75. It is a
            // single closed shape with no inner subpath, so even-odd filling paints it solid.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(4f, 17.75f)
                curveTo(4f, 17.336f, 4.336f, 17f, 4.75f, 17f)
                horizontalLineTo(15.25f)
                curveTo(15.664f, 17f, 16f, 17.336f, 16f, 17.75f)
                curveTo(16f, 18.164f, 15.664f, 18.5f, 15.25f, 18.5f)
                horizontalLineTo(4.75f)
                curveTo(4.336f, 18.5f, 4f, 18.164f, 4f, 17.75f)
                close()
            }
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                pathFillType = DefaultFillType
            ) {
                // Arrow outline: the shaft runs between x 9.251 and 10.749, from a rounded top at
                // y 2 down to about y 12.4. The left arm spreads to about x 4 and the right arm to
                // about x 16 near y 9, and both meet at the tip near (10, 15).
                moveTo(10.749f, 2.726f)
                curveTo(10.749f, 2.325f, 10.414f, 2f, 10f, 2f)
                curveTo(9.586f, 2f, 9.251f, 2.325f, 9.251f, 2.726f)
                lineTo(9.251f, 12.448f)
                lineTo(5.28f, 8.478f)
                curveTo(4.987f, 8.185f, 4.513f, 8.185f, 4.22f, 8.478f)
                curveTo(3.927f, 8.77f, 3.927f, 9.245f, 4.22f, 9.538f)
                lineTo(9.465f, 14.783f)
                curveTo(9.758f, 15.076f, 10.233f, 15.076f, 10.526f, 14.783f)
                lineTo(15.781f, 9.528f)
                curveTo(16.074f, 9.235f, 16.074f, 8.76f, 15.781f, 8.467f)
                curveTo(15.489f, 8.174f, 15.014f, 8.174f, 14.721f, 8.467f)
                lineTo(10.749f, 12.439f)
                lineTo(10.749f, 2.726f)
                close()
            }
        }.build().also { cachedIcon = it }
    }
