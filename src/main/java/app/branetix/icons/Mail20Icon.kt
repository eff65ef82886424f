/*
 * Creates the 20 by 20 outlined mail glyph on first access and caches it in a file-private
 * variable for every later read. The single path is painted at half opacity through fillAlpha 0.5.
 * It uses the even-odd rule, which turns its three contours into a frame with two cut-out regions.
 * The tint from VkUiIcons.getDefaultTint() is read once, when the vector is built.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var _mail20: ImageVector? = null

public val VkUiIcons.Outlined.Mail20: ImageVector
    get() {
        if (_mail20 != null) {
            return _mail20!!
        }
        _mail20 = ImageVector.Builder(
            name = "Mail20",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f,
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 0.5f,
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Outer contour is a rounded rectangle from x 1.5 to 18.5 and y 2.5 to 17.5, which
                // makes it 17 by 15 units.
                moveTo(6.577f, 2.5f)
                horizontalLineTo(13.423f)
                curveTo(15.196f, 2.5f, 15.841f, 2.681f, 16.49f, 3.028f)
                curveTo(17.129f, 3.371f, 17.631f, 3.873f, 17.973f, 4.514f)
                curveTo(18.32f, 5.164f, 18.5f, 5.81f, 18.5f, 7.588f)
                verticalLineTo(12.412f)
                curveTo(18.5f, 14.19f, 18.32f, 14.836f, 17.973f, 15.486f)
                curveTo(17.631f, 16.127f, 17.129f, 16.629f, 16.49f, 16.972f)
                curveTo(15.841f, 17.319f, 15.196f, 17.5f, 13.423f, 17.5f)
                horizontalLineTo(6.577f)
                curveTo(4.804f, 17.5f, 4.159f, 17.319f, 3.51f, 16.972f)
                curveTo(2.871f, 16.629f, 2.369f, 16.127f, 2.027f, 15.486f)
                curveTo(1.68f, 14.836f, 1.5f, 14.19f, 1.5f, 12.412f)
                verticalLineTo(7.588f)
                curveTo(1.5f, 5.81f, 1.68f, 5.164f, 2.027f, 4.514f)
                curveTo(2.369f, 3.873f, 2.871f, 3.371f, 3.51f, 3.028f)
                curveTo(4.159f, 2.681f, 4.804f, 2.5f, 6.577f, 2.5f)
                close()
                // Second contour is the lower inner region, 1.5 units inside the outer edge, from
                // x 3 to 17 and down to y 16. Its top edge dips in a V from near y 5.26 at the
                // sides to about y 11.03 at x 10.
                moveTo(3.0f, 12.412f)
                verticalLineTo(7.588f)
                curveTo(3.0f, 5.99f, 3.156f, 5.591f, 3.329f, 5.26f)
                lineTo(7.793f, 9.724f)
                curveTo(8.073f, 10.003f, 8.314f, 10.245f, 8.529f, 10.427f)
                curveTo(8.755f, 10.619f, 9.002f, 10.79f, 9.305f, 10.889f)
                curveTo(9.757f, 11.035f, 10.243f, 11.035f, 10.695f, 10.889f)
                curveTo(10.998f, 10.79f, 11.245f, 10.619f, 11.471f, 10.427f)
                curveTo(11.686f, 10.245f, 11.927f, 10.003f, 12.207f, 9.724f)
                lineTo(16.671f, 5.26f)
                curveTo(16.844f, 5.591f, 17.0f, 5.99f, 17.0f, 7.588f)
                verticalLineTo(12.412f)
                curveTo(17.0f, 14.075f, 16.831f, 14.439f, 16.649f, 14.78f)
                curveTo(16.447f, 15.159f, 16.159f, 15.447f, 15.782f, 15.65f)
                curveTo(15.443f, 15.831f, 15.081f, 16.0f, 13.423f, 16.0f)
                horizontalLineTo(6.577f)
                curveTo(4.919f, 16.0f, 4.557f, 15.831f, 4.218f, 15.65f)
                curveTo(3.841f, 15.447f, 3.553f, 15.159f, 3.351f, 14.78f)
                curveTo(3.169f, 14.439f, 3.0f, 14.075f, 3.0f, 12.412f)
                close()
                // Third contour is the upper region under the top edge, reaching from y 4 down to
                // about y 9.51 at x 10. The 1.52-unit band between its V and the second contour's
                // V (11.03 minus 9.51) stays painted and forms the flap line.
                moveTo(13.423f, 4.0f)
                horizontalLineTo(6.577f)
                curveTo(5.251f, 4.0f, 4.754f, 4.108f, 4.435f, 4.244f)
                lineTo(8.833f, 8.643f)
                curveTo(9.139f, 8.948f, 9.337f, 9.145f, 9.499f, 9.283f)
                curveTo(9.655f, 9.416f, 9.729f, 9.449f, 9.768f, 9.462f)
                curveTo(9.919f, 9.511f, 10.081f, 9.511f, 10.232f, 9.462f)
                curveTo(10.271f, 9.449f, 10.345f, 9.416f, 10.501f, 9.283f)
                curveTo(10.663f, 9.145f, 10.861f, 8.948f, 11.167f, 8.643f)
                lineTo(15.565f, 4.244f)
                curveTo(15.246f, 4.108f, 14.749f, 4.0f, 13.423f, 4.0f)
                close()
            }
        }.build()
        return _mail20!!
    }
