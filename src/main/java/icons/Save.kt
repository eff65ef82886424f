package icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("ObjectPropertyName")
private var _save: ImageVector? = null

/**
 * The save action's icon, drawn as a plain square; built on first read and then reused.
 */
@Suppress("UnusedReceiverParameter")
val VkUiIcons.Outlined.Save: ImageVector
    get() {
        _save?.let { return it }
        val vector = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Save",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            path(fill = VkUiIcons.getDefaultTint()) {
                moveTo(4f, 4f)
                horizontalLineTo(20f)
                verticalLineTo(20f)
                horizontalLineTo(4f)
                close()
            }
        }.build()
        _save = vector
        return vector
    }
