/*
 * Returns the 28 by 28 outlined moon glyph. It builds the vector with ImageVector.Builder on the
 * first read and serves the file-private cached copy afterwards. Its single filled path has an
 * outer and an inner closed contour. The path uses the default non-zero fill and is coloured by
 * VkUiIcons.getDefaultTint() as read at build time.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var _moon28: ImageVector? = null

public val VkUiIcons.Outlined.Moon28: ImageVector
    get() {
        if (_moon28 != null) {
            return _moon28!!
        }
        _moon28 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Moon28",
            defaultWidth = 28.0.dp,
            defaultHeight = 28.0.dp,
            viewportWidth = 28.0f,
            viewportHeight = 28.0f,
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Outer contour starts and ends at (24.166, 15.685). The short curve out to
                // (25.443, 16.96) and the one from (11.042, 2.559) to (12.318, 3.836) round off
                // its two tips, and the long curves between them sweep round the lower left.
                moveTo(24.166f, 15.685f)
                curveTo(24.959f, 15.405f, 25.723f, 16.167f, 25.443f, 16.96f)
                curveTo(24.874f, 18.574f, 23.998f, 20.006f, 22.811f, 21.189f)
                curveTo(18.393f, 25.607f, 11.232f, 25.606f, 6.814f, 21.189f)
                curveTo(2.395f, 16.772f, 2.395f, 9.609f, 6.814f, 5.191f)
                curveTo(7.999f, 4.006f, 9.431f, 3.129f, 11.042f, 2.559f)
                curveTo(11.835f, 2.279f, 12.599f, 3.043f, 12.318f, 3.836f)
                curveTo(11.124f, 7.208f, 11.924f, 10.969f, 14.478f, 13.525f)
                curveTo(17.032f, 16.079f, 20.795f, 16.879f, 24.166f, 15.685f)
                close()
                // Inner contour lies inside the outer one, with its own tips at (9.901, 5.296) and
                // (22.708, 18.102). Under non-zero fill it shows as a hole only if it winds
                // opposite to the outer contour.
                moveTo(13.064f, 14.939f)
                curveTo(10.488f, 12.362f, 9.379f, 8.777f, 9.901f, 5.296f)
                curveTo(9.291f, 5.665f, 8.732f, 6.102f, 8.228f, 6.605f)
                curveTo(4.591f, 10.242f, 4.591f, 16.139f, 8.228f, 19.774f)
                curveTo(11.865f, 23.411f, 17.76f, 23.412f, 21.398f, 19.773f)
                curveTo(21.903f, 19.271f, 22.339f, 18.711f, 22.708f, 18.102f)
                curveTo(19.227f, 18.624f, 15.64f, 17.515f, 13.064f, 14.939f)
                close()
            }
        }.build()
        return _moon28!!
    }
