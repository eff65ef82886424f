/*
 * Builds, on first read, a 12 by 16 dp right-pointing chevron as one filled outline and keeps it
 * in a file-private field. The getter returns the stored vector when the field is set, and
 * otherwise builds, stores and returns it, so every later read gets the same ImageVector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Chevron16: ImageVector
    get() {
        if (_chevron16 != null) {
            return _chevron16!!
        }
        _chevron16 = ImageVector.Builder(name = "Chevron16", defaultWidth = 12.0.dp, defaultHeight = 16.0.dp,
                viewportWidth = 12.0f, viewportHeight = 16.0f).apply {
            // The default tint is read only once, when the vector is built, at 60 percent alpha.
            // No stroke brush is passed, so the stroke settings have no visible effect and only
            // the fill is drawn.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 0.6f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin =
                    StrokeJoin.Miter, strokeLineMiter = 4.0f, pathFillType = PathFillType.NonZero) {
                // One closed contour: an inner vertex at (7.227, 8), straight arms out to rounded
                // ends at the upper and lower left, and a rounded outer tip reaching x about 9.49
                // at y 8.
                moveTo(7.227f, 8.0f)
                lineTo(3.864f, 4.636f)
                curveTo(3.512f, 4.285f, 3.512f, 3.715f, 3.864f, 3.364f)
                curveTo(4.215f, 3.012f, 4.785f, 3.012f, 5.136f, 3.364f)
                lineTo(9.136f, 7.364f)
                curveTo(9.488f, 7.715f, 9.488f, 8.285f, 9.136f, 8.636f)
                lineTo(5.136f, 12.637f)
                curveTo(4.785f, 12.988f, 4.215f, 12.988f, 3.864f, 12.637f)
                curveTo(3.512f, 12.285f, 3.512f, 11.715f, 3.864f, 11.364f)
                lineTo(7.227f, 8.0f)
                close()
            }
        }.build()
        return _chevron16!!
    }

/**
 * Null until the getter first runs, then holds the built vector for the rest of the process.
 */
private var _chevron16: ImageVector? = null
