package cloud.pelroza

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * File-private cache; the vector is built on first access and reused afterwards.
 */
private var icon: ImageVector? = null

/**
 * Share icon of the album sharing buttons: one solid upward arrow in a 20 dp viewport.
 */
public val VkUiIcons.IconsHolder.ShareExternalAndroid20: ImageVector
    get() {
        val value = icon
        if (value != null) {
            return value
        }

        // The viewport matches the 20dp size, so one path unit is one dp.
        val built = ImageVector.Builder(
            name = "VkUiIcons.Filled.ShareExternalAndroid20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.NonZero,
            ) {
                // Arrow head from (10, 2) down to y = 9, then a 4-unit wide shaft down to y = 18.
                moveTo(10f, 2f)
                lineTo(16f, 9f)
                lineTo(12f, 9f)
                lineTo(12f, 18f)
                lineTo(8f, 18f)
                lineTo(8f, 9f)
                lineTo(4f, 9f)
                close()
            }
        }.build()

        icon = built
        return built
    }
