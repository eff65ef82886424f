/*
 * Builds the 20 by 20 articles glyph on the first read of the VkUiIcons.Outlined.Articles20
 * property and keeps it in a file-private variable that every later read returns. The vector is
 * one filled path made of four closed contours. Its viewport matches its default dp size, so one
 * path unit is one dp at default size. The colour is whatever VkUiIcons.getDefaultTint() returns
 * when the vector is first built.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Null until the getter first runs, then holds the built vector for all later reads.
 */
private var _articles20: ImageVector? = null

public val VkUiIcons.Outlined.Articles20: ImageVector
    get() {
        if (_articles20 != null) {
            return _articles20!!
        }
        _articles20 = ImageVector.Builder(
            name = "Articles20",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f,
        ).apply {
            // No stroke is set, so the cap, join and miter values have no visible effect and only
            // the fill paints.
            path(
                fill = VkUiIcons.getDefaultTint(),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // First contour is a bar from x 4 to 18 and y 14.5 to 16. It is 1.5 units tall,
                // and its curves round both ends with a radius of 0.75.
                moveTo(17.247f, 14.5f)
                curveTo(17.668f, 14.5f, 18.0f, 14.836f, 18.0f, 15.25f)
                lineTo(17.993f, 15.352f)
                curveTo(17.943f, 15.72f, 17.628f, 16.0f, 17.247f, 16.0f)
                horizontalLineTo(4.753f)
                curveTo(4.332f, 16.0f, 4.0f, 15.664f, 4.0f, 15.25f)
                curveTo(4.0f, 14.833f, 4.337f, 14.5f, 4.753f, 14.5f)
                horizontalLineTo(17.247f)
                close()
                // Second contour is a shorter bar from x 8 to 18 between y 9.5 and 11. Its left
                // end sits four units further right than the bar below it.
                moveTo(17.248f, 9.5f)
                curveTo(17.667f, 9.5f, 18.0f, 9.836f, 18.0f, 10.25f)
                curveTo(18.0f, 10.667f, 17.663f, 11.0f, 17.248f, 11.0f)
                horizontalLineTo(8.752f)
                curveTo(8.333f, 11.0f, 8.0f, 10.664f, 8.0f, 10.25f)
                lineTo(8.007f, 10.148f)
                curveTo(8.057f, 9.78f, 8.371f, 9.5f, 8.752f, 9.5f)
                horizontalLineTo(17.248f)
                close()
                // Third contour is a single T shape. Its top bar runs from x 1 to 9 at y 3 to 4.5.
                // A stem 1.5 units wide, from x 4.25 to 5.75, drops from it to y 11 and ends in a
                // rounded tip.
                moveTo(8.247f, 3.0f)
                curveTo(8.656f, 3.0f, 9.0f, 3.336f, 9.0f, 3.75f)
                lineTo(8.993f, 3.852f)
                curveTo(8.943f, 4.22f, 8.628f, 4.5f, 8.247f, 4.5f)
                horizontalLineTo(5.75f)
                verticalLineTo(10.25f)
                curveTo(5.75f, 10.664f, 5.414f, 11.0f, 5.0f, 11.0f)
                curveTo(4.586f, 11.0f, 4.25f, 10.664f, 4.25f, 10.25f)
                verticalLineTo(4.5f)
                horizontalLineTo(1.753f)
                curveTo(1.378f, 4.5f, 1.058f, 4.218f, 1.007f, 3.852f)
                lineTo(1.0f, 3.75f)
                curveTo(1.0f, 3.333f, 1.337f, 3.0f, 1.753f, 3.0f)
                horizontalLineTo(8.247f)
                close()
                // Fourth contour is a bar from x 11 to 18 at y 4.5 to 6, to the right of the T's
                // top bar.
                moveTo(17.251f, 4.5f)
                curveTo(17.662f, 4.5f, 18.0f, 4.836f, 18.0f, 5.25f)
                curveTo(18.0f, 5.667f, 17.665f, 6.0f, 17.251f, 6.0f)
                horizontalLineTo(11.749f)
                curveTo(11.338f, 6.0f, 11.0f, 5.664f, 11.0f, 5.25f)
                lineTo(11.007f, 5.148f)
                curveTo(11.056f, 4.78f, 11.37f, 4.5f, 11.749f, 4.5f)
                horizontalLineTo(17.251f)
                close()
            }
        }.build()
        return _articles20!!
    }
