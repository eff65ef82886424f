package icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("ObjectPropertyName")
private var _doubleImages20: ImageVector? = null

/**
 * Two overlapping picture frames, drawn as two plain squares; built on first read and then reused.
 */
@Suppress("UnusedReceiverParameter", "ObjectPropertyName")
val VkUiIcons.Outlined.DoubleImages_20: ImageVector
    get() {
        _doubleImages20?.let { return it }
        val vector = ImageVector.Builder(
            name = "VkUiIcons.Outlined.DoubleImages_20",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f,
        ).apply {
            path(fill = VkUiIcons.getDefaultTint()) {
                moveTo(2f, 6f)
                horizontalLineTo(14f)
                verticalLineTo(18f)
                horizontalLineTo(2f)
                close()
                moveTo(6f, 2f)
                horizontalLineTo(18f)
                verticalLineTo(14f)
                horizontalLineTo(16f)
                verticalLineTo(4f)
                horizontalLineTo(6f)
                close()
            }
        }.build()
        _doubleImages20 = vector
        return vector
    }
