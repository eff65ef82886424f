package accenticons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedImage: ImageVector? = null

/**
 * Plain accent glyph: a filled circle on a 24 dp square, tinted by the caller.
 */
val VkUiIcons.Outlined.AccentIcon: ImageVector
    get() {
        // Built once and reused from this file's cache, like the other icon getters.
        cachedImage?.let { return it }
        return ImageVector.Builder(
            name = "AccentIcon",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(12f, 2f)
                arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
                arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
                close()
            }
        }.build().also { cachedImage = it }
    }
