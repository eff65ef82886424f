/*
 * Supplies a 28 by 28 outlined share glyph as an extension property on VkUiIcons.Outlined. The
 * getter builds an ImageVector once and caches it in a file-private variable. A single non-zero
 * path draws three disks of radius 4, centred at (20, 6), (7, 14) and (20, 22), joined by two
 * bands from the left disk to the right ones. It then cuts a radius-2 hole into each disk.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

val VkUiIcons.Outlined.ShareExternal28: ImageVector
    get() {
        // Once the backing field is set, later reads return the cached instance and skip the
        // builder.
        if (_shareExternal28Outline != null) return _shareExternal28Outline!!

        // The viewport and the default size are both 28, so one unit equals one dp at the default
        // size.
        _shareExternal28Outline = ImageVector.Builder(
            name = "VkUiIcons.Outlined.ShareExternal28",
            defaultWidth = 28.dp,
            defaultHeight = 28.dp,
            viewportWidth = 28.0f,
            viewportHeight = 28.0f,
        ).apply {
            // The holes come from winding direction, not from the even-odd rule. The outer outline
            // runs clockwise on screen, from the top of the upper disk to its right side, while
            // each inner circle runs the other way, from top to left. Under non-zero fill their
            // windings cancel, so the centres stay empty.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(20.0f, 2.0f)
                curveTo(22.209f, 2.0f, 24.0f, 3.791f, 24.0f, 6.0f)
                curveTo(24.0f, 8.209f, 22.209f, 10.0f, 20.0f, 10.0f)
                // Leaving the upper disk at (17.226, 8.882), the lower edge of the upper band runs
                // to the left disk at (10.824, 12.823).
                curveTo(18.923f, 10.0f, 17.945f, 9.574f, 17.226f, 8.882f)
                lineTo(10.824f, 12.823f)
                curveTo(10.938f, 13.195f, 11.0f, 13.59f, 11.0f, 14.0f)
                curveTo(11.0f, 14.41f, 10.938f, 14.806f, 10.824f, 15.179f)
                // This is the upper edge of the lower band, from the left disk at (10.824, 15.179)
                // to the lower disk at (17.225, 19.119).
                lineTo(17.225f, 19.119f)
                curveTo(17.944f, 18.426f, 18.922f, 18.0f, 20.0f, 18.0f)
                curveTo(22.209f, 18.0f, 24.0f, 19.791f, 24.0f, 22.0f)
                curveTo(24.0f, 24.209f, 22.209f, 26.0f, 20.0f, 26.0f)
                curveTo(17.791f, 26.0f, 16.0f, 24.209f, 16.0f, 22.0f)
                curveTo(16.0f, 21.59f, 16.062f, 21.194f, 16.176f, 20.822f)
                // The lower band's other edge runs back to the left disk at (9.774, 16.882),
                // keeping the band width constant.
                lineTo(9.774f, 16.882f)
                curveTo(9.055f, 17.574f, 8.077f, 18.0f, 7.0f, 18.0f)
                curveTo(4.791f, 18.0f, 3.0f, 16.209f, 3.0f, 14.0f)
                curveTo(3.0f, 11.791f, 4.791f, 10.0f, 7.0f, 10.0f)
                curveTo(8.077f, 10.0f, 9.055f, 10.426f, 9.774f, 11.118f)
                lineTo(16.176f, 7.178f)
                curveTo(16.062f, 6.806f, 16.0f, 6.41f, 16.0f, 6.0f)
                curveTo(16.0f, 3.791f, 17.791f, 2.0f, 20.0f, 2.0f)
                close()
                // The first hole is a radius-2 circle around (20, 22), which leaves a ring 2 units
                // wide in the lower disk.
                moveTo(20.0f, 20.0f)
                curveTo(18.895f, 20.0f, 18.0f, 20.895f, 18.0f, 22.0f)
                curveTo(18.0f, 23.105f, 18.895f, 24.0f, 20.0f, 24.0f)
                curveTo(21.105f, 24.0f, 22.0f, 23.105f, 22.0f, 22.0f)
                curveTo(22.0f, 20.895f, 21.105f, 20.0f, 20.0f, 20.0f)
                close()
                // The second hole is a radius-2 circle around (7, 14) in the left disk.
                moveTo(7.0f, 12.0f)
                curveTo(5.895f, 12.0f, 5.0f, 12.895f, 5.0f, 14.0f)
                curveTo(5.0f, 15.105f, 5.895f, 16.0f, 7.0f, 16.0f)
                curveTo(8.105f, 16.0f, 9.0f, 15.105f, 9.0f, 14.0f)
                curveTo(9.0f, 12.895f, 8.105f, 12.0f, 7.0f, 12.0f)
                close()
                // The third hole is a radius-2 circle around (20, 6) in the upper disk.
                moveTo(20.0f, 4.0f)
                curveTo(18.895f, 4.0f, 18.0f, 4.895f, 18.0f, 6.0f)
                curveTo(18.0f, 7.105f, 18.895f, 8.0f, 20.0f, 8.0f)
                curveTo(21.105f, 8.0f, 22.0f, 7.105f, 22.0f, 6.0f)
                curveTo(22.0f, 4.895f, 21.105f, 4.0f, 20.0f, 4.0f)
                close()
            }
        }.build()

        // The field was assigned just above, so the assertion holds here.
        return _shareExternal28Outline!!
    }

/**
 * Cache for the getter: it is null until the first read and is not reset anywhere in this file.
 */
private var _shareExternal28Outline: ImageVector? = null
