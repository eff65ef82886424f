package cloud.pelroza

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The vertical "more" glyph (three dots in a column) of the dropdown/toolbar three-dots trigger (uikit
 * DropdownComposableSingletons, app ToolbarThreeDots): the Material MoreVert icon that the app's other toolbars draw.
 */
val VkUiIcons.IconsHolder.MoreVertical20: ImageVector
    get() = Icons.Filled.MoreVert
