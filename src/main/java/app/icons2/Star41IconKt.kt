/*
 * Builds a filled five-pointed star vector icon once and caches it in a file-level variable. The
 * getter returns the cached ImageVector when it is set; otherwise it builds a single path with
 * rounded tips and inner corners, stores it and returns it.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import icons.FilledIcons

/**
 * Shared cache for Star41; stays null until the first access builds the icon.
 */
private var icon: ImageVector? = null
val FilledIcons.Star41: ImageVector
    get() {
        if (icon != null) {
            return icon!!
        } else {
            // The viewport matches the 41 by 38 dp default size, so one path unit equals one dp.
            icon = ImageVector.Builder(
                name = "CustomIcons.Filled.Star41",
                defaultWidth = 41.0.dp,
                defaultHeight = 38.0.dp,
                viewportWidth = 41.0f,
                viewportHeight = 38.0f).apply {
                // Single opaque fill with no stroke; the stroke settings have no effect because
                // stroke is null.
                path(
                    fill = SolidColor(Color(0xFFFFD400)),
                    stroke = null,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType
                ) {
                    // Starts just left of the top tip; the first curve rounds that tip and
                    // overshoots to y -0.467, above the viewport edge.
                    moveTo(18.296f, 1.4f)
                    curveTo(19.164f, -0.467f, 21.836f, -0.467f, 22.704f, 1.4f)
                    // Each lineTo runs along an edge and the following curveTo rounds the next
                    // corner, giving ten rounded corners in all: five tips and five inner corners.
                    lineTo(26.778f, 10.168f)
                    curveTo(27.132f, 10.929f, 27.858f, 11.453f, 28.696f, 11.552f)
                    lineTo(38.356f, 12.689f)
                    curveTo(40.412f, 12.931f, 41.238f, 15.454f, 39.718f, 16.85f)
                    lineTo(32.576f, 23.406f)
                    curveTo(31.956f, 23.975f, 31.679f, 24.822f, 31.844f, 25.644f)
                    lineTo(33.739f, 35.115f)
                    curveTo(34.143f, 37.132f, 31.981f, 38.691f, 30.174f, 37.687f)
                    lineTo(21.685f, 32.97f)
                    curveTo(20.949f, 32.561f, 20.051f, 32.561f, 19.315f, 32.97f)
                    lineTo(10.826f, 37.687f)
                    curveTo(9.019f, 38.691f, 6.857f, 37.132f, 7.261f, 35.115f)
                    lineTo(9.156f, 25.644f)
                    curveTo(9.321f, 24.822f, 9.044f, 23.975f, 8.424f, 23.406f)
                    lineTo(1.282f, 16.85f)
                    curveTo(-0.238f, 15.454f, 0.588f, 12.931f, 2.644f, 12.689f)
                    lineTo(12.304f, 11.552f)
                    curveTo(13.142f, 11.453f, 13.868f, 10.929f, 14.222f, 10.168f)
                    lineTo(18.296f, 1.4f)
                    close()
                }
            }.build()

            // The non-null assertion holds because icon was assigned just above.
            return icon!!
        }
    }
