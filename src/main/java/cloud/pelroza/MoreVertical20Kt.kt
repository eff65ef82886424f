package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * File-private cache for MoreVertical20. It is null until the first read.
 */
private var cachedIcon: ImageVector? = null

/**
 * The vertical "more" glyph its name describes (three dots in a column, 20 dp), used as the
 * dropdown/toolbar three-dots trigger (uikit DropdownComposableSingletons, app ToolbarThreeDots).
 */
val VkUiIcons.IconsHolder.MoreVertical20: ImageVector
    get() {
        val catched = cachedIcon
        if (catched != null) return catched

        // A 20 by 20 viewport at 20 dp: three dots of radius 1.75 centred on x = 10.
        val made = ImageVector.Builder(
            name = "VkUiIcons.Filled.MoreVertical20",
            defaultWidth = Dp(20f),
            defaultHeight = Dp(20f),
            viewportWidth = 20f,
            viewportHeight = 20f
        ).apply {
            path(
                pathFillType = PathFillType.NonZero,
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f
            ) {
                for (y in floatArrayOf(4.25f, 10f, 15.75f)) {
                    moveTo(11.75f, y)
                    arcTo(1.75f, 1.75f, 0f, false, true, 8.25f, y)
                    arcTo(1.75f, 1.75f, 0f, false, true, 11.75f, y)
                    close()
                }
            }
        }.build()

        cachedIcon = made
        return made
    }
