/*
 * Builds, on first read, a 24 by 24 dp outline drawing and caches it in a file-private field.
 * Later reads return that same ImageVector, and the tint is taken once, at build time. The first
 * path uses EvenOdd across three contours to make a circular outline with a shaped opening inside.
 * The second path makes a smaller ring above the middle.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.UserCircle24: ImageVector
    get() {
        if (_userCircle24 != null) {
            return _userCircle24!!
        }
        // The builder name is the full qualified property path, not just UserCircle24.
        _userCircle24 = ImageVector.Builder(name = "VkUiIcons.Outlined.UserCircle24", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Three contours share one EvenOdd fill. A point inside the outer circle and one of
            // the other two contours is crossed twice, so it stays empty.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // Outer circle of radius 9.9 around (12, 12), spanning 2.1 to 21.9. It is drawn in
                // eight cubics joined at the 45 degree points such as (5, 5) and (19, 19).
                moveTo(5.0f, 5.0f)
                curveTo(6.79f, 3.209f, 9.266f, 2.1f, 12.0f, 2.1f)
                curveTo(14.733f, 2.1f, 17.21f, 3.209f, 19.0f, 5.0f)
                curveTo(20.791f, 6.79f, 21.9f, 9.266f, 21.9f, 12.0f)
                curveTo(21.9f, 14.733f, 20.791f, 17.21f, 19.0f, 19.0f)
                curveTo(17.21f, 20.791f, 14.733f, 21.9f, 12.0f, 21.9f)
                curveTo(9.266f, 21.9f, 6.79f, 20.791f, 5.0f, 19.0f)
                curveTo(3.209f, 17.21f, 2.1f, 14.733f, 2.1f, 12.0f)
                curveTo(2.1f, 9.266f, 3.209f, 6.79f, 5.0f, 5.0f)
                close()
                // A lens from (7.618, 18.813) to (16.382, 18.813), between y 17.3 and 20.1. It
                // lies between the outer circle and the third contour, so it becomes a second
                // hole. That leaves 1.8 of fill above it (17.3 minus 15.5) and below it (21.9
                // minus 20.1).
                moveTo(12.0f, 17.3f)
                curveTo(13.654f, 17.3f, 15.175f, 17.865f, 16.382f, 18.813f)
                curveTo(15.119f, 19.628f, 13.615f, 20.1f, 12.0f, 20.1f)
                curveTo(10.385f, 20.1f, 8.881f, 19.628f, 7.618f, 18.813f)
                curveTo(8.825f, 17.865f, 10.346f, 17.3f, 12.0f, 17.3f)
                close()
                // Inner circle of radius 8.1, matching the outer one's 9.9 minus 1.8. Its bottom
                // is replaced by an arc through (6.197, 17.652), (12, 15.5) and (17.803, 17.652),
                // so the hole's lower edge bows upward.
                moveTo(12.0f, 3.9f)
                curveTo(9.763f, 3.9f, 7.739f, 4.806f, 6.272f, 6.272f)
                curveTo(4.806f, 7.739f, 3.9f, 9.763f, 3.9f, 12.0f)
                curveTo(3.9f, 14.199f, 4.775f, 16.191f, 6.197f, 17.652f)
                curveTo(7.755f, 16.311f, 9.783f, 15.5f, 12.0f, 15.5f)
                curveTo(14.217f, 15.5f, 16.245f, 16.311f, 17.803f, 17.652f)
                curveTo(19.225f, 16.191f, 20.1f, 14.199f, 20.1f, 12.0f)
                curveTo(20.1f, 9.763f, 19.194f, 7.739f, 17.728f, 6.272f)
                curveTo(16.261f, 4.806f, 14.237f, 3.9f, 12.0f, 3.9f)
                close()
            }
            // Separate ring of thickness 1.8 around (12, 10.5), made as an outer and an inner
            // circle under EvenOdd.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // Outer circle of radius 3.5, spanning 8.5 to 15.5. Control offset 1.933 equals
                // 3.5 times 0.5523, the cubic arc approximation.
                moveTo(12.0f, 7.0f)
                curveTo(10.067f, 7.0f, 8.5f, 8.567f, 8.5f, 10.5f)
                curveTo(8.5f, 12.433f, 10.067f, 14.0f, 12.0f, 14.0f)
                curveTo(13.933f, 14.0f, 15.5f, 12.433f, 15.5f, 10.5f)
                curveTo(15.5f, 8.567f, 13.933f, 7.0f, 12.0f, 7.0f)
                close()
                // Inner circle of radius 1.7 with control offset 0.939. Only the band between the
                // two circles, 3.5 minus 1.7 wide, is filled.
                moveTo(12.0f, 8.8f)
                curveTo(11.061f, 8.8f, 10.3f, 9.561f, 10.3f, 10.5f)
                curveTo(10.3f, 11.439f, 11.061f, 12.2f, 12.0f, 12.2f)
                curveTo(12.939f, 12.2f, 13.7f, 11.439f, 13.7f, 10.5f)
                curveTo(13.7f, 9.561f, 12.939f, 8.8f, 12.0f, 8.8f)
                close()
            }
        }.build()
        return _userCircle24!!
    }

/**
 * Set once by the getter's first call; null before that.
 */
private var _userCircle24: ImageVector? = null
