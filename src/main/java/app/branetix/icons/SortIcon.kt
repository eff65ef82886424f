/*
 * Builds a 20 by 20 sort icon on the first read of VkUiIcons.Outlined.Sort20 and caches it in the
 * private _Sort field for every later read. One path holds four closed contours, two for each
 * slider row: a small circle, plus a bar with a round knob around it. The even-odd rule lets each
 * small circle punch a hole in its knob. The builder name is SortIcon, which differs from the
 * property name Sort20.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

val VkUiIcons.Outlined.Sort20: ImageVector
    get() {
        // Returning the cached vector skips the builder, so the tint from getDefaultTint stays
        // whatever it was on the first read.
        if (_Sort != null) {
            return _Sort!!
        }
        _Sort = ImageVector.Builder(
            name = "SortIcon",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            // Stroke is null, so the stroke alpha, cap, join and miter values have no visible
            // effect. Only the even-odd fill shapes the icon.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Circle of radius 1 centred at (7.5, 6.75), spanning x 6.5 to 8.5. It lies wholly
                // inside the next contour, so even-odd leaves it empty and the knob reads as a
                // ring.
                moveTo(7.5f, 7.75f)
                curveTo(6.948f, 7.75f, 6.5f, 7.302f, 6.5f, 6.75f)
                curveTo(6.5f, 6.198f, 6.948f, 5.75f, 7.5f, 5.75f)
                curveTo(8.052f, 5.75f, 8.5f, 6.198f, 8.5f, 6.75f)
                curveTo(8.5f, 7.302f, 8.052f, 7.75f, 7.5f, 7.75f)
                close()
                // Upper row: a bar from x 3 to 17 between y 6 and 7.5, with ends rounded at radius
                // 0.75. It swells into a knob of radius 2.5 around (7.5, 6.75), which reaches y
                // 4.25 and 9.25. The bar meets the knob at x 5.114 and 9.886.
                moveTo(5.114f, 6f)
                curveTo(5.433f, 4.986f, 6.381f, 4.25f, 7.5f, 4.25f)
                curveTo(8.619f, 4.25f, 9.567f, 4.986f, 9.886f, 6f)
                horizontalLineTo(16.25f)
                curveTo(16.664f, 6f, 17f, 6.336f, 17f, 6.75f)
                curveTo(17f, 7.164f, 16.664f, 7.5f, 16.25f, 7.5f)
                horizontalLineTo(9.886f)
                curveTo(9.567f, 8.514f, 8.619f, 9.25f, 7.5f, 9.25f)
                curveTo(6.381f, 9.25f, 5.433f, 8.514f, 5.114f, 7.5f)
                horizontalLineTo(3.75f)
                curveTo(3.336f, 7.5f, 3f, 7.164f, 3f, 6.75f)
                curveTo(3f, 6.336f, 3.336f, 6f, 3.75f, 6f)
                horizontalLineTo(5.114f)
                close()
                // Lower row repeats the upper one with its knob moved right to (12.5, 13.25) and
                // its bar between y 12.5 and 14.
                moveTo(12.5f, 14.25f)
                curveTo(13.052f, 14.25f, 13.5f, 13.802f, 13.5f, 13.25f)
                curveTo(13.5f, 12.698f, 13.052f, 12.25f, 12.5f, 12.25f)
                curveTo(11.948f, 12.25f, 11.5f, 12.698f, 11.5f, 13.25f)
                curveTo(11.5f, 13.802f, 11.948f, 14.25f, 12.5f, 14.25f)
                close()
                moveTo(14.885f, 12.5f)
                curveTo(14.567f, 11.486f, 13.619f, 10.75f, 12.5f, 10.75f)
                curveTo(11.381f, 10.75f, 10.433f, 11.486f, 10.115f, 12.5f)
                horizontalLineTo(3.75f)
                curveTo(3.336f, 12.5f, 3f, 12.836f, 3f, 13.25f)
                curveTo(3f, 13.664f, 3.336f, 14f, 3.75f, 14f)
                horizontalLineTo(10.115f)
                curveTo(10.433f, 15.014f, 11.381f, 15.75f, 12.5f, 15.75f)
                curveTo(13.619f, 15.75f, 14.567f, 15.014f, 14.885f, 14f)
                horizontalLineTo(16.25f)
                curveTo(16.664f, 14f, 17f, 13.664f, 17f, 13.25f)
                curveTo(17f, 12.836f, 16.664f, 12.5f, 16.25f, 12.5f)
                horizontalLineTo(14.885f)
                close()
            }
        }.build()

        return _Sort!!
    }

private var _Sort: ImageVector? = null
