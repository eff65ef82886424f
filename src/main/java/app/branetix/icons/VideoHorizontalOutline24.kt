/*
 * Builds a 24 by 24 dp image from two stroked paths in the default tint, cached in a file-private
 * variable so that only the first read of Video24 runs the builder. One path outlines a rectangle
 * with rounded corners, and the other is a short vertical line to its right.
 * VideoHorizontalOutline24 forwards to Video24, so both return the same instance.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.Video24: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!

        cachedIcon = ImageVector.Builder(name = "HorizontalRectangle16x9Outline24", defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f).apply {
            // The stroke is 1.8 wide and extends 0.9 on each side of the path, so the rectangle's
            // right edge reaches 20.107.
            path(
                stroke = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.NonZero,
                strokeLineWidth = 1.8f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            ) {
                moveTo(19.207f, 8.902f)
                lineTo(19.207f, 15.098f)
                // The arguments are radii 3 and 3, no rotation, small arc and positive sweep. This
                // turns (19.207, 15.098) to (16.207, 18.098) into a quarter circle of radius 3.
                arcTo(
                    3.0f, 3.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 16.207f, 18.098f
                )
                lineTo(5.574f, 18.098f)
                arcTo(
                    3.0f, 3.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 2.574f, 15.098f
                )
                lineTo(2.574f, 8.902f)
                arcTo(
                    3.0f, 3.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 5.574f, 5.902f
                )
                lineTo(16.207f, 5.902f)
                arcTo(
                    3.0f, 3.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 19.207f, 8.902f
                )
                close()
            }
            path(
                stroke = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.NonZero,
                strokeLineWidth = 1.8f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f
            ) {
                moveTo(21.998f, 9.79f)
                lineTo(21.998f, 14.21f)
            }
        }.build()

        return cachedIcon!!
    }

val VkUiIcons.Outlined.VideoHorizontalOutline24: ImageVector
    get() = Video24
